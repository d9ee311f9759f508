/*
 * Logs every playback callback for the content page's videos under the ContentPage tag, with the
 * item's string form, and changes no state.
 */
package app.contentpage

import com.kwad.sdk.api.KsContentPage
import app.core.util.Logger

internal class ContentVideoListener : KsContentPage.VideoListener {
   override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
      Logger.log("ContentPage", "视频PlayStart: $item")
   }

   override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
      Logger.log("ContentPage", "视频PlayPaused: $item")
   }

   override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
      Logger.log("ContentPage", "视频PlayResume: $item")
   }

   override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
      Logger.log("ContentPage", "视频PlayCompleted: $item")
   }

   /**
    * Only the item is logged here; the error code and extra value are not written out.
    */
   override fun onVideoPlayError(item: KsContentPage.ContentItem, code: Int, extra: Int) {
      Logger.log("ContentPage", "视频PlayError: $item")
   }
}
