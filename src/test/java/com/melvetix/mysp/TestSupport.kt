/*
 * Starts one shared API server on first use, and drives Robolectric's main looper for the tests.
 * waitUntil alternates looper idles with real sleeps, so replies that arrive on background threads
 * get their posted callbacks run. idleFor instead moves the looper's own clock forward.
 * resetClickGuard clears ClickGuard's stored click by reflection, so a test's first click is not
 * judged against the previous test's last one.
 */
package com.melvetix.mysp

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.util.ClickGuard
import apiserver.ApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the tests share: the host's start steps, the API server, and waiting for the main looper. */
object TestSupport {
    /** The app's API server replacement, on the port of the app's api_base_url setting. */
    val server: ApiServer by lazy { ApiServer.start(8765) }

    /** Robolectric creates manifest providers only on use; Android installs them before any activity. */
    fun installProviders() {
        // The lifecycle library's ProcessLifecycleOwnerInitializer sets up the process-wide
        // lifecycle owner when it is created, so this has to run before anything reads that owner.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.melvetix.mysp.lifecycle-process")
    }

    /** Runs the main looper (and lets background requests answer) until [done] or 10 s pass. */
    fun waitUntil(done: () -> Boolean) {
        // The deadline uses wall-clock time because idle() does not advance Robolectric's paused
        // looper clock.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The real sleep gives background threads time to finish and post their results to the
            // main looper.
            Thread.sleep(20)
        }
        // A final idle runs whatever became ready during the last sleep, and it runs after a
        // timeout too. Running out of time raises nothing, so the caller's asserts must catch it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This advances the looper clock by millis and runs the tasks that fall due, such as delayed
     * posts, without any real time passing.
     */
    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Robolectric restarts its clock for each test, but the click guard (a Kotlin object) keeps its last click: forget it. */
    fun resetClickGuard() = ClickGuard::class.java.getDeclaredField("lastClick").run { isAccessible = true; setLong(null, -500L) }
}
