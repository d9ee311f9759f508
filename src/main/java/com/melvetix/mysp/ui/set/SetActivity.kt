/*
 * Runs the settings screen: it shows the cache size, the teenager-mode state and, only for a
 * stored user id above 0, the logout row. The cache and logout rows each open a confirmation
 * dialog that is built on the first tap and then reused. Logout can come from the UserViewModel's
 * logoutEvent or from event code 1000003, and both call logout(). logout() clears "user_sp" and,
 * if the commit succeeds, posts 1000004 with false and finishes the activity. onEvent also hides
 * the logout row on 1000004 and refreshes the teenager-mode text on 3000001.
 */
package com.melvetix.mysp.ui.set

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.databinding.ActivitySetBinding
import app.core.event.EventMessage
import app.core.ui.dialog.CommonDialog
import app.core.util.Navigator
import app.core.utils.CacheUtils
import app.core.utils.StatusBarUtils
import app.core.model.EventViewModel
import app.core.common.user.UserViewModel
import com.melvetix.mysp.R
import com.melvetix.mysp.base.LifeBaseActivity
import com.melvetix.mysp.ui.teenagermode.TeenagerModeActivity
import app.common.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.CacheClearClickListener
import unnamed.LogoutClickListener

class SetActivity : LifeBaseActivity<ActivitySetBinding>() {
    var logoutDialog: CommonDialog? = null
    lateinit var mUserViewModel: UserViewModel
    /**
     * Built once, so its title keeps the cache size measured at creation on every later display.
     */
    var cacheDialog: CommonDialog? = null
    override fun getFirstModel(): EventViewModel? {
        // Assigns the lateinit field and subscribes to logoutEvent before the model is returned;
        // each emission runs logout().
        mUserViewModel = getViewModel(UserViewModel::class.java)
        mUserViewModel.logoutEvent.observe(
            this,
            {
                logout()
            }
        )
        return mUserViewModel
    }

    override fun initView() {
        StatusBarUtils.setStatusBarPadding(this, binding.toolbar.flToolBar)
        binding.toolbar.tvManager.visibility = View.GONE
        binding.toolbar.tvTitle.text = "设置"
        // A null, empty or "0.00MB" size is normalised to the literal "0.00MB" in grey; the
        // clear-cache click compares against that exact text.
        if (CacheUtils.getCacheSize(this).isNullOrEmpty() || CacheUtils.getCacheSize(this) == "0.00MB") {
            binding.tvCacheData.text = "0.00MB"
            binding.tvCacheData.setTextColor(ContextCompat.getColor(this, R.color.c_999999))
        } else {
            binding.tvCacheData.text = CacheUtils.getCacheSize(this)
            binding.tvCacheData.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        refreshTeenagerModeText()
        // A missing id reads as 0, which hides the logout row.
        if (getSharedPreferences("user_sp", MODE_PRIVATE).getLong("id", 0) > 0) {
            binding.tvLoginOutSafely.visibility = View.VISIBLE
        } else {
            binding.tvLoginOutSafely.visibility = View.GONE
        }
    }

    override fun createBinding(): ActivitySetBinding { 
        setLightStatusBar(true) 
        return ActivitySetBinding.inflate(layoutInflater) 
    } 

    override fun initData() {
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.tvTeenagerMode.setOnClickListener(this)
        binding.tvClearCache.setOnClickListener(this)
        binding.tvAboutUs.setOnClickListener(this)
        binding.tvLoginOutSafely.setOnClickListener(this)
    }

    override fun onEvent(action: Any) {
        // The casts throw if the event is not an EventMessage, or if code 1000004 carries a
        // non-Boolean obj; obj is only read when the stored id is 0 or less.
        val message = action as EventMessage
        when (message.code) {
            1000003 -> logout()
            1000004 -> {
                // After logout() clears "user_sp" the id reads 0 and the posted obj is false, so
                // this hides the row.
                if (getSharedPreferences("user_sp", MODE_PRIVATE).getLong("id", 0) <=
                    0 &&
                    !(message.obj as Boolean)
                ) {
                    binding.tvLoginOutSafely.visibility = View.GONE
                }
            }
            3000001 -> refreshTeenagerModeText()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_clear_cache -> if (binding.tvCacheData.text == "0.00MB") {
                ToastUtils.showToast("当前没有缓存，不需要清理")
            } else {
                if (cacheDialog == null) {
                    val popDialog = LayoutInflater.from(this).inflate(R.layout.dialog_stanard_filmfans, null)
                    val sheetDialog = CommonDialog(this, popDialog, Gravity.CENTER)
                    sheetDialog.setCancelable(true, false)
                    sheetDialog.show()
                    cacheDialog = sheetDialog
                    popDialog.findViewById<TextView>(R.id.tv_title).text =
                        "当前缓存" + (CacheUtils.getCacheSize(this) + "，\n确认要清理吗？")
                    popDialog.findViewById<View>(R.id.tv_confirm).setOnClickListener(
                        CacheClearClickListener(
                            0,
                            this@SetActivity
                        )
                    )
                    popDialog.findViewById<View>(R.id.tv_cancel).setOnClickListener(
                        CacheClearClickListener(
                            1,
                            this@SetActivity
                        )
                    )
                }
                cacheDialog?.display()
            }
            R.id.tv_about_us -> Navigator.open(AboutUsActivity::class.java)
            R.id.tv_login_out_safely -> {
                if (logoutDialog == null) {
                    val popDialog = LayoutInflater.from(this).inflate(R.layout.dialog_stanard_filmfans, null)
                    val sheetDialog = CommonDialog(
                        this, popDialog,

                            Gravity.CENTER
                    )
                    sheetDialog.setCancelable(true, false)
                    sheetDialog.show()
                    logoutDialog = sheetDialog
                    popDialog.findViewById<TextView>(R.id.tv_title).text = "确定要退出登录吗？"
                    // The stay label goes on tv_confirm and the continue label on tv_cancel, so
                    // listener index 0 sits on the stay button.
                    popDialog.findViewById<TextView>(R.id.tv_confirm).text = "留下"
                    popDialog.findViewById<TextView>(R.id.tv_cancel).text = "继续"
                    popDialog.findViewById<View>(R.id.tv_confirm).setOnClickListener(
                        LogoutClickListener(
                            0,
                            this@SetActivity
                        )
                    )
                    popDialog.findViewById<View>(R.id.tv_cancel).setOnClickListener(
                        LogoutClickListener(
                            1,
                            this@SetActivity
                        )
                    )
                }
                logoutDialog?.display()
            }
            R.id.tv_teenager_mode -> Navigator.open(TeenagerModeActivity::class.java)
        }
    }

    fun logout() {
        // commit() writes synchronously and returns success; on failure no event is posted and the
        // screen stays open.
        if (getSharedPreferences("user_sp", MODE_PRIVATE).edit().clear().commit()) {
            EventBus.getDefault()
                .post(EventMessage(1000004, false))
            finish()
        }
    }

    fun refreshTeenagerModeText() {
        // Teenager mode counts as off when the flag is missing.
        if (getSharedPreferences("sp_basic_config", MODE_PRIVATE).getBoolean("teenager_mode", false)) {
            binding.tvTeenagermodeSwitch.text = "已开启"
            binding.tvTeenagermodeSwitch.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            binding.tvTeenagermodeSwitch.text = "未开启"
            binding.tvTeenagermodeSwitch.setTextColor(ContextCompat.getColor(this, R.color.c_999999))
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
