/*
 * Activity base that implements ViewModelHost. It syncs models before the parent onCreate runs and
 * toasts errors. showMessage puts up a non-cancellable loading dialog, and hideLoading or
 * clearMessage dismisses it. The dialog lives in DialogHolder.dialog, a single slot reached by
 * name, not a separate one for each activity.
 */
package com.melvetix.mysp.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.core.common.dialog.DialogHolder
import app.core.model.EventViewModel
import app.core.model.ViewModelHost
import com.melvetix.mysp.R
import com.melvetix.mysp.widget.loading.LoadingView
import app.common.toast.ToastUtils

abstract class LifeBaseActivity<B : ViewBinding>
    : BaseActivity<B>()
        , ViewModelHost {
    override fun clearMessage() {
        hideLoading()
    }

    override fun showError(msg: String) {
        ToastUtils.showToast(msg)
    }

    override fun hideLoading() {
        // Only a showing dialog is dismissed, but the slot is cleared either way, so a repeated
        // call does nothing.
        if (DialogHolder.dialog != null && DialogHolder.dialog!!.isShowing) {
            DialogHolder.dialog?.dismiss()
        }
        DialogHolder.dialog = null
    }

    override fun closePage() = finish()

    override fun getLifecycleOwner() = this

    override fun getModels() = null

    override fun getFirstModel(): EventViewModel? = null
    override fun setModels(models: List<EventViewModel>) {
        ViewModelHost.Helper.bindModels(this, models)
    }

    override fun showMessage(msg: String) {
        if (DialogHolder.dialog != null && DialogHolder.dialog!!.isShowing) {
            DialogHolder.dialog?.dismiss();
        }
        DialogHolder.dialog = null;
        // Any earlier dialog was dismissed above, so repeated calls replace the dialog and do not
        // stack.
        DialogHolder.dialog = AlertDialog.Builder(this, R.style.AppTheme_CustomDialogStyle).create();
        DialogHolder.dialog?.setCancelable(false)
        // Showing is skipped while finishing, but the loading layout below is still set on the
        // dialog's window.
        if (!isFinishing) {
            DialogHolder.dialog?.show()
        }
        val window = DialogHolder.dialog?.getWindow();
        // The layout is installed through the window after show and replaces the dialog's own
        // content.
        window?.setContentView(R.layout.loadding_view);
        val loadingView: LoadingView? = window?.findViewById<LoadingView>(R.id.loading);
        loadingView?.visibility = View.VISIBLE;
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so it comes before createBinding, initView and
        // initData.
        ViewModelHost.Helper.syncModels(this)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * A ViewModelProvider scoped to this activity returns the same instance for each class, and
     * that instance survives configuration changes.
     */
    fun <T : EventViewModel> getViewModel(modelCls: Class<T>): T {
        return ViewModelProvider(this).get(modelCls)
    }
}
