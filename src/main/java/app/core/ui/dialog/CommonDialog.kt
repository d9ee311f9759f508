/*
 * Wraps a Dialog that uses the app's dialog style. The setters only record choices: show copies
 * them onto the dialog and its window, and display makes it visible. Call show before display, or
 * neither the defaults nor earlier settings are applied.
 */
package app.core.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.melvetix.mysp.R

/**
 * A dialog showing [contentView] at [gravity]. Settings take effect on [show], which prepares
 * the dialog; [display] puts it on screen.
 */
class CommonDialog(context: Context, contentView: View, private val gravity: Int) {
    val dialog = Dialog(context, R.style.dialog).apply { setContentView(contentView) }

    /** Whether back closes the dialog. */
    var dismissible = true
    private var closeOnTouchOutside = true
    private var matchWidth = false
    /**
     * How much the window dims what lies behind the dialog, from 0 for none to 1 for full.
     */
    private var dimAmount = 0.5f

    /**
     * Records both flags. A touch outside closes the dialog only when the dialog is also
     * cancelable.
     */
    fun setCancelable(cancelable: Boolean, touchOutside: Boolean) {
        dismissible = cancelable
        closeOnTouchOutside = touchOutside
    }

    /** Whether a touch outside closes the dialog. */
    fun setCloseVisible(visible: Boolean) {
        closeOnTouchOutside = visible
    }

    fun configure(matchWidth: Boolean, cancelable: Boolean, touchOutside: Boolean, dimAmount: Float) {
        this.matchWidth = matchWidth
        this.dimAmount = dimAmount
        setCancelable(cancelable, touchOutside)
    }

    fun show() {
        dialog.setCancelable(dismissible)
        dialog.setCanceledOnTouchOutside(dismissible && closeOnTouchOutside)
        dialog.window?.apply {
            setGravity(gravity)
            setDimAmount(dimAmount)
            // The full-width layout is set only when asked for; otherwise the window keeps its
            // default size.
            if (matchWidth) setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun display() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
