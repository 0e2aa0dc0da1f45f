package com.cysavan.hileiaps.ui.base

import android.app.Activity

open class BasePSActivity : Activity() {

    /** A calling screen returns true, and no float window is asked for over it. */
    open fun isCallingActivity() = false
}
