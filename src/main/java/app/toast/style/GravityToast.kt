package app.toast.style

import android.content.Context
import android.widget.Toast
import app.toast.config.ToastProvider

/**
 * Places the toasts of [provider] at [gravity] with the given offsets and margins.
 */
class GravityToast(
    private val provider: ToastProvider?,
    private val gravity: Int,
    private val xOffset: Int,
    private val yOffset: Int,
    private val horizontalMargin: Float,
    private val verticalMargin: Float
) : ToastProvider {
    override fun create(context: Context, text: CharSequence): Toast =
        (provider ?: DefaultToastProvider()).create(context, text).apply {
            setGravity(gravity, xOffset, yOffset)
            setMargin(horizontalMargin, verticalMargin)
        }
}
