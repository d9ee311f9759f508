/*
 * Starts an APK download when the install button is tapped and hands the finished file to the
 * system package installer. A click is dropped when ClickGuard refuses it, or with a bad-network
 * toast when there is no available active network. While downloading, the cancel and install
 * buttons give way to the progress view. On failure they return, the cancel button to the
 * visibility it had at click time, so a forced update keeps it hidden. The URL comes from the same
 * sp_basic_config preferences the update dialog reads.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.common.toast.ToastUtils
import app.util.ClickGuard
import app.core.util.Logger
import app.core.util.download.ApkDownloader
import com.melvetix.mysp.MainActivity
import com.melvetix.mysp.R
import com.melvetix.mysp.widget.progressview.ProgressView
import java.io.File

class UpdateDownloadClickListener(
    private val activity:MainActivity,
    private val cancelView: TextView,
    private val installView: TextView,
    private val progressView: ProgressView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Set when the click must stop; the network is checked only after ClickGuard allows the
        // click.
        var flag = false
        if(ClickGuard.canClick()) {
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isAvailable) {
                flag = true
                ToastUtils.showToast(activity.getString(R.string.bad_network))
            }
        } else {
            flag = true
        }
        if(flag) return
        val listener = object : ApkDownloader.DownloadListener{

            // Starts at -1 so the first report, even 0, always updates the view.
            private var lastProgress = -1
            // Captured when the listener is created at click time, before onStart hides the
            // button.
            private val cancelVisibility = cancelView.visibility

            override fun onSuccess(path: String?) {
                // A null or empty path starts nothing and leaves the progress view showing.
                if(!path.isNullOrEmpty()){
                    try {
                        val file = File(path)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val contentUri = FileProvider.getUriForFile(
                                    activity,
                                    activity.packageName + ".fileprovider",
                                file)
                            intent.setDataAndType(
                                    contentUri,
                                    "application/vnd.android.package-archive")
                        } else {
                            intent.setDataAndType(
                                    Uri.fromFile(file),
                                    "application/vnd.android.package-archive")
                        }
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.log("aa", e.toString())
                    }
                }
            }

            override fun onStart() {
                cancelView.visibility = View.GONE
                installView.visibility = View.GONE
                progressView.visibility = View.VISIBLE
            }

            override fun onProgress(progress: Int) {
                // Repeated values skip redrawing; reports 42, 42, 43 update the view twice.
                if(lastProgress != progress) {
                    lastProgress = progress
                    progressView.setProgress(progress)
                    progressView.setLabelText("当前进度 $progress%")
                }
            }

            override fun onFailure(e: Throwable) {
                Logger.log("aa", e.toString())
                // The buttons come back so the download can be tried again.
                ToastUtils.showToast("下载失败")
                cancelView.visibility = cancelVisibility
                installView.visibility = View.VISIBLE
                progressView.visibility = View.GONE
            }
        }
        // A missing url becomes an empty string and is passed to ApkDownloader as is.
        val url = activity.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
            .getString("url", "") ?: ""
        ApkDownloader(activity, url)
            .apply { downloadListener = listener }.start()
    }

}
