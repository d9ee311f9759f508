/*
 * Drives login, logout and the start-up config through real activities under Robolectric, with
 * TestSupport.server answering the API calls. The companion starts that server before any App
 * exists. Each test registers the instance on the default EventBus, so onEvent records every
 * EventMessage in events for later checks. Tests build activities, click their bound views and
 * advance the main looper through TestSupport. They then read the results from shared preferences,
 * toasts, dialogs and started intents. The SMS code a test types is read back from the server with
 * codeFor, so no code is fixed in the test.
 */
package com.melvetix.mysp

import android.app.Activity
import android.content.Context
import android.view.View
import app.core.common.dialog.DialogHolder
import app.core.common.user.LoginCallback
import app.core.event.EventMessage
import app.core.model.EventViewModel
import app.shared.core.user.UserRepository
import com.melvetix.mysp.ui.browser.BrowserActivity
import com.melvetix.mysp.ui.set.SetActivity
import com.melvetix.mysp.ui.user.LoginActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Login by SMS code, logout from the settings, and the start-up config, against the API server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        // App.onCreate fetches the start-up config, so the server must run before the first test's App starts.
        @JvmStatic @BeforeClass fun startServer() { TestSupport.server }
    }

    /**
     * JUnit makes a new instance for each test, so this list starts empty and contains or
     * containsAll only see events posted during the current test.
     */
    private val events = ArrayList<Pair<Int, Any?>>()

    /**
     * Receives events only between listen and stop. It stores code and obj as a Pair, so
     * assertions can compare against literal pairs such as 1000004 to true.
     */
    @Subscribe fun onEvent(e: EventMessage) { events.add(e.code to e.obj) }

    // Robolectric's clock starts anew each test, but the click guard keeps its last click: reset it both ways.

    @Before fun listen() { TestSupport.resetClickGuard(); EventBus.getDefault().register(this) }

    /**
     * Unregistering keeps an instance from an earlier test from receiving events posted later in
     * the same process.
     */
    @After fun stop() { TestSupport.resetClickGuard(); EventBus.getDefault().unregister(this) }

    /**
     * Opens an app-private preferences file by name: login data is in user_sp, the start-up config
     * in sp_basic_config and agreement URLs in agreementSP.
     */
    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Builds a JSON request body from string pairs, so the logout test can call the API directly
     * instead of going through LoginActivity.
     */
    private fun json(vararg pairs: Pair<String, String>) =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(mapOf(*pairs)).toString())

    @Test
    fun drawerHeaderOpensLogin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.navView.getHeaderView(0).findViewById<View>(R.id.cl_main_navigation).performClick()
        // The header click only records a start request. The class is resolved from the intent's
        // component and built with that intent, so the assertion checks what was really requested.
        val intent = shadowOf(main.get()).nextStartedActivity
        val opened = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        assertTrue(opened.get() is LoginActivity)
        opened.destroy()
        main.destroy()
    }

    @Test
    fun smsCodeLoginStoresUserAndCloses() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val b = login.get().binding
        // Ten digits keep the button disabled and the eleventh (13812345678) enables it, so
        // enabling follows the full 11-digit number.
        b.edtLoginInputPhoneNum.setText("1381234567")
        assertFalse(b.loginGetVerificationCode.isEnabled)
        b.edtLoginInputPhoneNum.append("8")
        assertTrue(b.loginGetVerificationCode.isEnabled)
        b.loginGetVerificationCode.performClick()
        // A dialog shows while the send request runs. Its going null in DialogHolder marks the
        // request done, so only after that is the server asked for the code.
        assertTrue(DialogHolder.dialog!!.isShowing)
        TestSupport.waitUntil { DialogHolder.dialog == null }
        val code = TestSupport.server.codeFor("13812345678")!!
        // The countdown starts at 60s, and one idled second later it shows 59s.
        assertEquals("60s", b.loginGetVerificationCode.text.toString())
        assertFalse(b.loginGetVerificationCode.isEnabled)
        TestSupport.idleFor(1000)
        assertEquals("59s", b.loginGetVerificationCode.text.toString())
        TestSupport.idleFor(57_000) // each frame moves the clock a little, so check the end with a margin
        assertFalse(b.loginGetVerificationCode.isEnabled)
        // After 1 + 57 + 3 = 61 s the 60 s countdown has surely ended, and both the label and the
        // enabled state are back.
        TestSupport.idleFor(3_000)
        assertEquals("获取验证码", b.loginGetVerificationCode.text.toString())
        assertTrue(b.loginGetVerificationCode.isEnabled)

        // Five characters of the code keep the login button off; the full code enables it.
        b.edtLoginInputVerificationCode.setText(code.take(5))
        assertFalse(b.tvLoginBtn.isEnabled)
        b.edtLoginInputVerificationCode.setText(code)
        assertTrue(b.tvLoginBtn.isEnabled)
        b.tvLoginBtn.performClick()
        // Login completes asynchronously, so the test waits for finishing before reading the
        // stored user.
        TestSupport.waitUntil { login.get().isFinishing }
        assertTrue(login.get().isFinishing)
        val user = prefs("user_sp")
        assertTrue(user.getLong("id", 0) > 0)
        assertEquals("13812345678", user.getString("mobile", null))
        // The default username is built from the last four digits: 13812345678 gives 用户5678.
        assertEquals("用户5678", user.getString("username", null))
        // The access token is stored as a 32-character string, while avatar, refreshToken and sex
        // only need to be present.
        assertEquals(32, user.getString("accessToken", "")!!.length)
        assertTrue(listOf("avatar", "refreshToken", "sex").all { user.contains(it) })
        // Both events must have been posted with true as their object. Their order is not checked.
        assertTrue(events.containsAll(listOf(1000004 to true, 1000005 to true)))
        login.destroy()
    }

    @Test
    fun badNumberSendsNothingAndWrongCodeStays() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val b = login.get().binding
        // 12812345678 is rejected before any request: the toast shows and no dialog is ever
        // created.
        b.edtLoginInputPhoneNum.setText("12812345678")
        b.loginGetVerificationCode.performClick()
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        b.edtLoginInputVerificationCode.setText("123456")
        // Puts 600 ms between this click and the earlier click on loginGetVerificationCode, so the
        // click guard lets it through.
        TestSupport.idleFor(600)
        b.tvLoginBtn.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // A wrong code keeps the activity open and stores nothing in user_sp.
        assertFalse(login.get().isFinishing)
        assertFalse(prefs("user_sp").contains("id"))
        login.destroy()
    }

    @Test
    fun startUpConfigIsStoredAndAgreementLinksUseIt() {
        // The config request is sent when App starts, so the test waits for cpUrl to be stored
        // instead of reading at once.
        TestSupport.waitUntil { prefs("agreementSP").contains("cpUrl") }
        val base = TestSupport.server.base()
        val config = prefs("sp_basic_config")
        // Every stored URL is the server's base plus a path, so these checks hold whatever base()
        // returns.
        assertEquals(base + "package/mysp.apk", config.getString("url", null))
        assertEquals(1, config.getInt("type", -1))
        assertEquals("2", config.getString("version_code", null))
        assertEquals("1. 修复已知问题\n2. 优化播放体验", config.getString("content", null))
        val pages = listOf("uaUrl" to "user-agreement", "ppUrl" to "privacy-policy", "vsUrl" to "teenager-protection", "cpUrl" to "child-policy")
        for ((key, page) in pages) assertEquals(base + "page/" + page, prefs("agreementSP").getString(key, null))

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // Each agreement link must start BrowserActivity with its title and the URL built from the
        // stored config.
        for ((view, title, page) in listOf(Triple(login.get().binding.tvProtocol, "用户协议", "user-agreement"),
                Triple(login.get().binding.tvSecret, "隐私政策", "privacy-policy"))) {
            view.performClick()
            val intent = shadowOf(login.get()).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
            assertEquals(title, intent.getStringExtra("title"))
            assertEquals(base + "page/" + page, intent.getStringExtra("url"))
        }
        login.destroy()
    }

    @Test
    fun logoutFromSettingsAsksThenClearsUser() {
        val signedOut = Robolectric.buildActivity(SetActivity::class.java).setup()
        // With no user stored, the logout entry is hidden.
        assertEquals(View.GONE, signedOut.get().binding.tvLoginOutSafely.visibility)
        signedOut.destroy()
        // Logs in through the API and LoginCallback directly, skipping LoginActivity, so the user
        // data is stored before SetActivity is built again.
        val api = UserRepository(EventViewModel()).api()
        api.sendSmsCode(json("mobile" to "13912345678", "type" to "1")).blockingFirst()
        LoginCallback().accept(api.loginBySms(json("mobile" to "13912345678",
            "verifyCode" to TestSupport.server.codeFor("13912345678")!!)).blockingFirst()!!.data)

        val set = Robolectric.buildActivity(SetActivity::class.java).setup()
        val button = set.get().binding.tvLoginOutSafely
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // The same dialog object serves both logout clicks, so its buttons are looked up on it
        // again after the second click.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_confirm).performClick() // 留下
        assertFalse(dialog.isShowing)
        // tv_confirm only dismisses, and the user id stays stored.
        assertTrue(prefs("user_sp").contains("id"))

        button.performClick()
        // Puts 600 ms between the two clicks on the logout entry, so the click guard accepts the
        // second one.
        TestSupport.idleFor(600)
        dialog.findViewById<View>(R.id.tv_cancel).performClick() // 继续
        TestSupport.waitUntil { set.get().isFinishing }
        assertTrue(set.get().isFinishing)
        // Continuing clears every key in user_sp, posts the event with false and finishes the
        // activity.
        assertTrue(prefs("user_sp").all.isEmpty())
        assertTrue(events.contains(1000004 to false))
        set.destroy()
    }
}
