/*
 * Reacts to a reason picked in the custom DislikeDialog by logging it, destroying the ad and
 * emptying the container if it still exists.
 */
package app.ad

import android.widget.FrameLayout
import app.core.util.Logger
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.melvetix.mysp.widget.dialog.DislikeDialog
import java.lang.ref.WeakReference

internal class DislikeFilterListener(
    private val ad: TTNativeExpressAd,
    private val containerRef: WeakReference<FrameLayout>
) :
    DislikeDialog.OnFilterWordClickListener {
    override fun onFilterWordClick(filterword: FilterWord) {
        Logger.log("TTAdUtils", "点击 " + filterword.name)
        //用户选择不喜欢原因后，移除广告展示
        Logger.log("TTAdUtils", "回收 ")
        // The ad is destroyed even when the container is already gone.
        ad.destroy()
        containerRef.get()?.removeAllViews()
    }
}
