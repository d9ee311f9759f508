/*
 * Logs every page lifecycle callback of the feed with the item's string form, using the logTag of
 * the FeedFragment it was built with, so all feed logs share one tag.
 */
package app.feed

import com.kwad.sdk.api.KsContentPage
import app.core.util.Logger

class FeedPageListener(private val fragment: FeedFragment) : KsContentPage.PageListener {
   override fun onPageEnter(item: KsContentPage.ContentItem) {
      Logger.log(fragment.logTag, "onPageEnter item=$item")
   }

   override fun onPageLeave(item: KsContentPage.ContentItem) {
      Logger.log(fragment.logTag, "onPageLeave item=$item")
   }

   override fun onPagePause(item: KsContentPage.ContentItem) {
      Logger.log(fragment.logTag, "onPagePause item=$item")
   }

   override fun onPageResume(item: KsContentPage.ContentItem) {
      Logger.log(fragment.logTag, "onPageResume item=$item")
   }
}
