/*
 * Handles the SDK's default dislike popup: choosing a reason shows a toast naming it and empties
 * the container, while show does nothing and cancel only logs.
 */
package app.ad

import android.widget.FrameLayout
import app.core.util.Logger
import com.bytedance.sdk.openadsdk.TTAdDislike
import app.common.toast.ToastUtils
import java.lang.ref.WeakReference

class DislikeCallback internal constructor(private val containerRef: WeakReference<FrameLayout>) :
    TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {}
    override fun onSelected(position: Int, value: String, enforce: Boolean) {
        ToastUtils.showToast("点击 $value")
        //用户选择不喜欢原因后，移除广告展示
        containerRef.get()?.removeAllViews()
        // enforce is only logged; the container is emptied either way.
        if (enforce) {
            Logger.log("TTAdUtils", "模版Banner 穿山甲sdk强制将view关闭了")
        }
    }

    override fun onCancel() {
        Logger.log("TTAdUtils", "点击取消")
    }
}
