package com.cysavan.hileiaps.floatview.core

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.cysavan.hileiaps.floatview.enums.ShowPattern

/** [filterSet] holds the class names of the activities on which the window is hidden. */
data class FloatConfig(
    var showPattern: ShowPattern = ShowPattern.CURRENT_ACTIVITY,
    var needShow: Boolean = true,
    val filterSet: MutableSet<String> = mutableSetOf()
)

/** One float window: it adds its view to the WindowManager and enters the window map when made. */
class FloatingWindowHelper(context: Context, val view: View, val config: FloatConfig, tag: String) {

    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // Made on an activity, the window is a panel bound to that activity's window token.
    val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        if (context is Activity) LayoutParams.TYPE_APPLICATION_PANEL else LayoutParams.TYPE_APPLICATION_OVERLAY,
        LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT).apply {
        token = (context as? Activity)?.window?.decorView?.windowToken
    }

    init {
        windowManager.addView(view, params)
        FloatingWindowManager.windowMap[tag] = this
    }
}
