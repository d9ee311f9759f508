package com.melvetix.mysp.ui.teenagermode

import android.view.View
import app.common.toast.ToastUtils
import app.core.databinding.ActivityTeenagerModeBinding
import app.core.event.EventMessage
import app.core.utils.StatusBarUtils
import com.melvetix.mysp.R
import com.melvetix.mysp.base.LifeBaseActivity
import h.a.a.teenager.getTeenagerPassword
import h.a.a.teenager.isTeenagerModeEnabled
import h.a.a.teenager.setTeenagerModeEnabled
import h.a.a.teenager.setTeenagerPassword
import org.greenrobot.eventbus.EventBus

class TeenagerModeActivity : LifeBaseActivity<ActivityTeenagerModeBinding>() {

    override fun createBinding(): ActivityTeenagerModeBinding {
        setLightStatusBar(true)
        return ActivityTeenagerModeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        StatusBarUtils.setStatusBarPadding(this, binding.toolbar.flToolBar)
        binding.toolbar.tvManager.visibility = View.GONE
        binding.toolbar.tvTitle.text = "青少年模式"
        val on = isTeenagerModeEnabled(this)
        binding.tvStatus.text = if (on) "已开启" else "未开启"
        binding.tvSwitch.text = if (on) "关闭青少年模式" else "开启青少年模式"
    }

    override fun initData() {
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.tvSwitch.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_switch -> {
                val password = binding.etPassword.text.toString()
                if (isTeenagerModeEnabled(this)) {
                    // Only the password that switched the mode on switches it off.
                    if (password != getTeenagerPassword(this)) {
                        ToastUtils.showToast("密码错误")
                        return
                    }
                    setTeenagerModeEnabled(this, false)
                    EventBus.getDefault().post(EventMessage(3000001, false))
                } else {
                    if (password.isEmpty()) {
                        ToastUtils.showToast("请输入密码")
                        return
                    }
                    setTeenagerPassword(this, password)
                    setTeenagerModeEnabled(this, true)
                    EventBus.getDefault().post(EventMessage(3000001, true))
                }
                finish()
            }
        }
    }
}
