/*
 * Logs each playback callback of the content page under the tag "aa", together with the item, and
 * does nothing else. onVideoPlayError leaves its what and extra codes out of the log.
 */
package app.contentpage

import app.core.util.Logger
import com.kwad.sdk.api.KsContentPage

class VideoPlayListener : KsContentPage.VideoListener {
    /**
     * The item appears through its toString(), so the log shows whatever that method returns.
     */
    override fun onVideoPlayCompleted(contentItem: KsContentPage.ContentItem) {
        Logger.log("aa", "onVideoPlayCompleted item=$contentItem")
    }

    override fun onVideoPlayError(contentItem: KsContentPage.ContentItem, what: Int, extra: Int) {
        Logger.log("aa", "onVideoPlayError item=$contentItem")
    }

    override fun onVideoPlayPaused(contentItem: KsContentPage.ContentItem) {
        Logger.log("aa", "onVideoPlayPaused item=$contentItem")
    }

    override fun onVideoPlayResume(contentItem: KsContentPage.ContentItem) {
        Logger.log("aa", "onVideoPlayResume item=$contentItem")
    }

    override fun onVideoPlayStart(contentItem: KsContentPage.ContentItem) {
        Logger.log("aa", "onVideoPlayStart item=$contentItem")
    }
}
