/*
 * Works out when the fragment is really visible to the user by combining its hidden state, the
 * ViewPager visibility hint, resume and pause, and the visibility of a parent BaseLazyFragment.
 * Every source goes through dispatchVisibility, which acts only on a change. It calls
 * onFirstVisible once, calls onVisible or onInvisible on each change, and passes the change on to
 * child BaseLazyFragments. The fragment also serves as a ViewModelHost, showing errors as toasts
 * and keeping a non-cancelable loading dialog in DialogHolder.
 */
package h.a.a.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.common.toast.ToastUtils
import app.core.common.dialog.DialogHolder
import app.core.util.Logger
import app.core.model.EventViewModel
import app.core.model.ViewModelHost
import com.melvetix.mysp.R
import com.melvetix.mysp.widget.loading.LoadingView
import androidx.lifecycle.LifecycleOwner

/**
 * 实现生命周期，感知的Fragment
 */
abstract class BaseLazyFragment : BaseBindingFragment<ViewBinding>(),ViewModelHost {

    /**
     * Set only in initData. Until then, setUserVisibleHint changes are ignored, and initData does
     * the first dispatch itself.
     */
    var isViewCreated = false

    var isVisibleNow = false

    /**
     * Stays true until visibility is first dispatched. onResume does nothing while it is true, so
     * the first onVisible comes from initData or setUserVisibleHint, not from the first onResume.
     */
    var isFirstVisible = true

    /**
     * Takes over the initData step of onViewCreated. A subclass that overrides it without calling
     * super never sets isViewCreated.
     */
    override fun initData() {
        isViewCreated = true
        if (!isHidden && userVisibleHint) {
            dispatchVisibility(true)
        }
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun getFirstModel(): EventViewModel? {
        return null
    }

    override fun getModels(): List<EventViewModel>? {
        return null
    }

    override fun clearMessage() {
        hideLoading()
    }

    override fun showError(msg: String) {
        ToastUtils.showToast(msg)
    }

    /**
     * msg is not shown. Any dialog already in DialogHolder is dismissed and replaced by a
     * non-cancelable loading dialog. The new dialog is stored even when the activity is finishing
     * and it is not shown, so hideLoading still clears it.
     */
    override fun showMessage(msg: String) {
        val dialog = DialogHolder.dialog
        activity.let { activity ->
            dialog?.apply { if (isShowing) dismiss() }
            DialogHolder.dialog = null
            activity?.let { host ->
                DialogHolder.dialog = AlertDialog.Builder(host, R.style.dialog).create().also {
                    it.setCancelable(false)
                    if (!host.isFinishing) it.show()
                }
                // The layout is set after show() because AlertDialog installs its own content when
                // first shown and would replace it.
                DialogHolder.dialog?.window?.let { window ->
                    window.setContentView(R.layout.layout_dialog_loading)
                    val loadingView = window.findViewById<LoadingView>(R.id.loading)
                    loadingView?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun hideLoading() {
        if (DialogHolder.dialog != null && DialogHolder.dialog!!.isShowing) DialogHolder.dialog?.dismiss()
        DialogHolder.dialog = null
    }

    override fun closePage() {
        activity?.finish()
    }

    override fun setModels(viewModelList: List<EventViewModel>) {
        ViewModelHost.Helper.bindModels(this, viewModelList)
    }

/**************************************************
 * Hide/Show
 **************************************************
 */
    /**
     * 当前Fragment Hide/Show状态发生变化
     * Fragment从隐藏变换到显示，回调 dispatchVisibility(true)
     * Fragment从显示变换到隐藏，回调 dispatchVisibility(false)
     * @param hidden
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchVisibility(false)
        } else {
            dispatchVisibility(true)
        }
    }

/**************************************************
 * Dispatch visible and invisible to children
 **************************************************
 */

    /**
     * 当前Fragment Visible 状态发生变化
     * Activty从非置顶\处于后台返回前台,回调 onVisible
     * Activty从置顶\处于前台切换到后台，回调 onInvisible
     */
    override fun onResume() {
        super.onResume()
        // Skips the first resume, hidden fragments, off-screen pages and a fragment already marked
        // visible.
        if (!isFirstVisible && !isHidden && userVisibleHint && !this.isVisibleNow) {
            dispatchVisibility(true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (isVisibleNow && userVisibleHint) {
            dispatchVisibility(false)
        }
    }

    /**
     * Example: on the first call with true, isVisibleNow goes from false to true and
     * isFirstVisible from true to false, so onFirstVisible, onVisible and the children run. A
     * second call with true returns at the equality check. Becoming visible is refused while a
     * parent BaseLazyFragment is invisible, until the parent's dispatchChildVisibility retries it.
     * Hiding is never refused.
     */
    fun dispatchVisibility(isVisible: Boolean) {
        if (isVisible) {
            val parentFragment = parentFragment
            Logger.log("LifeBaseFragment", "getParentFragment:$parentFragment")
            if (parentFragment is BaseLazyFragment && !parentFragment.isVisibleNow) {
                return
            }
        }

        if (isVisible == isVisibleNow) {
            return
        }

        isVisibleNow = isVisible

        if (isVisible) {
            if (isFirstVisible) {
                isFirstVisible = false
                onFirstVisible()
            }
            onVisible()
            dispatchChildVisibility(true)
        } else {
            onInvisible()
            dispatchChildVisibility(false)
        }

    }

    open fun dispatchChildVisibility(isVisible: Boolean) {
        val childFragmentManager = childFragmentManager
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (child in fragments) {
                // Hidden children and off-screen child pages are skipped, so they keep their own
                // state.
                if (child is BaseLazyFragment && !child.isHidden() && child.userVisibleHint) {
                    child.dispatchVisibility(isVisible)
                }
            }
        }
    }

/**************************************************
 * Getter
 **************************************************
 */

    open val nonNullContext: Context
        get() = requireContext()

/**************************************************
 *  On Visible || Invisible
 **************************************************
 */

    /**
     * 第一次可见，主要进行 Fragment 的初始化操作
     */
    open fun onFirstVisible() {
        Logger.log("LifeBaseFragment", "第一次可见,进行当前Fragment初始化操作")
    }

    /**
     * 不可见的时候
     */
    open fun onInvisible() {
        Logger.log("LifeBaseFragment", "onFragmentPause 中断网络请求，UI操作")
    }

    /**
     * 进入可见的时候
     */
    open fun onVisible() {
        Logger.log("LifeBaseFragment", "onFragmentResume 执行网络请求以及，UI操作")
    }

    /**
     * 用于ViewPager，可见状态变化时分发可见性
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.log("LifeBaseFragment", "setUserVisibleHint:$isVisibleToUser")
        // Hint changes before the view exists only update the hint; initData reads it later.
        if (isViewCreated) {
            if (isVisibleNow && !isVisibleToUser) {
                dispatchVisibility(false)
            } else if (!isVisibleNow && isVisibleToUser) {
                dispatchVisibility(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelHost.Helper.syncModels(this)
    }
}
