package com.cysavan.hileiaps.utils

import android.util.Log

object DebugUtils {

    /** Logs [msg] at info level with the file and line of the frame [depth] levels up, 1 being the caller. */
    @JvmStatic
    fun logI(msg: String, depth: Int) {
        val frame = Throwable().stackTrace[depth]
        Log.i("DebugUtils", "$msg (${frame.fileName}:${frame.lineNumber})")
    }
}
