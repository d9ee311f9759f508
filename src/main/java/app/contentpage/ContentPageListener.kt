/*
 * Logs each content page lifecycle callback (enter, leave, pause and resume) under the
 * "ContentPage" tag, appending the item's string form to a fixed prefix; it keeps no state and
 * does nothing besides logging.
 */
package app.contentpage

import app.core.util.Logger
import com.kwad.sdk.api.KsContentPage

class ContentPageListener: KsContentPage.PageListener {

    override fun onPageEnter(item: KsContentPage.ContentItem) {
        Logger.log(
            "ContentPage", "页面Enter:" +
                    item
        )
    }
    override fun onPageLeave(item: KsContentPage.ContentItem) {
        Logger.log(
            "ContentPage", "页面Leave: " +
                    item
        )
    }
    override fun onPagePause(item: KsContentPage.ContentItem) {
        Logger.log(
            "ContentPage", "页面Pause" +
                    item
        )
    }

    override fun onPageResume(item: KsContentPage.ContentItem) {
        Logger.log(
            "ContentPage", "页面Resume:" +
                    item
        )
    }

}
