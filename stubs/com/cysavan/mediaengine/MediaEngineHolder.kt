// Plain stand-in for the outside media engine, which renders video natively and is not rebuilt here.
package com.cysavan.mediaengine

import android.content.res.Resources
import android.util.Log

object MediaEngineHolder {

    @JvmStatic
    fun getInstance() = this

    /** Only logs the display size that the render view would get. */
    fun setRenderViewSize() {
        val metrics = Resources.getSystem().displayMetrics
        Log.i("MediaEngineHolder", "render view size ${metrics.widthPixels}x${metrics.heightPixels}")
    }
}
