/*
 * Runs the whole app once to show its main screen rather than to assert anything. It installs
 * providers and starts the launcher activity from the package's launch intent. It then lets the
 * main looper run so that a splash, if one was started, can finish on its own. Last, it gathers
 * the visible texts and draws the window's decor view at the configured 360×720 dp xhdpi size into
 * a PNG.
 */
package com.melvetix.mysp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric (its host here), as the README says: the real App, the
 * manifest's launcher activity, the start-up splash run until it closes; then prints the texts of
 * the main screen and writes target/main-screen.png. Not part of the test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        TestSupport.installProviders()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is read from the manifest's launch intent and cast on the assumption
        // that it is MainActivity.
        val main = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<MainActivity>, launch).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))
        // The foreground event opens the splash screen; run it until it closes by itself.
        val splashIntent = shadowOf(main).nextStartedActivity
        if (splashIntent != null) {
            val splash = Robolectric.buildActivity(Class.forName(splashIntent.component!!.className) as Class<android.app.Activity>, splashIntent).setup().get()
            println("splash: " + splash.javaClass.simpleName)
            var waited = 0
            // At most 30 one-second steps, so a splash that never closes stops the wait after
            // about 30 s.
            while (!splash.isFinishing && waited++ < 30) looper.idleFor(Duration.ofSeconds(1))
            println("splash closed: " + splash.isFinishing)
        }
        looper.idleFor(Duration.ofSeconds(3))
        val texts = ArrayList<String>()
        collect(main.window.decorView, texts)
        println("main screen texts: " + texts.joinToString(" | "))
        val root = main.window.decorView
        // With native graphics mode drawing produces real pixels, and the decor view's size
        // follows the configured qualifiers.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }

    /**
     * A depth-first walk that skips hidden subtrees, since isShown is false inside them, and keeps
     * non-blank TextView texts in view order.
     */
    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
