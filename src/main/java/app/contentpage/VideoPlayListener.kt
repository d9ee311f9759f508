package app.contentpage

import app.util.Logger
import com.kwad.sdk.api.KsContentPage

/**
 * Only logs the content page's playback events; onVideoPlayError logs the item but not what or
 * extra.
 */
class VideoPlayListener : KsContentPage.VideoListener {
    override fun onVideoPlayCompleted(contentItem: KsContentPage.ContentItem) {
        Logger.d("aa", "onVideoPlayCompleted item=$contentItem")
    }

    override fun onVideoPlayError(contentItem: KsContentPage.ContentItem, what: Int, extra: Int) {
        Logger.d("aa", "onVideoPlayError item=$contentItem")
    }

    override fun onVideoPlayPaused(contentItem: KsContentPage.ContentItem) {
        Logger.d("aa", "onVideoPlayPaused item=$contentItem")
    }

    override fun onVideoPlayResume(contentItem: KsContentPage.ContentItem) {
        Logger.d("aa", "onVideoPlayResume item=$contentItem")
    }

    override fun onVideoPlayStart(contentItem: KsContentPage.ContentItem) {
        Logger.d("aa", "onVideoPlayStart item=$contentItem")
    }
}
