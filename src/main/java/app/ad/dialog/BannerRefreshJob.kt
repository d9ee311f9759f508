/*
 * Works like AdRefreshJob but through AdDialogController. Each round counts an attempt in
 * retryCount, shows the dialog and dismisses it after ten seconds. After the 35th round it cancels
 * the scope and resets the controller.
 */
package app.ad.dialog

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class BannerRefreshJob(
    private val scope: CoroutineScope,
    private val manager: AdDialogController,
    private val context: Context,
    private val intervalMillis: Long
) {
    suspend fun start() {
        while(scope.isActive) {
            try {
                manager.retryCount += 1
                manager.show(context)
                delay(10000)
                manager.dialog?.dismiss()
                // 展示满35次后停止刷新并重置
                if(manager.retryCount == 35){
                    // After cancel the while test fails, so the loop ends once the trailing delay
                    // returns or is cancelled.
                    scope.cancel()
                    manager.dialog?.dismiss()
                    manager.dialog = null
                    manager.retryCount = 0
                }
            } catch(e: Exception) {
                e.printStackTrace()
                if(e is CancellationException) throw e
            }
            delay(intervalMillis)
        }
    }
}
