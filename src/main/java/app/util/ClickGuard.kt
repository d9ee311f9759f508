package app.util

import android.os.SystemClock

/**
 * Click guard run before each network action: true unless the last accepted click was under
 * [MIN_INTERVAL] ms ago.
 */
object ClickGuard {
    private const val MIN_INTERVAL = 500L
    private var lastClick = -MIN_INTERVAL

    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < MIN_INTERVAL) return false
        lastClick = now
        return true
    }
}
