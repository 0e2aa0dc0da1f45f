/*
 * Holds one shared, mutable instance each of the widget and conference float settings, exposed as
 * static Java fields.
 */
package com.cysavan.hileiaps.manager

object HiLeiaPSManager {
    @JvmField
    val WIDGET_CONFIG = WidgetConfig()

    @JvmField
    val CONFERENCE_CONFIG = ConferenceConfig()

    class WidgetConfig(var showFloat: Boolean = true)

    class ConferenceConfig(var needShowFloat: Boolean = false)
}
