/*
 * Walks Robolectric activities through their lifecycles and checks how LifecycleUtils reacts: it
 * forwards callback names, posts FloatWindowBean only for non-calling screens, tracks the top
 * activity and shows or hides float windows by ShowPattern and filter set. Each step depends on
 * the state the step before it left.
 */
package com.cysavan.hileiaps.floatview.utils

import android.app.Activity
import android.view.View
import com.cysavan.hileiaps.floatview.core.FloatConfig
import com.cysavan.hileiaps.floatview.core.FloatingWindowHelper
import com.cysavan.hileiaps.floatview.core.FloatingWindowManager
import com.cysavan.hileiaps.floatview.enums.ShowPattern
import com.cysavan.hileiaps.manager.HiLeiaPS
import com.cysavan.hileiaps.manager.HiLeiaPSManager
import com.cysavan.hileiaps.manager.data.FloatWindowBean
import com.cysavan.hileiaps.manager.event.UIEventManager
import com.cysavan.hileiaps.ui.base.BasePSActivity
import com.cysavan.publiclib.base.AppManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LifecycleUtilsTest {

    class CallingActivity : BasePSActivity() {
        override fun isCallingActivity() = true
    }

    private val names = mutableListOf<String>()
    /**
     * Filled by onFloat, which EventBus calls for every FloatWindowBean posted after registration.
     */
    private val posted = mutableListOf<FloatWindowBean>()

    @Subscribe
    fun onFloat(bean: FloatWindowBean) {
        posted += bean
    }

    // LifecycleUtils registers once per process, so the jobs are walked in one test.
    @Test
    fun followsActivitiesAndFloatWindows() {
        val app = RuntimeEnvironment.getApplication()
        UIEventManager.activityLifecycleListener = { names += it }
        EventBus.getDefault().register(this)
        // 3 has bits 1 and 2 set, so hasFlag(1), hasFlag(2) and hasFlag(3) are all true.
        HiLeiaPS.getInstance().flags = 3
        HiLeiaPSManager.CONFERENCE_CONFIG.needShowFloat = true
        LifecycleUtils.setLifecycleCallbacks(app)
        // The second call must not add a second set of callbacks, because the names checked below
        // appear once each.
        LifecycleUtils.setLifecycleCallbacks(app)

        val calling = buildActivity(CallingActivity::class.java).setup()
        assertEquals(listOf("_onCreated", "_onStarted", "_onResumed").map { "CallingActivity$it" }, names)
        assertTrue(posted.isEmpty())
        assertSame(calling.get(), LifecycleUtils.topActivity)

        FloatingWindowHelper(calling.get(), View(app), FloatConfig(), "bound")
        val filter = mutableSetOf(CallingActivity::class.java.name)
        // This window must hide whenever CallingActivity is on top, since that class name is in
        // its filter set.
        val fg = FloatingWindowHelper(app, View(app), FloatConfig(ShowPattern.FOREGROUND, filterSet = filter), "fg").view
        val bg = FloatingWindowHelper(app, View(app), FloatConfig(ShowPattern.BACKGROUND), "bg").view

        val plain = buildActivity(Activity::class.java).setup()
        assertEquals(listOf(FloatWindowBean(true)), posted)
        assertSame(plain.get(), AppManager.getAppManager().currentActivity())
        // This window shows only in the background, so it stays gone while an activity is started.
        assertEquals(View.GONE, bg.visibility)

        // Back on the filtered screen, fg hides, and because this is a calling screen no second
        // bean is posted.
        calling.pause().stop().restart().resume()
        assertEquals(View.GONE, fg.visibility)
        assertEquals(1, posted.size)

        // The finishing activity takes its bound window; the app stays in the foreground.
        calling.get().finish()
        calling.pause().stop().destroy()
        assertEquals(setOf("fg", "bg"), FloatingWindowManager.windowMap.keys)
        assertEquals(View.GONE, bg.visibility)
        assertSame(plain.get(), AppManager.getAppManager().currentActivity())

        // With no activity left started, the app counts as in the background.
        plain.pause().stop()
        assertTrue(LifecycleUtils.isBackground)
        assertEquals(View.VISIBLE, bg.visibility)

        // A restart brings the app back to the foreground and swaps which pattern shows.
        plain.restart()
        assertEquals(View.VISIBLE, fg.visibility)
        assertEquals(View.GONE, bg.visibility)
        plain.stop()
        assertEquals(View.GONE, fg.visibility)
    }
}
