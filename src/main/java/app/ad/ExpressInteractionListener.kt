/*
 * Receives the rendered banner's events: clicks, shows and render failures are only logged, and a
 * successful render places the ad view in the container.
 */
package app.ad

import android.view.View
import android.widget.FrameLayout
import app.core.util.Logger
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import java.lang.ref.WeakReference

internal class ExpressInteractionListener(private val containerRef: WeakReference<FrameLayout>) :
    TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View, type: Int) {
        Logger.log("TTAdUtils", "广告被点击")
    }

    override fun onAdShow(view: View, type: Int) {
        Logger.log("TTAdUtils", "广告展示")
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        Logger.log("TTAdUtils", "$msg code:$code")
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        Logger.log("TTAdUtils", "渲染成功")
        // Clearing first leaves the container with this one view; both calls are skipped if the
        // container was collected.
        containerRef.get()?.removeAllViews()
        containerRef.get()?.addView(view)
    }
}
