/*
 * The three display modes a FloatConfig can pick for its window.
 */
package com.cysavan.hileiaps.floatview.enums

enum class ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND
}
