package app.toast.config

import android.content.Context
import android.widget.Toast

/**
 * Builds the Toast that shows a text.
 */
interface ToastProvider {
    fun create(context: Context, text: CharSequence): Toast
}
