package com.cysavan.hileiaps.floatview.core

import android.view.View
import java.util.concurrent.ConcurrentHashMap

object FloatingWindowManager {

    // Concurrent, so that a window can be dismissed while the map is iterated.
    val windowMap = ConcurrentHashMap<String, FloatingWindowHelper>()

    fun visible(isShow: Boolean, tag: String) {
        windowMap[tag]?.view?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun dismiss(tag: String, force: Boolean) {
        windowMap.remove(tag)?.run {
            if (force) windowManager.removeViewImmediate(view) else windowManager.removeView(view)
        }
    }
}
