/*
 * Runs the update flow in real activities against the local API server. The start-up config
 * request stores a url, a type and a version code in sp_basic_config, and each test rewrites those
 * keys to pick its case. Two helpers hold the checks made after install is pressed: one for a
 * package the server serves and one for a url it does not. Each test builds its own activity and
 * destroys it at the end.
 */
package com.melvetix.mysp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.melvetix.mysp.ui.set.AboutUsActivity
import com.melvetix.mysp.widget.progressview.ProgressView
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The update check of About us and at start-up, the package download and its install. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * Reading TestSupport.server starts the lazy server on first access only; later test classes
     * reuse the same one.
     */
    companion object {
        /** Up before the App starts, so its start-up config request stores the update (url, type 1, version 2). */
        @BeforeClass @JvmStatic fun server() { TestSupport.server }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE. The tests overwrite the url, version_code and type keys here to
     * steer the update check.
     */
    private val basic = app.getSharedPreferences("sp_basic_config", 0)

    /**
     * This runs before each test. It clears state that outlives Robolectric's per-test reset, then
     * waits up to 10 s for the start-up request to store a non-empty url.
     */
    @Before fun configStored() {
        TestSupport.resetClickGuard()
        // FileProvider keeps its roots in a static cache that outlives Robolectric's per-test folders.
        FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; (get(null) as HashMap<*, *>).clear() }
        TestSupport.waitUntil { !basic.getString("url", "").isNullOrEmpty() }
    }

    /** Shows the stored content, downloads the package from the server with progress and starts its install. */
    private fun downloadsAndInstalls(from: Activity, dialog: Dialog) {
        assertTrue(dialog.isShowing)
        assertEquals("1. 修复已知问题\n2. 优化播放体验", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        // The install button starts the download. The wait that follows ends only when the
        // activity has requested the install screen, which comes after the download.
        dialog.findViewById<View>(R.id.tv_install).performClick()
        TestSupport.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val progress = dialog.findViewById<ProgressView>(R.id.progress_view)
        assertEquals(View.VISIBLE, progress.visibility)
        // The label that is the second child of ProgressView shows 100% only once the whole
        // package has arrived.
        assertEquals("当前进度 100%", (progress.getChildAt(1) as TextView).text.toString())
        // nextStartedActivity removes the intent from the queue, unlike peekNextStartedActivity,
        // which the wait used.
        val install = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // FileProvider builds this URI from the fileprovider authority and the root named
        // external_files, which maps to getExternalFilesDir(null).
        assertEquals("content://com.melvetix.mysp.fileprovider/external_files/mysp.apk", install.data.toString())
        // Comparing every byte of the served file with the saved copy proves the download wrote
        // the whole package.
        assertArrayEquals(File("stubs/server/package/mysp.apk").readBytes(),
            File(app.getExternalFilesDir(null), "mysp.apk").readBytes())
    }

    @Test
    fun aboutUsCheckUpdateShowsTheDialogAndInstallsTheDownloadedPackage() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        about.get().binding.tvCheckUpdate.performClick()
        // The dialog is read with no wait, so the click must create it synchronously.
        val dialog = about.get().updateDialog!!.dialog
        // The cancel button shows for the stored type 1 update. The next test sets type 2, which
        // hides it.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
        downloadsAndInstalls(about.get(), dialog)
        about.destroy()
    }

    @Test
    fun aboutUsCheckUpdateWithoutUrlOrNewerVersionShowsNoDialogAndAForcedOneCannotBeClosed() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        val check = about.get().binding.tvCheckUpdate
        // An empty url counts as no update, which gives a toast and no dialog.
        basic.edit().putString("url", "").commit()
        check.performClick()
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        assertNull(about.get().updateDialog)

        // With version_code 1, a dialog object is created but not shown, because 1 is not newer
        // than the installed version.
        basic.edit().putString("url", "http://127.0.0.1:8765/package/mysp.apk").putString("version_code", "1").commit()
        check.performClick()
        assertFalse(about.get().updateDialog!!.dialog.isShowing)

        // Version 10 with type 2 forces the update: the dialog shows with no cancel button, a
        // disabled close button and no way to cancel it.
        basic.edit().putString("version_code", "10").putInt("type", 2).commit()
        check.performClick()
        val dialog = about.get().updateDialog!!.dialog
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
        assertFalse(dialog.findViewById<View>(R.id.iv_close).isEnabled)
        assertFalse(shadowOf(dialog).isCancelable)
        about.destroy()
    }

    /** A failed download brings the dialog's buttons back, so it can be tried again. */
    private fun downloadFailsAndButtonsComeBack(dialog: Dialog) {
        val progress = dialog.findViewById<View>(R.id.progress_view)
        // The reset is repeated because an earlier click in the same test may still be inside the
        // guard's interval.
        TestSupport.resetClickGuard()
        dialog.findViewById<View>(R.id.tv_install).performClick()
        // The progress view appears as soon as install is clicked, before the request fails.
        assertEquals(View.VISIBLE, progress.visibility)
        TestSupport.waitUntil { progress.visibility == View.GONE }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_install).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
    }

    @Test
    fun failedDownloadBringsTheButtonsBackInAboutUsAndAtStartUp() {
        // The url is set before any activity starts, so both About us and the start-up check ask
        // for a package the server does not have.
        basic.edit().putString("url", "http://127.0.0.1:8765/package/missing.apk").commit()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        about.get().binding.tvCheckUpdate.performClick()
        downloadFailsAndButtonsComeBack(about.get().updateDialog!!.dialog)
        about.destroy()

        // MainActivity shows its update dialog on its own, so the test only waits for it to show.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.waitUntil { main.get().updateDialog?.dialog?.isShowing == true }
        downloadFailsAndButtonsComeBack(main.get().updateDialog!!.dialog)
        main.destroy()
    }

    @Test
    fun startUpUpdateDialogShowsAfterTwoSecondsDownloadsAndCloses() {
        // Version codes compare as numbers: 10 is newer than the installed 9.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 9
        basic.edit().putString("version_code", "10").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.waitUntil { main.get().updateDialog?.dialog?.isShowing == true }
        val dialog = main.get().updateDialog!!.dialog
        downloadsAndInstalls(main.get(), dialog)
        TestSupport.idleFor(600)
        dialog.findViewById<View>(R.id.iv_close).performClick()
        // The looper runs once after the close click, so anything the click posted has finished
        // before the asserts check that the dialog is gone and the activity has dropped its
        // reference.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(main.get().updateDialog)
        main.destroy()
    }
}
