package app.contentpage

import android.view.ViewGroup
import app.ad.dialog.BannerAdManager
import app.util.Logger
import com.kwad.sdk.api.KsContentPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ExternalViewBridge(private val host: FeedFragment) : KsContentPage.ExternalViewControlListener {

    override fun addView(rootView: ViewGroup) {
        Logger.d("aa", "addView")
        // Each addView makes a new BannerAdManager and replaces the host's reference, so
        // removeView only stops the latest one.
        val controller = BannerAdManager()
        host.controller = controller
        val context = rootView.context
        // Restart the banner work on a fresh main-thread scope
        controller.scope?.cancel()
        controller.scope = null
        controller.adView = null
        val scope = CoroutineScope(Dispatchers.Main)
        // Refreshes every 10000 ms on the main thread until removeView cancels this scope.
        scope.launch {
            controller.autoRefresh(context, 10000L)
        }
        controller.scope = scope
    }

    override fun removeView(rootView: ViewGroup) {
        Logger.d("aa", "removeView")
        host.controller?.let { controller ->
            controller.scope?.cancel()
            controller.scope = null
            controller.adView = null
        }
    }

}
