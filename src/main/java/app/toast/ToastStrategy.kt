package app.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.toast.config.ToastProvider

/**
 * Shows a text on the main thread, in the resumed activity when there is one.
 */
class ToastStrategy {
    lateinit var application: Application
    var activityTracker: ActivityTracker? = null
    var toastProvider: ToastProvider? = null

    fun show(text: CharSequence) {
        val show = Runnable {
            val context = activityTracker?.foregroundActivity ?: application
            toastProvider?.create(context, text)?.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
