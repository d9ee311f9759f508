/*
 * A singleton holding the toast strategy and provider. showToast does nothing until strategy is
 * set.
 */
package app.common.toast

import android.app.Application
import app.toast.ToastStrategy
import app.toast.config.ToastProvider

/**
 * Shows toasts through the strategy and provider that App wires in.
 */
object ToastUtils {
    lateinit var application: Application
    var strategy: ToastStrategy? = null
    var toastProvider: ToastProvider? = null

    fun showToast(text: String) {
        strategy?.show(text)
    }
}
