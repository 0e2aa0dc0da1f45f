/*
 * Answers whether the app is in the background with a counter that each activity start raises and
 * each stop lowers; the other callbacks do nothing, and nothing is counted until it is registered
 * with the Application.
 */
package com.cysavan.hileiaps.utils.process

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Counts the app's started activities; the app is in the background while none is started. */
object AppLifecycleState : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    /**
     * True before any activity starts, and again once every start has had its stop.
     */
    val isInBackground get() = startedCount == 0

    @JvmStatic
    fun getInstance() = this

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
