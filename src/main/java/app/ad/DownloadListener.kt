/*
 * Logs each stage of an ad's app download and install with a fixed message, ignoring the byte
 * counts and names passed in. Progress is the one repeated callback, and it is logged only once
 * per load.
 */
package app.ad

import app.core.util.Logger
import com.bytedance.sdk.openadsdk.TTAppDownloadListener

internal class DownloadListener : TTAppDownloadListener {
    override fun onIdle() {
        Logger.log("TTAdUtils", "点击开始下载")
    }

    override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        // The shared flag lets only the first call log, so ten progress callbacks after loadBanner
        // resets the flag give one line.
        if (!BannerAdManager.isDownloading) {
            BannerAdManager.isDownloading = true
            Logger.log("TTAdUtils", "下载中，点击暂停")
        }
    }

    override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        Logger.log("TTAdUtils", "下载暂停，点击继续")
    }

    override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        Logger.log("TTAdUtils", "下载失败，点击重新下载")
    }

    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
        Logger.log("TTAdUtils", "点击安装载")
    }

    override fun onInstalled(fileName: String, appName: String) {
        Logger.log("TTAdUtils", "安装完成，点击图片打开")
    }
}
