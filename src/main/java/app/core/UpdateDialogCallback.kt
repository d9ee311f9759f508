/*
 * Builds and shows the version-update dialog whenever this Consumer receives a value; the value
 * itself is ignored. Text and mode come from the sp_basic_config preferences. Type 1 is an
 * optional update with the cancel button and close icon active, and type 2 a forced one without
 * them. The dialog is stored on the activity as updateDialog so the click and dismiss listeners,
 * which get only the activity, can reach it. Only types 1 and 2 run the version comparison that
 * decides whether display() is called.
 */
package app.core

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.ui.dialog.CommonDialog
import com.melvetix.mysp.MainActivity
import com.melvetix.mysp.R
import com.melvetix.mysp.widget.progressview.ProgressView
import io.reactivex.functions.Consumer
import unnamed.MainActivityClickListener

class UpdateDialogCallback<T>(private val activity:MainActivity) : Consumer<T> {

    override fun accept(o: T) {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_version_update, null)
        //初始化及设置监听
        var show = false
        val bottomSheetDialog = CommonDialog(activity, contentView, Gravity.CENTER)
        bottomSheetDialog.setCancelable(true, false)
        bottomSheetDialog.show()
        // Stored before the branches below, which reach the dialog only through
        // activity.updateDialog.
        activity.updateDialog = bottomSheetDialog
        val updateProgressBar = contentView.findViewById<ProgressView>(R.id.progress_view)
        val updateCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        val updateForce = contentView.findViewById<ImageView>(R.id.iv_close)
        val updateDownload = contentView.findViewById<TextView>(R.id.tv_install)
        val updateContent = contentView.findViewById<TextView>(R.id.tv_content)
        val sp = activity.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
        val content = sp.getString("content", "")
        updateContent.text = content ?: ""
        // A missing type reads as -1, which matches no branch. That leaves show false and skips
        // the version check, the same as type 0.
        when(sp.getInt("type", -1)){
            0->{
                show = false
            }
            1->{
                show = true
                updateCancel.visibility = View.VISIBLE
                activity.updateDialog?.apply {
                    dismissible = true
                    setCloseVisible(true)
                    show()
                }
                updateForce.isEnabled = true
            }
            2->{
                show = true
                updateCancel.visibility = View.GONE
                activity.updateDialog?.apply {
                    dismissible = false
                    setCloseVisible(false)
                    show()
                }
                // For a forced update the close icon is disabled so that its click listener cannot
                // fire.
                updateForce.isEnabled = false
            }
        }
        updateDownload.setOnClickListener(
            UpdateDownloadClickListener(
                activity,
                updateCancel,
                updateDownload,
                updateProgressBar
            )
        )
        updateCancel.setOnClickListener(MainActivityClickListener(0, activity))
        updateForce.setOnClickListener(MainActivityClickListener(1, activity))
        // The safe call means no dismiss listener is attached when the dialog wrapper has no
        // underlying dialog.
        activity.updateDialog?.dialog?.setOnDismissListener(DismissListener(activity))
        //检测更新
        if(show){
            val updateVersionCode = sp.getString("version_code", "") ?: ""
            var packageInfo:PackageInfo? = null
            try {
                // On NameNotFoundException packageInfo stays null and the local version code
                // becomes an empty string.
                packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val versionCode = packageInfo?.versionCode?.toString() ?: ""
            // Compared as numbers when both parse, so that "10" is newer than "9"
            val remoteCode = updateVersionCode.toLongOrNull()
            val localCode = versionCode.toLongOrNull()
            // When either side fails to parse, the strings are compared instead. For example, a
            // failed package lookup gives local "", so any non-empty remote code compares greater
            // and the dialog is displayed, while an empty remote code never does.
            val hasNewer = if (remoteCode != null && localCode != null) remoteCode > localCode else updateVersionCode > versionCode
            if(hasNewer){
                activity.updateDialog?.display()
            }
        }
    }
}
