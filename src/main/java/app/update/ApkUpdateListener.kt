/*
 * Handles a click that downloads the app's update APK and passes it to the system installer.
 * onClick drops the click when ClickGuard refuses it or no network is available. Otherwise it
 * reads the download URL from sp_basic_config and starts an ApkDownloader. The downloader's
 * listener drives the views: start hides both buttons and shows the progress view, progress
 * updates its label, success launches the install intent, and failure restores the buttons.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.melvetix.mysp.R
import com.melvetix.mysp.ui.set.AboutUsActivity
import com.melvetix.mysp.widget.progressview.ProgressView
import app.common.toast.ToastUtils
import app.util.ClickGuard
import app.core.util.Logger
import app.core.util.download.ApkDownloader
import java.io.File

class ApkUpdateListener(
   private val activity: AboutUsActivity,
   private val tvCancel: TextView,
   private val tvInstall: TextView,
   private val progressView: ProgressView,
) : View.OnClickListener {

   override fun onClick(view: View?) {
      // cancel is true when the guard rejects the click or the active network is missing or
      // unavailable; only the network case shows a toast.
      val cancel = if (ClickGuard.canClick()) {
         val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
         if (connectivityManager.activeNetworkInfo?.isAvailable ?: false) {
            false
         } else {
            ToastUtils.showToast(activity.getString(R.string.bad_network))
            true
         }
      } else {
         true
      }
      if (cancel) return

      // A missing url key yields an empty string, which is still handed to ApkDownloader.
      val url = activity.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
         .getString("url", "") ?: ""
      val downloader = ApkDownloader(activity, url)
      downloader.downloadListener = object : ApkDownloader.DownloadListener {
         // Starting at -1 means the first reported value, even 0, redraws the view, while a
         // repeated value such as 42 then 42 skips the redraw.
         var currentProgress = -1
         // Captured when the listener is built, before onStart hides tvCancel, so that onFailure
         // can restore its earlier visibility.
         val cancelVisibility = tvCancel.visibility
         override fun onStart() {
            tvCancel.visibility = View.GONE
            tvInstall.visibility = View.GONE
            progressView.visibility = View.VISIBLE
         }

         override fun onProgress(progress: Int) {
            if (this.currentProgress != progress) {
               this.currentProgress = progress
               progressView.setProgress(progress)
               progressView.setLabelText("当前进度 $currentProgress%")
            }
         }

         override fun onSuccess(file: String?) {
            try {
               // A null or empty path skips the install without any message.
               if (!file.isNullOrEmpty()) {
                  val apkFile = File(file)
                  val intent = Intent(Intent.ACTION_VIEW)
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     //加入 uri 权限要求
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                     val contentUri: Uri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".fileprovider",
                        apkFile
                     )
                     intent.setDataAndType(
                        contentUri,
                        "application/vnd.android.package-archive"
                     )
                  } else {
                     intent.setDataAndType(
                        Uri.fromFile(File(file)),
                        "application/vnd.android.package-archive"
                     )
                  }
                  activity.startActivity(intent)
               }
            } catch (t: Exception) {
               t.printStackTrace()
               Logger.log("aa", t.toString())
            }
         }

         override fun onFailure(t: Throwable) {
            Logger.log("aa", t.toString())
            // The buttons come back so the download can be tried again.
            ToastUtils.showToast("下载失败")
            tvCancel.visibility = cancelVisibility
            tvInstall.visibility = View.VISIBLE
            progressView.visibility = View.GONE
         }
      }
      downloader.start()
   }
}
