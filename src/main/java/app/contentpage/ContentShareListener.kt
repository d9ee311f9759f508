/*
 * Receives share clicks from the content page SDK and turns its share data into a plain-text send
 * intent shown through the chooser.
 */
package app.contentpage

import android.content.Context
import android.content.Intent
import com.kwad.sdk.api.KsContentPage
import com.melvetix.mysp.App
import com.melvetix.mysp.model.bean.KsShareData

/**
 * Shares a content page item through the system share chooser.
 */
object ContentShareListener : KsContentPage.KsShareListener {
    override fun onClickShareButton(shareData: String?) {
        share(App.context, shareData)
    }

    /** Parses the SDK's share data and opens the share chooser with its text and link. */
    fun share(context: Context, shareData: String?) {
        val data = KsShareData(shareData)
        // The text is the description and the share URL joined by one space, leaving out whichever
        // is null.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(data.getVideoDesc(), data.getMediaShareUrl()).joinToString(" "))
        // NEW_TASK lets the chooser start from a non-activity context.
        context.startActivity(Intent.createChooser(send, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
