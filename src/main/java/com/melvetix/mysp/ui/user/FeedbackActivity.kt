package com.melvetix.mysp.ui.user

import android.view.View
import app.core.databinding.ActivityFeedbackBinding
import app.core.utils.StatusBarUtils
import com.melvetix.mysp.R
import com.melvetix.mysp.base.LifeBaseActivity

class FeedbackActivity : LifeBaseActivity<ActivityFeedbackBinding>() {

    override fun createBinding(): ActivityFeedbackBinding {
        setLightStatusBar(true)
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        StatusBarUtils.setStatusBarPadding(this, binding.toolbar.flToolBar)
        binding.toolbar.tvManager.visibility = View.GONE
        binding.toolbar.tvTitle.text = "意见反馈"
    }

    override fun initData() {
        binding.toolbar.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_back) finish()
    }
}
