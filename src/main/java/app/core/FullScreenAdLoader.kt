/*
 * Loads a full-screen video ad after a two-second delay and shows it as soon as the ad SDK reports
 * it cached. The ad is kept in the activity's fullScreenAd field. The load callback fills that
 * field and the error callback clears it. The cached callback consumes it: it attaches an
 * AdInteractionListener, shows the ad and then nulls the field, so one loaded ad is shown once.
 */
package app.core

import app.ad.AdSdkConfig
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.melvetix.mysp.MainActivity
import kotlinx.coroutines.delay

class FullScreenAdLoader(private val activity: MainActivity) {
    /**
     * Must be called from a coroutine. A RuntimeException thrown when the SDK is not initialized
     * propagates into that coroutine.
     */
    suspend fun load() {
        delay(2000L)
        if (!AdSdkConfig.isInitialized) {
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        val codeId = "YOUR_FULLSCREEN_CODE_ID"
        val expressViewWidth = 500f
        val expressViewHeight = 500f
        val supportDeepLink = true
        // Requests an express view accepted at 500 by 500 with orientation 1 and deep-link
        // support.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .setSupportDeepLink(supportDeepLink).setOrientation(1).build()
        adNativeLoader.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    if (ad != null) {
                        activity.fullScreenAd = ad
                    }
                }

                // This overload, which receives the ad, does nothing; showing happens only in the
                // no-argument overload below.
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                }

                override fun onError(code: Int, message: String?) {
                    if (activity.fullScreenAd != null) {
                        activity.fullScreenAd = null
                    }
                }

                // Checking the field first means nothing is shown if onError cleared it or the
                // load delivered a null ad.
                override fun onFullScreenVideoCached() {
                    if (activity.fullScreenAd != null) {
                        activity.fullScreenAd?.setFullScreenVideoAdInteractionListener(
                            AdInteractionListener(activity)
                        )
                        activity.fullScreenAd?.showFullScreenVideoAd(activity)
                        activity.fullScreenAd = null
                    }
                }
            })
    }
}
