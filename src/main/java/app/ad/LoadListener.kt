/*
 * Handles the outcome of loadBannerExpressAd. An error empties the container. A successful load
 * stores the first ad in the shared holder, attaches the interaction listener and the custom
 * dislike dialog, and adds a download listener only when interactionType is 4. It then renders the
 * ad.
 */
package app.ad

import android.widget.FrameLayout
import app.core.util.Logger
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class LoadListener(
    private val containerRef: WeakReference<FrameLayout>,
    private val adRef: Ref.ObjectRef<TTNativeExpressAd?>,
    private val adCodeId: String
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String) {
        Logger.log(
            "TTAdUtils",
            "load error : $code, $message"
        )
        containerRef.get()?.removeAllViews()
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        // A null or empty list leaves the container as loadBanner cleared it.
        if (ads == null || ads.size == 0) {
            return
        }
        adRef.element = ads[0]
        Logger.log("TTAdUtils", "===================== : $adCodeId")
        Logger.log(
            "TTAdUtils",
            "===================== :  : " + adCodeId.subSequence(3, 9)
        )
        val ad = adRef.element!!
        synchronized(BannerAdManager) {
            synchronized(BannerAdManager) {
                ad.setExpressInteractionListener(ExpressInteractionListener(containerRef))
            }
            BannerAdManager.showDislike(ad, containerRef, true)
            // 下载类广告才设置下载监听
            if (ad.interactionType == 4) {
                synchronized(BannerAdManager) {
                    ad.setDownloadListener(DownloadListener())
                }
            }
        }
        // render runs last, after every listener is attached, so the render callbacks reach
        // ExpressInteractionListener.
        adRef.element!!.render()
    }
}
