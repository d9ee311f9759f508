package app.feed

import app.contentpage.ContentShareListener
import com.kwad.sdk.api.KsContentPage

/**
 * Shares a small-video item from its page.
 */
class FeedShareListener(private val fragment: FeedFragment) : KsContentPage.KsShareListener {
    override fun onClickShareButton(shareData: String?) {
        ContentShareListener.share(fragment.requireActivity(), shareData)
    }
}
