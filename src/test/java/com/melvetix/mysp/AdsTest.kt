package com.melvetix.mysp

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ad.BannerAdManager
import app.ad.ExpressInteractionListener
import app.contentpage.ExternalViewBridge
import app.contentpage.FeedFragment
import app.contentpage.HomeTabFragment
import app.core.event.EventMessage
import app.core.event.adState
import app.core.util.Logger
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.melvetix.mysp.ui.launcher.ForegroundAdActivity
import com.melvetix.mysp.widget.dialog.DislikeDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val controllers = ArrayList<ActivityController<*>>()

    private fun <T : Activity> start(cls: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { controllers.add(it) }.get()

    @After
    fun tearDown() {
        controllers.forEach { it.destroy() }
        // Lets ProcessLifecycleOwner send ON_STOP (700 ms after the last pause) so the next test starts afresh.
        TestSupport.idleFor(1000)
        TTAdSdk.nextLoadError = null
        TTAdSdk.interactionType = 2
    }

    private fun splashContainer(a: ForegroundAdActivity) = a.binding.adContainer

    private fun feed(main: MainActivity) =
        (main.supportFragmentManager.findFragmentByTag("fragment_home") as HomeTabFragment).childFragmentManager.fragments.filterIsInstance<FeedFragment>().first()

    private fun feedBanner(main: MainActivity) = feed(main).controller!!

    @Test
    fun returnToForegroundOpensSplashAdThatClosesOnSkip() {
        TestSupport.installProviders()
        val main = start(MainActivity::class.java)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ForegroundAdActivity::class.java.name, intent.component!!.className)
        val splash = start(ForegroundAdActivity::class.java, intent)
        TestSupport.idleFor(100)
        val ad = splashContainer(splash).getChildAt(0) as ViewGroup

        splash.onBackPressed()
        assertFalse(splash.isFinishing)
        shadowOf(main).clearNextStartedActivities()
        EventBus.getDefault().post(EventMessage(4000001, true))
        assertNull(shadowOf(main).nextStartedActivity)

        adState.showing = true
        (0 until ad.childCount).map { ad.getChildAt(it) }.first { it is Button }.performClick()
        assertTrue(splash.isFinishing)
        assertEquals(0, splashContainer(splash).childCount)
        assertFalse(adState.showing)
    }

    @Test
    fun splashClosesOnLoadErrorTimeOverAndReturnAfterStop() {
        TTAdSdk.nextLoadError = "no ad"
        val failed = start(ForegroundAdActivity::class.java)
        TestSupport.idleFor(100)
        assertTrue(failed.isFinishing)
        assertEquals(0, splashContainer(failed).childCount)

        val timed = start(ForegroundAdActivity::class.java)
        TestSupport.idleFor(4900)
        assertFalse(timed.isFinishing)
        TestSupport.idleFor(200)
        assertTrue(timed.isFinishing)

        val c = Robolectric.buildActivity(ForegroundAdActivity::class.java).setup().also { controllers.add(it) }
        c.pause().stop().restart().start().resume()
        assertTrue(c.get().isFinishing)
    }

    @Test
    fun dailyFullScreenVideoShowsTwoSecondsAfterStartOncePerDay() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
        val dayAgo = System.currentTimeMillis() - 86_400_000L
        prefs.edit().remove("url").putLong("user_login_time_in_dar", dayAgo).commit()
        val shown = TTAdSdk.shownFullScreenVideos
        val main = start(MainActivity::class.java)
        assertTrue(prefs.getLong("user_login_time_in_dar", 0) > dayAgo)
        TestSupport.idleFor(1900)
        assertEquals(shown, TTAdSdk.shownFullScreenVideos)
        TestSupport.idleFor(200)
        assertEquals(shown + 1, TTAdSdk.shownFullScreenVideos)
        assertNull(main.fullScreenAd)

        prefs.edit().remove("url").commit()
        start(MainActivity::class.java)
        TestSupport.idleFor(3000)
        assertEquals(shown + 1, TTAdSdk.shownFullScreenVideos)
    }

    @Test
    fun smallVideoTabShowsBannerDialogThatHomeReleases() {
        val main = start(MainActivity::class.java)
        val bar = main.binding.contentMain.bottomNavigationBar
        bar.getChildAt(1).performClick()
        TestSupport.idleFor(100)
        val loader = main.loader!!
        val dialog = loader.dialog!!.dialog
        assertTrue(dialog.isShowing)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals(1, dialog.findViewById<FrameLayout>(R.id.flBannerView).childCount)

        bar.getChildAt(0).performClick()
        TestSupport.idleFor(100)
        assertFalse(dialog.isShowing)
        assertNull(loader.dialog)
        assertNull(loader.scope)
    }

    @Test
    fun bannerLoadErrorEmptiesContainerAndDownloadAdGetsDownloadListener() {
        val main = start(MainActivity::class.java)
        val bar = main.binding.contentMain.bottomNavigationBar
        TestSupport.idleFor(100)
        TTAdSdk.nextLoadError = "no fill"
        bar.getChildAt(1).performClick()
        TestSupport.idleFor(100)
        assertEquals(0, main.loader!!.dialog!!.dialog.findViewById<FrameLayout>(R.id.flBannerView).childCount)
        bar.getChildAt(0).performClick()

        TTAdSdk.interactionType = 4
        Logger.config.logcatEnabled = true
        bar.getChildAt(1).performClick()
        TestSupport.idleFor(100)
        main.loader!!.dialog!!.dialog.findViewById<FrameLayout>(R.id.flBannerView).getChildAt(0).performClick()
        assertTrue(ShadowLog.getLogsForTag("TTAdUtils").any { it.msg == "点击开始下载" })
        main.loader?.release()
    }

    @Test
    fun feedPageViewShowsBannerDialogWithRotatingAdIdsAndRemoveViewStopsIt() {
        val main = start(MainActivity::class.java)
        TestSupport.idleFor(100)
        val manager = feedBanner(main)
        assertEquals(1, manager.adSlot)
        val dialog = manager.adDialog!!.dialog
        assertTrue(dialog.isShowing)
        assertEquals(1, dialog.findViewById<FrameLayout>(R.id.ad_container).childCount)

        val prefs = main.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
        val slots = ArrayList<Int>()
        repeat(2) {
            val scope = manager.scope!!
            prefs.edit().putBoolean("teenager_mode", true).commit()
            EventBus.getDefault().post(EventMessage(3000001, true))
            TestSupport.idleFor(100)
            assertFalse(scope.coroutineContext[kotlinx.coroutines.Job]!!.isActive)
            assertNull(manager.scope)
            prefs.edit().putBoolean("teenager_mode", false).commit()
            EventBus.getDefault().post(EventMessage(3000001, false))
            TestSupport.idleFor(100)
            assertTrue(manager.adDialog!!.dialog.isShowing)
            slots.add(manager.adSlot)
        }
        // Ids 2 then 3 were used; the slot is back at the first id.
        assertEquals(listOf(2, 0), slots)

        // A dismissed banner is dropped, so the next show builds a new one with the next id.
        val shown = manager.adDialog!!.dialog
        shown.dismiss()
        TestSupport.idleFor(0)
        manager.showBannerAd(main)
        assertTrue(manager.adDialog!!.dialog.isShowing && manager.adDialog!!.dialog !== shown)
        assertEquals(1, manager.adSlot)

        // A second addView stops the first one's refresh.
        val first = manager.scope!!
        ExternalViewBridge(feed(main)).addView(FrameLayout(main))
        assertFalse(first.coroutineContext[kotlinx.coroutines.Job]!!.isActive)
    }

    @Test
    fun customDislikeListsFilterWordsAndRemovesTheAd() {
        val main = start(MainActivity::class.java)
        TestSupport.idleFor(100)
        val container = feedBanner(main).adDialog!!.dialog.findViewById<FrameLayout>(R.id.ad_container)
        ((container.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        val dislike = ShadowDialog.getLatestDialog() as DislikeDialog
        val rows = dislike.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        val texts = (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("不感兴趣", "内容重复", "看过了", "为什么看到此广告"), texts)

        rows.getChildAt(3).performClick()
        assertEquals("点击了为什么看到此广告", ShadowToast.getTextOfLatestToast())
        rows.getChildAt(1).performClick()
        assertFalse(dislike.isShowing)
        assertEquals(0, container.childCount)
    }

    @Test
    fun sdkDislikeToastsTheWordAndEmptiesTheContainer() {
        val activity = start(Activity::class.java)
        val container = FrameLayout(activity)
        val ref = WeakReference(container)
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(AdSlot.Builder().build(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {}
                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                    ads[0].setExpressInteractionListener(ExpressInteractionListener(ref))
                    BannerAdManager.showDislike(ads[0], ref, false)
                    ads[0].render()
                }
            })
        TestSupport.idleFor(100)
        ((container.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        assertEquals("点击 不感兴趣", ShadowToast.getTextOfLatestToast())
        assertEquals(0, container.childCount)
    }
}
