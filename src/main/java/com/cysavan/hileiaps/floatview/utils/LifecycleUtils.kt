/*
 * Keeps floating windows in step with the activity on top and with whether the app is in the
 * background, by registering application-wide activity lifecycle callbacks. Each callback reports
 * its event name to UIEventManager and keeps the AppManager activity stack updated. When
 * hasFlag(2) is set, checkShow runs on start and checkHide runs on stop, and each one walks every
 * entry in FloatingWindowManager.windowMap. Foreground and background state comes from
 * AppLifecycleState.
 */
package com.cysavan.hileiaps.floatview.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.cysavan.hileiaps.floatview.core.FloatingWindowManager
import com.cysavan.hileiaps.floatview.enums.ShowPattern
import com.cysavan.hileiaps.manager.HiLeiaPS
import com.cysavan.hileiaps.manager.HiLeiaPSManager
import com.cysavan.hileiaps.manager.data.FloatWindowBean
import com.cysavan.hileiaps.manager.event.UIEventManager
import com.cysavan.hileiaps.ui.base.BasePSActivity
import com.cysavan.hileiaps.utils.DebugUtils
import com.cysavan.hileiaps.utils.process.AppLifecycleState
import com.cysavan.mediaengine.MediaEngineHolder
import com.cysavan.publiclib.base.AppManager
import com.cysavan.publiclib.event.CysavanEvent
import java.lang.ref.WeakReference

object LifecycleUtils {

    /**
     * Held weakly so the activity can still be garbage collected, and topActivity returns null
     * after that.
     */
    private var mTopActivity: WeakReference<Activity>? = null
    val topActivity: Activity? get() = mTopActivity?.get()

    /**
     * Makes later calls to setLifecycleCallbacks return early, so the callbacks below are
     * registered only once.
     */
    private var hasInit = false

    @JvmStatic
    fun setLifecycleCallbacks(application: Application) {
        if (hasInit) {
            return
        }
        hasInit = true
        Log.i("LifecycleUtils", "setLifecycleCallbacks")
        // Registered first, so that its count is current when the callbacks below read it.
        application.registerActivityLifecycleCallbacks(AppLifecycleState.getInstance())
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                UIEventManager.callActivityLifecycle(activity.javaClass.simpleName + "_onCreated")
                AppManager.getAppManager().addActivity(activity)
                MediaEngineHolder.getInstance().setRenderViewSize()
            }

            override fun onActivityStarted(activity: Activity) {
                UIEventManager.callActivityLifecycle(activity.javaClass.simpleName + "_onStarted")
                if (needFloatWindow()) {
                    // The previous reference is dropped before the new activity replaces it, and
                    // this only happens while hasFlag(2) holds.
                    mTopActivity?.clear()
                    mTopActivity = WeakReference(activity)

                    checkShow(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                UIEventManager.callActivityLifecycle(activity.javaClass.simpleName + "_onResumed")
                if (!HiLeiaPSManager.WIDGET_CONFIG.showFloat) {
                    return
                }

                // needShowFloat works as a one-shot flag: once the event below is posted it is
                // reset to false, so later resumes post nothing until it is set again.
                if (!HiLeiaPSManager.CONFERENCE_CONFIG.needShowFloat) {
                    return
                }
                val lastActivity = AppManager.getAppManager().currentActivity()
                // The event is posted unless the current activity is a BasePSActivity whose
                // isCallingActivity is true, so any other activity type always posts it.
                if (lastActivity !is BasePSActivity || !lastActivity.isCallingActivity()) {
                    DebugUtils.logI("FloatVideoWindowService post", 1)
                    CysavanEvent.get().post(FloatWindowBean(true))
                    HiLeiaPSManager.CONFERENCE_CONFIG.needShowFloat = false
                }
            }

            override fun onActivityPaused(activity: Activity) {
                UIEventManager.callActivityLifecycle(activity.javaClass.simpleName + "_onPaused")
            }

            override fun onActivityStopped(activity: Activity) {
                UIEventManager.callActivityLifecycle(activity.javaClass.simpleName + "_onStopped")
                if (needFloatWindow()) {
                    checkHide(activity)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                UIEventManager.callActivityLifecycle(activity.javaClass.simpleName + "_onDestroyed")
                AppManager.getAppManager().removeActivity(activity)

            }
        })
    }

    private fun needFloatWindow(): Boolean {
        return HiLeiaPS.getInstance().hasFlag(2)
    }

    private fun checkShow(activity: Activity) {
        FloatingWindowManager.windowMap.forEach { (tag, manager) ->
            val config = manager.config
            // CURRENT_ACTIVITY windows are left alone and BACKGROUND windows are hidden. Any other
            // pattern with needShow is shown unless the started activity's class name is in
            // filterSet, where a match hides it.
            when (config.showPattern) {
                ShowPattern.CURRENT_ACTIVITY -> Unit
                ShowPattern.BACKGROUND -> setVisible(false, tag)
                else -> {
                    if (config.needShow) {
                        setVisible(!config.filterSet.contains(activity.componentName.className), tag)
                    }
                }
            }
        }
    }

    private fun checkHide(activity: Activity) {
        // Returns early when the activity is only stopping while the app stays in the foreground,
        // so the loop runs only for a finishing activity or a backgrounded app.
        if (!activity.isFinishing && isForeground) {
            return
        }
        FloatingWindowManager.windowMap.forEach { (tag, manager) ->
            if (activity.isFinishing) {
                // A window whose token matches the finishing activity's window token is dismissed,
                // and a null token is never matched.
                if (manager.params.token != null && manager.params.token == activity.window?.decorView?.windowToken) {
                    FloatingWindowManager.dismiss(tag, true)
                }
            }
            val config = manager.config
            // In the background, FOREGROUND windows are hidden, other patterns are shown when
            // needShow is true, and CURRENT_ACTIVITY windows are not touched.
            if (isBackground && config.showPattern != ShowPattern.CURRENT_ACTIVITY) {
                setVisible(isShow = config.showPattern != ShowPattern.FOREGROUND && config.needShow,
                    tag = tag)
            }
        }
    }

    val isBackground: Boolean get() = AppLifecycleState.getInstance().isInBackground

    val isForeground get() = !AppLifecycleState.getInstance().isInBackground

    /**
     * The default isShow reads isForeground at each call.
     */
    private fun setVisible(isShow: Boolean = isForeground, tag: String) =
        FloatingWindowManager.visible(isShow = isShow, tag = tag)
}
