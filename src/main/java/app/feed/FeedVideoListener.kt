/*
 * Logs each video playback callback of the feed page with the item's string form. The tag is read
 * from the given FeedFragment's logTag at each call, so a changed tag applies at once.
 */
package app.feed

import com.kwad.sdk.api.KsContentPage
import app.core.util.Logger

class FeedVideoListener(private val fragment: FeedFragment) : KsContentPage.VideoListener {
   override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
      Logger.log(fragment.logTag, "onVideoPlayStart item=$item")
   }

   override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
      Logger.log(fragment.logTag, "onVideoPlayPaused item=$item")
   }

   override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
      Logger.log(fragment.logTag, "onVideoPlayResume item=$item")
   }

   override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
      Logger.log(fragment.logTag, "onVideoPlayCompleted item=$item")
   }

   /**
    * The error code and extra value are not included in this log line.
    */
   override fun onVideoPlayError(item: KsContentPage.ContentItem, code: Int, extra: Int) {
      Logger.log(fragment.logTag, "onVideoPlayError item=$item")
   }
}
