/*
 * Exercises MainActivity's main screen with one activity per test. The fields build it, idle the
 * looper once and find the home fragment by its tag, and tearDown destroys it. Tests click tabs,
 * bar items and drawer controls, then read ColorDrawable colours, window bar colours, fragment
 * visibility and started intents. settle idles in 20 ms steps and calls computeScroll, so the
 * drawer's slide finishes without drawn frames; flingRight sends a gesture and then settles. The
 * helpers assume the tab strip's layout: the TabLayout's child 0 is the row of tabs, and each
 * tab's child 1 is its label.
 */
package com.melvetix.mysp

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.contentpage.ContentPageFragment
import app.contentpage.ContentShareListener
import app.contentpage.NewsFeedFragment
import app.contentpage.HomeTabFragment
import app.contentpage.getBinding
import app.core.common.dialog.DialogHolder
import com.kwad.sdk.api.KsPageFragment
import com.melvetix.mysp.ui.user.FeedbackActivity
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
import org.robolectric.shadows.ShadowToast

/** The main screen's home tabs, drawer, bottom bar, content pages, env label and back press. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Built in a field initialiser, so every test gets a fresh activity, because JUnit makes a new
     * instance for each test.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * idleFor(0) runs work already posted to the main looper before the binding and the home
     * fragment are read.
     */
    private val activity = controller.get().also { TestSupport.idleFor(0) }
    private val b = activity.binding
    private val home = activity.supportFragmentManager.findFragmentByTag("fragment_home") as HomeTabFragment

    @After
    fun tearDown() {
        controller.destroy()
    }

    private fun color(id: Int) = ContextCompat.getColor(activity, id)
    /**
     * Throws ClassCastException unless the background is a ColorDrawable, so only views with plain
     * colour backgrounds can be passed.
     */
    private fun background(v: View) = (v.background as ColorDrawable).color
    private fun tabLabel(i: Int) = ((home.mTabLayout.getChildAt(0) as LinearLayout).getChildAt(i) as LinearLayout).getChildAt(1) as TextView
    /**
     * Also false when the typeface is null, through the safe call.
     */
    private fun isBold(i: Int) = tabLabel(i).typeface?.style == Typeface.BOLD
    private fun drawerOpen() = b.drawerLayout.isDrawerOpen(GravityCompat.START)

    /** Robolectric draws no frames, so the drawer's slide is advanced here as a frame would (computeScroll). */
    private fun settle() = repeat(40) { TestSupport.idleFor(20); b.drawerLayout.computeScroll() }

    /** A rightward fling of 200 px in 40 ms through MainActivity.dispatchTouchEvent. */
    private fun flingRight() {
        // Events are 20 ms apart from t. x goes 50, 150, 250, a 200 px move, while y drifts 300,
        // 305, 310, so the gesture is almost purely horizontal.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
            .forEachIndexed { i, action -> activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, 50f + 100 * i, 300f + 5 * i, 0)) }
        // Lets any drawer opening that the gesture started finish before the caller checks.
        settle()
    }

    @Test
    fun tabsAndPagerFollowEachOtherWithBoldLabelAndThemes() {
        // Start: tab 2, the dark theme, and MainActivity's bars dark through 2000004.
        assertTrue(isBold(2))
        assertEquals(color(R.color.tab_dark_background), background(home.getBinding().flTopLayout))
        assertEquals(color(R.color.colorBottomBackground), background(b.contentMain.bottomNavigationBar))
        assertEquals(color(R.color.colorBottomBackground), activity.window.navigationBarColor)

        (home.mTabLayout.getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        // 500 ms lets the tab click and the pager's page change complete before the result is
        // read.
        TestSupport.idleFor(500)
        assertEquals(0, home.mViewPager.currentItem)
        assertTrue(isBold(0))
        assertFalse(isBold(2))
        // Tab 0 uses the light theme: a light top background, the bar in colorItemBackground and
        // themeMode 0.
        assertEquals(color(R.color.tab_light_background), background(home.getBinding().flTopLayout))
        assertEquals(color(R.color.colorItemBackground), background(b.contentMain.bottomNavigationBar))
        assertEquals(0, activity.themeMode)

        // Setting the pager directly must move the selected tab too, and page 1 gives themeMode 1.
        home.mViewPager.currentItem = 1
        assertEquals(1, home.mTabLayout.selectedTabPosition)
        assertEquals(1, activity.themeMode)
    }

    @Test
    fun drawerSwitchOpensAndClosesAndMenuItemOpensScreen() {
        // Each click toggles the drawer, and home.drawerOpened follows the same state.
        home.mIvDrawerLayoutSwitch.performClick()
        settle()
        assertTrue(drawerOpen())
        assertTrue(home.drawerOpened)

        home.mIvDrawerLayoutSwitch.performClick()
        settle()
        assertFalse(drawerOpen())
        assertFalse(home.drawerOpened)
        // After closing, the END drawer stays locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, b.drawerLayout.getDrawerLockMode(GravityCompat.END))

        home.mIvDrawerLayoutSwitch.performClick()
        settle()
        // The feedback item starts FeedbackActivity and closes the drawer again.
        b.navView.menu.performIdentifierAction(R.id.nav_menu_feedback, 0)
        settle()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(drawerOpen())
    }

    @Test
    fun rightwardFlingOnFirstTabOpensDrawer() {
        (home.mTabLayout.getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        // The fling is made with tab 0 selected.
        TestSupport.idleFor(500)
        flingRight()
        assertTrue(drawerOpen())

        // The pages are the home fragment's own, so hiding home hides the shown page.
        val page = home.childFragmentManager.fragments.filterIsInstance<NewsFeedFragment>().single()
        // The page is checked before and after the bar switches to its second item, which hides
        // home.
        assertTrue(page.isVisibleNow)
        b.contentMain.bottomNavigationBar.getChildAt(1).performClick()
        TestSupport.idleFor(0)
        assertFalse(page.isVisibleNow)
    }

    @Test
    fun feedPageVisibleAtItsStartRegistersItsTouchListenerAndClearMessageClosesTheLoading() {
        val page = NewsFeedFragment()
        // commitNow attaches the page at once, so its touch listener is already registered when
        // the list is read.
        activity.supportFragmentManager.beginTransaction().add(R.id.main_container, page).commitNow()
        // The activity's list must hold exactly this page's listener.
        assertEquals(listOf(page.touchListener), activity.touchListeners)

        // showMessage with empty text followed by clearMessage leaves no dialog in DialogHolder.
        home.showMessage("")
        home.clearMessage()
        assertNull(DialogHolder.dialog)
    }

    @Test
    fun bottomBarSwitchesFragmentsAndBarColours() {
        val fm = activity.supportFragmentManager
        // The !! fails the test if the small-video fragment was not added at start.
        val small = fm.findFragmentByTag("fragment_small_video")!!
        val bar = b.contentMain.bottomNavigationBar
        bar.getChildAt(1).performClick()
        TestSupport.idleFor(0)
        assertTrue(home.isHidden)
        assertFalse(small.isHidden)
        // On the second item the bar is colorPrimaryLabel and the status bar is set to light.
        assertEquals(color(R.color.colorPrimaryLabel), background(bar))
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        // The loader is kept so that after going back to home its scope can be checked as cleared.
        val banner = activity.loader!!

        bar.getChildAt(0).performClick()
        TestSupport.idleFor(0)
        assertFalse(home.isHidden)
        assertTrue(small.isHidden)
        // Home is on the dark tab 2 (themeMode 2).
        assertEquals(color(R.color.colorPrimary), background(bar))
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == 0)
        assertNull(banner.scope)
    }

    @Test
    fun pagesShowSdkPageAndShareOpensChooser() {
        val fm = activity.supportFragmentManager
        // Pages are the activity's fragments other than home plus home's own children: four in
        // all, each holding exactly one KsPageFragment.
        val pages = fm.fragments.filter { it !is HomeTabFragment } + home.childFragmentManager.fragments
        assertEquals(4, pages.size)
        pages.forEach { assertTrue(it.childFragmentManager.fragments.single() is KsPageFragment) }

        // Presses the second child of the SDK page's root view, which must be a Button.
        fun share(page: Fragment) = (page.childFragmentManager.fragments.single().requireView() as ViewGroup)
            .getChildAt(1).let { (it as Button).performClick() }
        // The chooser wraps the send intent in EXTRA_INTENT, and the text is read from that inner
        // intent.
        fun sharedText(chooser: Intent) = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)

        share(fm.findFragmentByTag("fragment_small_video")!!)
        // The small-video share is started from the activity, but the content page's share is
        // started from the application, so each is read from a different shadow.
        assertEquals("替身视频 7325000015-1 https://example.com/video/7325000015-1", sharedText(shadowOf(activity).nextStartedActivity))

        share(pages.first { it is ContentPageFragment })
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("替身视频 7325000029-1 https://example.com/video/7325000029-1", sharedText(chooser))
        // Share data the SDK leaves out shares an empty text.
        ContentShareListener.share(activity, null)
        assertEquals("", sharedText(shadowOf(activity).nextStartedActivity))
    }

    /** R.string.channel is "test" and the build has one value for it, so only that branch runs here. */
    @Test
    fun testChannelShowsEnvLabelAndFirstBackPressToasts() {
        // The env label shows for this channel.
        assertEquals(View.VISIBLE, b.contentMain.tvEnvSign.visibility)
        // Only the first press: the second within 2 s calls exitProcess(0), which would end the test JVM.
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
