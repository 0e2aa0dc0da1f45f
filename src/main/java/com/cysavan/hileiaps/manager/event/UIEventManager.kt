package com.cysavan.hileiaps.manager.event

object UIEventManager {

    /** Set by the app; receives names such as `MainActivity_onResumed`. */
    var activityLifecycleListener: ((String) -> Unit)? = null

    @JvmStatic
    fun callActivityLifecycle(name: String) {
        activityLifecycleListener?.invoke(name)
    }
}
