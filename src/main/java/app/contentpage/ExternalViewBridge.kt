package app.contentpage

import android.view.ViewGroup
import app.ad.dialog.AdRefreshJob
import app.ad.dialog.BannerAdManager
import app.core.util.Logger
import com.kwad.sdk.api.KsContentPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ExternalViewBridge(private val host: FeedFragment) : KsContentPage.ExternalViewControlListener {

    override fun addView(rootView: ViewGroup) {
        Logger.log("aa", "addView")
        // Each addView restarts the host's BannerAdManager, so its ad slot rotates from one
        // page view to the next.
        val controller = host.controller ?: BannerAdManager()
        host.controller = controller
        val context = rootView.context
        // Restart the banner work on a fresh main-thread scope
        controller.scope?.cancel()
        controller.scope = null
        controller.adDialog = null
        val scope = CoroutineScope(Dispatchers.Main)
        // Refreshes every 10000 ms on the main thread until removeView cancels this scope.
        scope.launch {
            AdRefreshJob(scope, controller, context, 10000L).start()
        }
        controller.scope = scope
    }

    override fun removeView(rootView: ViewGroup) {
        Logger.log("aa", "removeView")
        host.controller?.let { controller ->
            controller.scope?.cancel()
            controller.scope = null
            controller.adDialog = null
        }
    }

}
