// Stand-in for the outside publiclib's AppManager: the app's stack of live activities.
package com.cysavan.publiclib.base

import android.app.Activity

object AppManager {

    private val activityStack = ArrayList<Activity>()

    @JvmStatic
    fun getAppManager() = this

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /** The newest activity still on the stack, null when it is empty. */
    fun currentActivity(): Activity? = activityStack.lastOrNull()
}
