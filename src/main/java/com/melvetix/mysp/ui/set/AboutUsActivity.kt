package com.melvetix.mysp.ui.set

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.databinding.ActivityAboutUsBinding
import app.core.ui.dialog.CommonDialog
import app.update.ApkUpdateListener
import app.core.util.Navigator
import app.core.utils.StatusBarUtils
import com.melvetix.mysp.App
import com.melvetix.mysp.R
import com.melvetix.mysp.base.LifeBaseActivity
import com.melvetix.mysp.ui.browser.BrowserActivity
import com.melvetix.mysp.widget.progressview.ProgressView
import app.common.toast.ToastUtils

class AboutUsActivity : LifeBaseActivity<ActivityAboutUsBinding>() {
    /**
     * Holds the dialog built on the latest update check; each tap replaces it, and the cancel and
     * close listeners read it with !!, which relies on the assignment made right after show().
     */
    @JvmField var updateDialog: CommonDialog? = null

    override fun initView() {
        StatusBarUtils.setStatusBarPadding(this, binding.toolbar.flToolBar)
        binding.toolbar.tvManager.visibility = View.GONE
        binding.toolbar.tvTitle.text = "关于我们"
        val context = App.context
        // A failed package lookup yields "", so the label reads "当前版本v" with nothing after it.
        val versionName: String = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        binding.tvVersionName.text = "当前版本v" + versionName
    }

    override fun createBinding(): ActivityAboutUsBinding { 
        // The status bar style is set inside createBinding, before the layout is inflated and
        // returned.
        setLightStatusBar(true) 
        return ActivityAboutUsBinding.inflate(layoutInflater)  
    } 

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_copyright -> {
                val bundle = Bundle()
                // The elvis keeps the "url" extra non-null; a missing "vsUrl" key still opens the
                // browser with an empty URL, and the privacy and agreement rows below behave the
                // same with "ppUrl" and "uaUrl".
                bundle.putString("url", getSharedPreferences("agreementSP", MODE_PRIVATE).getString("vsUrl", "") ?: "")
                bundle.putBoolean("needHeader", true)
                bundle.putString("title", "版权声明")
                Navigator.openWithExtras(
                    BrowserActivity::class.java,
                    bundle
                )
            }
            R.id.tv_privacy -> {
                val bundle = Bundle()
                bundle.putString("url", getSharedPreferences("agreementSP", MODE_PRIVATE).getString("ppUrl", "") ?: "")
                bundle.putBoolean("needHeader", true)
                bundle.putString("title", "隐私政策")
                Navigator.openWithExtras(
                    BrowserActivity::class.java,
                    bundle
                )
            }
            R.id.tv_agreement -> {
                val bundle = Bundle()
                bundle.putString("url", getSharedPreferences("agreementSP", MODE_PRIVATE).getString("uaUrl", "") ?: "")
                bundle.putBoolean("needHeader", true)
                bundle.putString("title", "用户协议")
                Navigator.openWithExtras(
                    BrowserActivity::class.java,
                    bundle
                )
            }
            R.id.tv_check_update -> {
                var url = getSharedPreferences("sp_basic_config", MODE_PRIVATE).getString("url", "")
                if (url == null) url = ""
                // Only the presence of a stored URL decides between the dialog and the toast; the
                // URL's value is not used in this method.
                if (url.length > 0) {
                    val popDialog = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, null)
                    val sheetDialog = CommonDialog(this, popDialog, Gravity.CENTER)
                    sheetDialog.setCancelable(true, false)
                    sheetDialog.show()
                    updateDialog = sheetDialog
                    val progressView = popDialog.findViewById<ProgressView>(R.id.progress_view)
                    val tvCancel = popDialog.findViewById<TextView>(R.id.tv_cancel)
                    val ivClose = popDialog.findViewById<ImageView>(R.id.iv_close)
                    val tvInstall = popDialog.findViewById<TextView>(R.id.tv_install)
                    val tvContent = popDialog.findViewById<TextView>(R.id.tv_content)
                    var content = getSharedPreferences("sp_basic_config", MODE_PRIVATE).getString("content", "")
                    tvContent.text = content ?: ""
                    var isShow = false
                    // A missing "type" reads as -1, and like 0 or any value other than 1 and 2 it
                    // leaves isShow false, so no version comparison runs and the cancel and close
                    // views keep their layout state.
                    val type = getSharedPreferences("sp_basic_config", MODE_PRIVATE).getInt("type", -1)
                    when (type) {
                        0 -> isShow = false
                        // Type 1 leaves the dialog dismissible, with the cancel button visible and
                        // the close icon enabled; type 2 hides cancel, makes the dialog
                        // non-dismissible and disables the close icon.
                        1 -> {
                            isShow = true
                            tvCancel.visibility = View.VISIBLE
                            updateDialog?.let {
                                it.dismissible = true
                                it.setCloseVisible(true)
                                it.show()
                            }
                            ivClose.isEnabled = true
                        }
                        2 -> {
                            isShow = true
                            tvCancel.visibility = View.GONE
                            updateDialog?.let {
                                it.dismissible = false
                                it.setCloseVisible(false)
                                it.show()
                            }
                            ivClose.isEnabled = false
                        }
                    }
                    // The listener gets the cancel, install and progress views so it can update
                    // them while the APK update runs.
                    popDialog.findViewById<View>(R.id.tv_install).setOnClickListener(
                        ApkUpdateListener(
                            this, tvCancel, tvInstall, progressView
                        )
                    )
                    tvCancel.setOnClickListener { updateDialog!!.dismiss() }
                    ivClose.setOnClickListener { updateDialog!!.dismiss() }
                    if (isShow) {
                        val updateVersionCode =
                            getSharedPreferences("sp_basic_config", MODE_PRIVATE).getString("version_code", "")
                                ?: ""
                        var versionCode = ""
                        try {
                            val pi = packageManager.getPackageInfo(packageName, 0)
                            versionCode = pi.versionCode.toString()
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                        // Version codes are compared as numbers when both parse, so that "10" is newer than "9"
                        val remoteCode = updateVersionCode.toLongOrNull()
                        val localCode = versionCode.toLongOrNull()
                        // When both strings parse, remote "10" against local "9" gives 10 > 9, so
                        // the dialog is displayed.
                        val hasNewer = if (remoteCode != null && localCode != null) {
                            remoteCode > localCode
                        } else {
                            // The fallback compares the strings lexically: remote "2a" against
                            // local "10" counts as newer because '2' > '1', and a failed local
                            // lookup leaves "", which any non-empty remote code beats.
                            updateVersionCode.compareTo(versionCode) > 0
                        }
                        if (hasNewer) {
                            updateDialog?.display()
                        }
                    }
                } else {
                    ToastUtils.showToast("当前已是最新版本")
                }
            }
        }
    }

    override fun initData() {
        // These five registrations are the only routes into onClick.
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.tvCheckUpdate.setOnClickListener(this)
        binding.tvCopyright.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvAgreement.setOnClickListener(this)
    }
}
