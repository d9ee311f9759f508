/*
 * Receives the SDK's full-screen video ad callbacks and writes each one to the log under the tag
 * FullScreenAd. None of them change app state.
 */
package app.core

import app.core.util.Logger
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.melvetix.mysp.MainActivity

/**
 * Logs what happens to the daily full-screen video ad shown over [activity].
 */
class AdInteractionListener(private val activity: MainActivity) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Only onAdShow adds the host activity's class name to its log line.
     */
    override fun onAdShow() = Logger.log("FullScreenAd", "onAdShow " + activity.localClassName)
    override fun onAdVideoBarClick() = Logger.log("FullScreenAd", "onAdVideoBarClick")
    override fun onAdClose() = Logger.log("FullScreenAd", "onAdClose")
    override fun onVideoComplete() = Logger.log("FullScreenAd", "onVideoComplete")
    override fun onSkippedVideo() = Logger.log("FullScreenAd", "onSkippedVideo")
}
