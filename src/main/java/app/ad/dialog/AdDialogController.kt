package app.ad.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import app.R
import app.common.dialog.BottomSheetDialog
import app.util.ad.BannerAdLoader
import app.util.ad.TTAdManagerHolder
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Builds one bottom-sheet dialog with a banner and reuses it until it is dismissed; dismissing
 * calls release(), so the next show() builds a new dialog and loads a new banner.
 */
class AdDialogController {
    private var job: CoroutineScope? = null
    private var dialog: BottomSheetDialog? = null
    private var retryCount = 0

    fun show(context: Context) {
        if (dialog == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null)
            val ttDialog = BottomSheetDialog(context, contentView, Gravity.BOTTOM).apply {
                setWindowOptions(true, false, false, 0.07f)
                create()
            }
            dialog = ttDialog

            // Checked after dialog is assigned, so if this throws, later show() calls skip the
            // load and only show the dialog.
            if (!TTAdManagerHolder.initialized) {
                throw RuntimeException("TTAdSdk is not init, please check.")
            }
            val ad = TTAdSdk.getAdManager().createAdNative(context)
            val bannerLayout = contentView.findViewById<FrameLayout>(R.id.flBannerView)
            // Banner width in dp: screen width converted to dp, minus 12
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = windowManager.defaultDisplay?.width?.toFloat() ?: 0f
            // Example: 1080 px at density 3.0 gives (360 + 0.5).toInt() = 360, minus 12 = 348 dp.
            val widthDp = (screenWidth / context.resources.displayMetrics.density + 0.5f).toInt() - 12f
            BannerAdLoader.loadBanner(ad, bannerLayout, "your_banner_code_id", widthDp, 0f)

            ttDialog.dialog.setOnDismissListener(DismissListener(this))
        }
        dialog?.show()
    }

    fun release() {
        job?.cancel()
        job = null
        dialog?.dismiss()
        dialog = null
        retryCount = 0
    }

    /**
     * Clears its reference after the first dismiss, so any later callback does nothing.
     */
    private class DismissListener(var dialog: AdDialogController?) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialogInterface: DialogInterface?) {
            dialog?.release()
            dialog = null
        }
    }

}
