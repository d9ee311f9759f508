/*
 * Walks the settings-related screens by building each activity from the intent the one before
 * started, checked by next, so every step follows real navigation. The companion starts the API
 * server before App starts, and the agreement URLs stored from its config are compared with those
 * the screens open. guard resets the click guard before each test, and second clicks on the same
 * view come 600 ms after the first. Results are read from labels, dialogs, toasts, intent extras
 * and the fragments MainActivity shows.
 */
package com.melvetix.mysp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.contentpage.HomeTabFragment
import app.core.utils.CacheUtils
import com.melvetix.mysp.ui.browser.BrowserActivity
import com.melvetix.mysp.ui.set.AboutUsActivity
import com.melvetix.mysp.ui.set.SetActivity
import com.melvetix.mysp.ui.teenagermode.TeenagerModeActivity
import com.melvetix.mysp.ui.user.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings, cache, teenager mode, about us, the browser page and the drawer's feedback and FAQ. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        /** Up before the App starts, so its start-up config request stores the agreement URLs. */
        @BeforeClass @JvmStatic fun server() { TestSupport.server }
    }

    /**
     * The Application that Robolectric runs. Its cacheDir and preferences are used directly.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun guard() = TestSupport.resetClickGuard()

    /**
     * Takes the next intent started by from and fails unless it targets T. It then builds T with
     * that intent so the extras arrive. nextStartedActivity removes the intent from the queue, so
     * each start can be taken only once.
     */
    private inline fun <reified T : Activity> next(from: Activity): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    /**
     * performIdentifierAction runs the item's action as a tap would.
     */
    private fun menu(main: MainActivity, id: Int) = main.binding.navView.menu.performIdentifierAction(id, 0)

    @Test
    fun settingsShowsTheCacheSizeAndClearsItOnConfirm() {
        // 20 000 bytes in the cache directory show as 0.02MB, so sizes are given in MB with two
        // decimals.
        File(app.cacheDir, "img.cache").writeBytes(ByteArray(20_000))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        menu(main.get(), R.id.nav_menu_set)
        val set = next<SetActivity>(main.get())
        val size = set.get().binding.tvCacheData
        assertEquals("0.02MB", size.text.toString())

        // The dialog's title repeats the size. tv_cancel closes it and leaves the cache as it was.
        set.get().binding.tvClearCache.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("当前缓存0.02MB，\n确认要清理吗？", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("0.02MB", CacheUtils.getCacheSize(app))

        set.get().binding.tvClearCache.performClick()
        // The second click shows the same dialog object again.
        assertTrue(dialog.isShowing)
        // 600 ms between the two clicks lets the click guard accept the confirm.
        TestSupport.idleFor(600)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertFalse(dialog.isShowing)
        // Confirming empties the cache, and the label updates to 0.00MB in the c_999999 colour.
        assertEquals("0.00MB", CacheUtils.getCacheSize(app))
        assertEquals("0.00MB", size.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.c_999999), size.currentTextColor)

        // With nothing cached, a click only shows a toast.
        set.get().binding.tvClearCache.performClick()
        assertEquals("当前没有缓存，不需要清理", ShadowToast.getTextOfLatestToast())
        set.destroy(); main.destroy()
    }

    @Test
    fun teenagerModeGoesOnWithAPasswordAndOffOnlyWithTheSameOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val set = Robolectric.buildActivity(SetActivity::class.java).setup()
        val label = set.get().binding.tvTeenagermodeSwitch
        // For each shown page (MainActivity's fragments, with home replaced by its children) lists
        // the class name of its last child fragment. With teenager mode on, all four read
        // TeenagerModeFragment.
        fun pages() = main.get().supportFragmentManager.fragments.flatMap { if (it is HomeTabFragment) it.childFragmentManager.fragments else listOf(it) }
            .map { it.childFragmentManager.fragments.last().javaClass.simpleName }
        // Opens TeenagerModeActivity from settings, enters the password, presses the switch and
        // idles the looper. It returns whether the activity finished and destroys it in either
        // case.
        fun switch(password: String): Boolean {
            set.get().binding.tvTeenagerMode.performClick()
            val teen = next<TeenagerModeActivity>(set.get())
            teen.get().binding.etPassword.setText(password)
            teen.get().binding.tvSwitch.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val closed = teen.get().isFinishing
            teen.destroy()
            return closed
        }
        assertEquals("未开启", label.text.toString())
        assertFalse(pages().contains("TeenagerModeFragment"))

        // 1234 turns the mode on. A different password, 0000, leaves it on with a toast, and 1234
        // again turns it off.
        assertTrue(switch("1234"))
        assertEquals("已开启", label.text.toString())
        assertEquals(List(4) { "TeenagerModeFragment" }, pages())

        assertFalse(switch("0000"))
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("已开启", label.text.toString())

        switch("1234")
        assertEquals("未开启", label.text.toString())
        assertFalse(pages().contains("TeenagerModeFragment"))
        set.destroy(); main.destroy()
    }

    @Test
    fun aboutUsShowsTheVersionAndOpensTheStoredAgreementPages() {
        // Mode 0 is MODE_PRIVATE. The wait covers a config request started with App that may not
        // have finished yet.
        val agreements = app.getSharedPreferences("agreementSP", 0)
        TestSupport.waitUntil { !agreements.getString("ppUrl", "").isNullOrEmpty() }
        val set = Robolectric.buildActivity(SetActivity::class.java).setup()
        set.get().binding.tvAboutUs.performClick()
        val about = next<AboutUsActivity>(set.get())
        val b = about.get().binding
        assertEquals("当前版本v1.0.0", b.tvVersionName.text.toString())
        for ((view, key, title) in listOf(Triple(b.tvCopyright, "vsUrl", "版权声明"),
                Triple(b.tvPrivacy, "ppUrl", "隐私政策"), Triple(b.tvAgreement, "uaUrl", "用户协议"))) {
            view.performClick()
            val intent = shadowOf(about.get()).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
            // Each URL must be a page on the test server and equal the one stored under its key.
            assertTrue(intent.getStringExtra("url")!!.startsWith("http://127.0.0.1:8765/page/"))
            assertEquals(agreements.getString(key, null), intent.getStringExtra("url"))
            assertEquals(title, intent.getStringExtra("title"))
        }
        about.destroy(); set.destroy()
    }

    @Test
    fun browserLoadsTheUrlAndShowsTheGivenTitleOrThePagesOwnAndBackCloses() {
        // Builds BrowserActivity with needHeader and an optional title and checks that the WebView
        // loaded the URL. It then reports a page title through the WebChromeClient.
        fun open(title: String?): Pair<ActivityController<BrowserActivity>, WebView> {
            val intent = Intent(app, BrowserActivity::class.java).putExtra("url", "http://127.0.0.1:8765/page/x")
                .putExtra("needHeader", true).putExtra("title", title)
            val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup()
            val web = browser.get().binding.rootView.getChildAt(0) as WebView
            assertEquals("http://127.0.0.1:8765/page/x", shadowOf(web).lastLoadedUrl)
            // The page's own title arrives after loading. It is shown only when no title extra was
            // given, as the two cases below check.
            shadowOf(web).webChromeClient.onReceivedTitle(web, "Page title")
            return browser to web
        }
        val (titled, _) = open("隐私政策")
        val toolbar = titled.get().binding.toolbar
        assertEquals("隐私政策", toolbar.tvTitle.text.toString())
        // The toolbar's back arrow finishes the activity.
        toolbar.ivBack.performClick()
        assertTrue(titled.get().isFinishing)
        titled.destroy()

        val (untitled, _) = open(null)
        assertEquals("Page title", untitled.get().binding.toolbar.tvTitle.text.toString())
        untitled.destroy()
    }

    @Test
    fun drawerMenuOpensFeedbackAndTheCommonQuestionsPage() {
        val agreements = app.getSharedPreferences("agreementSP", 0)
        // Waits for cpUrl, because the FAQ item opens that stored URL.
        TestSupport.waitUntil { !agreements.getString("cpUrl", "").isNullOrEmpty() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        menu(main.get(), R.id.nav_menu_feedback)
        val feedback = next<FeedbackActivity>(main.get())
        assertEquals("意见反馈", feedback.get().binding.toolbar.tvTitle.text.toString())
        feedback.destroy()

        menu(main.get(), R.id.nav_menu_cp)
        val intent = shadowOf(main.get()).nextStartedActivity
        // The FAQ item opens BrowserActivity with the stored cpUrl and its own title.
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        assertEquals(agreements.getString("cpUrl", null), intent.getStringExtra("url"))
        assertEquals("常见问题", intent.getStringExtra("title"))
        main.destroy()
    }
}
