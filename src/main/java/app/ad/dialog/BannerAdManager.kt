package app.ad.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import app.ad.AdSdkConfig
import app.core.ui.dialog.CommonDialog
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melvetix.mysp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

class BannerAdManager {
    var scope: CoroutineScope? = null
    var adSlot = 0
    var adDialog: CommonDialog? = null
    fun showBannerAd(context: Context) {
        // The dialog is built once and shown again until it is dismissed; the next call then
        // builds a new one.
        if(adDialog == null){
            // Thrown before any dialog is built, so nothing is kept. AdRefreshJob logs it and
            // keeps looping.
            if (!AdSdkConfig.isInitialized) {
                throw RuntimeException("TTAdSdk is not init, please check.")
            }
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_banner_ad, null)
            adDialog = CommonDialog(context, contentView, Gravity.BOTTOM)
            adDialog?.configure(true, false, false, 0f)
            adDialog?.show()
            // 轮换使用的广告位
            var adId = ""
            // adSlot cycles 0, 1, 2, 0, choosing a different ad id each time a dialog is built.
            // Any other value uses the first id and leaves adSlot unchanged.
            when(adSlot){
                0 ->{
                    adSlot = 1
                    adId = "YOUR_BANNER_AD_ID_1"
                }
                1 ->{
                    adSlot = 2
                    adId = "YOUR_BANNER_AD_ID_2"
                }

                2 ->{
                    adSlot = 0
                    adId = "YOUR_BANNER_AD_ID_3"
                }
                else ->{
                    adId = "YOUR_BANNER_AD_ID_1"
                }
            }

            val ttAdManager = TTAdSdk.getAdManager()
            val ttAdNative = ttAdManager.createAdNative(context)
            val adContainer = contentView.findViewById<FrameLayout>(R.id.ad_container)
            val dm = context.resources.displayMetrics
            val screenWidth = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.width
            // Pixels become dp, rounded, minus 12 dp. For example, 1080 px at density 3.0 gives
            // 360 dp, then 348f.
            val adWidth = ((screenWidth?.toFloat() ?: 0f) / dm.density + 0.5f).toInt() - 12f//广告宽度 单位dp
            app.ad.BannerAdManager.loadBanner(
                ttAdNative,
                adContainer,
                adId,
                adWidth,
                0f
            )
            // Any dismissal drops the dialog and cancels scope while it is active, including the
            // timed dismiss in AdRefreshJob.
            adDialog!!.dialog.setOnDismissListener { adDialog = null; if (scope?.isActive == true) scope!!.cancel() }
        }
        adDialog?.display()
    }

}
