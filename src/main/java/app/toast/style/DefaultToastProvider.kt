package app.toast.style

import android.content.Context
import android.widget.Toast
import app.toast.config.ToastProvider

class DefaultToastProvider : ToastProvider {
    override fun create(context: Context, text: CharSequence): Toast =
        Toast.makeText(context, text, Toast.LENGTH_SHORT)
}
