/*
 * Two process-wide flags, both false until something sets them.
 */
package app.core.event

/**
 * Ad state shared by App's foreground observer and ForegroundAdActivity.
 */
object adState {
    var skipNextForeground = false
    var showing = false
}
