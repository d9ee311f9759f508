/*
 * Loads one express banner ad into a FrameLayout and sets up its dislike handling. loadBanner
 * clears the container and asks TTAdNative for a single ad. LoadListener then stores the ad,
 * attaches listeners, calls showDislike and renders it, and ExpressInteractionListener adds the
 * rendered view. The container is held only by WeakReference, so each step skips its work once the
 * container is gone. isDownloading is shared with DownloadListener.
 */
package app.ad

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.melvetix.mysp.widget.dialog.DislikeDialog
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * 方法均为同步方法，保证多线程下的线程安全
 *
 * @Description: banner 广告
 *
 */
object BannerAdManager {
    // "下载中"日志每次加载只打印一次
    @JvmField
    var isDownloading: Boolean = false

    /**
     * 设置不感兴趣的弹窗或回调
     */
    @Synchronized
    fun showDislike(ad: TTNativeExpressAd, containerRef: WeakReference<FrameLayout>, customizeDislike: Boolean) {
        // Once the container is collected there is no context for a dialog, so nothing is set up.
        if (containerRef.get() == null) {
            return
        }
        val container = containerRef.get()!!

        val context = container.context
        if (customizeDislike) {
            //使用自定义样式
            val dislikeInfo = ad.dislikeInfo
            // Without filter words the custom dialog has nothing to offer, so no dislike handling
            // is attached.
            if (dislikeInfo == null || dislikeInfo.filterWords == null || dislikeInfo.filterWords.isEmpty()) {
                return
            }
            val dialogRef = Ref.ObjectRef<DislikeDialog?>()
            val dislikeDialog = DislikeDialog(context, dislikeInfo)
            dialogRef.element = dislikeDialog
            dislikeDialog.filterWordClickListener = DislikeFilterListener(ad, containerRef)
            dislikeDialog.personalizationPromptClickListener = PersonalizationListener
            dislikeDialog.setOnDismissListener(DismissListener(dialogRef))
            ad.setDislikeDialog(dialogRef.element)
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(context as Activity, DislikeCallback(containerRef))
        }
    }


    /**
     * load广告
     */
    @Synchronized
    fun loadBanner(
        adNative: TTAdNative,
        container: FrameLayout?,
        adCodeId: String,
        width: Float,
        height: Float
    ) {
        // Reset so that DownloadListener logs its first progress callback again for this load.
        isDownloading = false
        val containerRef = WeakReference<FrameLayout>(container)
        val adRef = Ref.ObjectRef<TTNativeExpressAd?>()

        containerRef.get()?.removeAllViews()
        val adSlot = AdSlot.Builder()
            .setCodeId(adCodeId)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width, height)
            .build()
        adNative.loadBannerExpressAd(adSlot, LoadListener(containerRef, adRef, adCodeId))
    }

}
