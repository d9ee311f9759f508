/*
 * Base activity for view-binding screens. onCreate builds the binding through createBinding and
 * sets it as content. It makes the status bar transparent and lets the layout extend beneath it.
 * It then registers with the default EventBus and the Navigator activity list, and calls initView
 * followed by initData. onDestroy undoes both registrations. Subclasses implement the three
 * abstract hooks and may override onClick, onEvent and setLightStatusBar.
 */
package com.melvetix.mysp.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.core.util.Navigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<B : ViewBinding> : FragmentActivity(),
    View.OnClickListener {

    var savedInstanceState: Bundle? = null

    lateinit var binding: B

    abstract fun createBinding(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept because initView and initData take no arguments, so subclasses can read the
        // restored state here.
        this.savedInstanceState = savedInstanceState
        // binding is lateinit, so reading it before this line throws.
        binding = createBinding()
        setContentView(binding.root)

        window.apply {
            // 取消设置Window半透明的Flag
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 设置系统栏可绘制
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 让内容延伸到状态栏区域
            decorView.apply {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            // 设置状态栏颜色为透明
            statusBarColor = Color.TRANSPARENT
        }
        // The guard stops a second register of the same subscriber, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 将Activity添加到Navigator管理
        Navigator.activities.add(this)
        // Both hooks run after the binding is set and the bus is registered, and initView always
        // runs first.
        initView()
        initData()
        // 添加 API 28，刘海屏兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are read, changed and assigned back, because the change takes effect
            // only on assignment.
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    override fun onDestroy() {
        Navigator.activities.remove(this)
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View?) {}

    /**
     * This gives every subclass at least one subscriber method, which EventBus registration needs.
     * Subclasses override it to receive posted objects on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(action: Any) {
    }

    abstract fun initView()

    abstract fun initData()

    //沉浸式通用方法
    open fun setLightStatusBar(isLightMode: Boolean) {
        val window = window
        // The light status-bar flag exists only from API 23, so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            var vis = decorView.systemUiVisibility
            // true ORs in the dark-icon flag. false clears only that bit, so the layout flags set
            // in onCreate survive.
            vis = if (isLightMode) {
                vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decorView.systemUiVisibility = vis
        }
    }
}
