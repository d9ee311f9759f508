/*
 * Shows a bottom-anchored dialog that holds a banner ad, and tears it down when the dialog is
 * dismissed. show() builds the dialog, starts the banner load and registers the dismiss listener
 * only when no dialog is held; later calls just redisplay it. Dismissal calls release(), which
 * cancels scope, drops the dialog and resets retryCount, so the next show() builds everything
 * afresh.
 */
package app.ad.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import app.ad.AdSdkConfig
import app.ad.BannerAdManager
import app.core.ui.dialog.CommonDialog
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melvetix.mysp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class AdDialogController {
    /**
     * Cancelled and cleared by release(), whether a dismissal or a direct call triggers it.
     */
    var scope: CoroutineScope? = null
    var dialog: CommonDialog? = null
    var retryCount = 0

    fun show(context: Context) {
        if (dialog == null) {
            // Checked before any dialog is built, so if this throws, the next show() tries again.
            if (!AdSdkConfig.isInitialized) {
                throw RuntimeException("TTAdSdk is not init, please check.")
            }
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null)
            val ttDialog = CommonDialog(context, contentView, Gravity.BOTTOM).apply {
                configure(true, false, false, 0.07f)
                show()
            }
            dialog = ttDialog

            val ad = TTAdSdk.getAdManager().createAdNative(context)
            val bannerLayout = contentView.findViewById<FrameLayout>(R.id.flBannerView)
            // Banner width in dp: screen width converted to dp, minus 12
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = windowManager.defaultDisplay?.width?.toFloat() ?: 0f
            // The +0.5 rounds to the nearest dp before the 12 is subtracted; for example, 1080 px
            // at density 3.0 gives 360.5, which truncates to 360, so widthDp is 348.
            val widthDp = (screenWidth / context.resources.displayMetrics.density + 0.5f).toInt() - 12f
            BannerAdManager.loadBanner(ad, bannerLayout, "your_banner_code_id", widthDp, 0f)

            // Any dismissal, including one by the user, releases the controller, so a later show()
            // rebuilds the dialog and reloads the banner.
            ttDialog.dialog.setOnDismissListener(DismissListener(this))
        }
        dialog?.display()
    }

    fun release() {
        scope?.cancel()
        scope = null
        dialog?.dismiss()
        dialog = null
        retryCount = 0
    }

    /**
     * Drops its controller after the first callback, so later dismiss notifications release
     * nothing more.
     */
    private class DismissListener(var controller: AdDialogController?) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialogInterface: DialogInterface?) {
            controller?.release()
            controller = null
        }
    }

}
