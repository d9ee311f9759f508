/*
 * Shows a banner dialog, dismisses it ten seconds later and waits intervalMillis, repeating while
 * the scope is active.
 */
package app.ad.dialog

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class AdRefreshJob(
    private val scope: CoroutineScope,
    private val adManager: BannerAdManager,
    private val context: Context,
    private val intervalMillis: Long
) {
    suspend fun start() {
        while (scope.isActive) {
            try {
                adManager.showBannerAd(context)
                delay(10000)
                adManager.adDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                // Every failure, including cancellation, is printed. Only cancellation is
                // rethrown, which ends the loop; any other error skips to the interval wait.
                if (e is CancellationException) throw e
            }
            delay(intervalMillis)
        }
    }
}
