package app.core.utils

import android.content.Context
import android.view.View

object StatusBarUtils {
    /** Pads the top of [view] by the status bar height, for screens drawn under the status bar. */
    fun setStatusBarPadding(context: Context, view: View) {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }
}
