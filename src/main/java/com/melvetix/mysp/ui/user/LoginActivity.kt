/*
 * Runs a phone-number and SMS-code login screen. initData wires text watchers and click listeners.
 * The watchers call updateLoginButton and toggle the get-code button. A get-code click checks the
 * network and phone format, then posts a JSON body through mUserViewModel.repository with a
 * VerifyCodeCallback; the verifyCodeSent observer registered in getFirstModel then starts the
 * resend count-down. A login click posts phone and code with a LoginCallback, and the event
 * handler closes the screen on a matching event code.
 */
package com.melvetix.mysp.ui.user

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.viewbinding.ViewBinding
import app.common.toast.ToastUtils
import app.util.ClickGuard
import app.core.databinding.AcitivityLoginBinding
import app.core.event.EventMessage
import app.core.util.Navigator
import app.core.model.EventViewModel
import app.core.common.user.LoginCallback
import app.core.common.user.UserViewModel
import app.core.common.user.VerifyCodeCallback
import com.melvetix.mysp.R
import com.melvetix.mysp.base.LifeBaseActivity
import com.melvetix.mysp.ui.browser.BrowserActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.regex.Pattern

class LoginActivity : LifeBaseActivity<AcitivityLoginBinding>() {

    /**
     * Accepts exactly 11 digits: a listed two- or three-digit prefix followed by eight digits, so
     * "13812345678" matches as "138" plus "12345678", while a 10-digit or "12…" number does not.
     */
    val phoneRegex = "^((13[0-9])|(14[5,7,9])|(15[0-3,5-9])|(166)|(17[1-3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$"

    /**
     * Set only in getFirstModel, so the click branches that read it rely on that method having run
     * before any click arrives.
     */
    lateinit var mUserViewModel: UserViewModel

    override fun getFirstModel(): EventViewModel? {
        mUserViewModel = getViewModel(UserViewModel::class.java)

        // Fires when the view model reports a sent code. The UI is updated here rather than at
        // click time, so no count-down starts if the request fails.
        mUserViewModel.verifyCodeSent.observe(this, androidx.lifecycle.Observer {
            // Start the 60-second resend count-down
            val countDownView = binding.loginGetVerificationCode
            countDownView.remainingSeconds = 60
            countDownView.isEnabled = false
            countDownView.text = String.format("%ss", countDownView.remainingSeconds)
            countDownView.setTextColor(countDownView.resources.getColor(R.color.colorPrimary))
            val countHandler = countDownView.countHandler
            // Message 0 is delivered to the view's own handler one second later; what it does with
            // remainingSeconds is handled by that view.
            countHandler.sendMessageDelayed(countHandler.obtainMessage(0), 1000L)
        })
        return mUserViewModel
    }

    override fun initView() {
        binding.edtLoginInputPhoneNum.requestFocus()
    }

    override fun createBinding(): AcitivityLoginBinding {
        setLightStatusBar(true)
        return AcitivityLoginBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Recomputes the login button from the current lengths of both fields; it is called from
         * both text watchers on every edit.
         */
        fun updateLoginButton(activity: LoginActivity) {
            // Counts raw, untrimmed characters. For example, phone "1381234567" (10) disables the
            // button whatever the code is, and an 11-character phone with code "123456" enables
            // it.
            if (activity.binding.edtLoginInputPhoneNum.text!!.toString().length < 11 || activity.binding.edtLoginInputVerificationCode.text!!.toString().length < 6) {
                activity.binding.tvLoginBtn.setTextColor(activity.resources.getColor(R.color.CA3A3A3_60))
                activity.binding.tvLoginBtn.background = activity.getDrawable(R.drawable.shape_gradient_radius3_ffb1b1)
                activity.binding.tvLoginBtn.isEnabled = false
            } else {
                activity.binding.tvLoginBtn.setTextColor(activity.resources.getColor(R.color.CA3A3A3_60))
                activity.binding.tvLoginBtn.background = activity.getDrawable(R.drawable.shape_gradient_radius3_ff5252)
                activity.binding.tvLoginBtn.isEnabled = true
                // Once both fields are long enough, the soft keyboard is hidden so the now-enabled
                // login button is not covered.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> finish()

            R.id.loginGetVerificationCode -> {
                // Go on only when the guard allows it and a network is available
                var isError = false
                // When canClick() is false, the request is dropped with no message. A null
                // activeNetworkInfo counts as unavailable because of the != true test.
                if (ClickGuard.canClick()) {
                    val cm: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    if (cm.activeNetworkInfo?.isAvailable != true) {
                        isError = true
                        ToastUtils.showToast(getString(R.string.bad_network))
                    }
                } else {
                    isError = true
                }
                if (isError) return
                // Trimmed before matching, so leading or trailing spaces do not fail the regex.
                val phone = binding.edtLoginInputPhoneNum.text.toString().trim()
                if (Pattern.compile(phoneRegex).matcher(phone).matches()) {
                    // Focus moves to the code field only for a valid number, just before the
                    // request is sent.
                    binding.edtLoginInputVerificationCode.requestFocus()
                    // Type "1" is sent as a string, not a number, because every pair value is a
                    // String.
                    val pairs = arrayOf<Pair<String, String>>(Pair.create("mobile", phone), Pair.create("type", "1"))
                    val jsonObject = JSONObject()
                    try {
                        for (pair in pairs) {
                            jsonObject.put(pair.first, pair.second)
                        }
                    } catch (e: Exception) {
                    }
                    var data = jsonObject.toString()
                    val repository = mUserViewModel.repository
                    // The body is the serialized JSONObject, for example
                    // {"mobile":"13812345678","type":"1"}.
                    val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)
                    val callback = VerifyCodeCallback(mUserViewModel)
                    // VerifyCodeCallback receives the view model, presumably so a success can
                    // reach the verifyCodeSent observer above.
                    repository.request(repository.api().sendSmsCode(body), callback)
                } else
                    ToastUtils.showToast("手机号格式有误")
            }

            R.id.tvLoginBtn -> {
                var isError = false
                // Uses the same guard and network test as the get-code branch. Here the phone is
                // not checked against the regex, because updateLoginButton only enables this
                // button at 11 and 6 characters.
                if (ClickGuard.canClick()) {
                    val cm: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    if (cm.activeNetworkInfo?.isAvailable != true) {
                        isError = true
                        ToastUtils.showToast(getString(R.string.bad_network))
                    }
                } else {
                    isError = true
                }
                if (isError) return
                val phone = binding.edtLoginInputPhoneNum.text.toString().trim()
                val code = binding.edtLoginInputVerificationCode.text.toString().trim()
                // The code is sent as the trimmed text the user typed, with no length or digit
                // check beyond the button's enable rule.
                val pairs = arrayOf<Pair<String, String>>(Pair.create("mobile", phone), Pair.create("verifyCode", code))
                val jsonObject = JSONObject()
                try {
                    for (pair in pairs) {
                        jsonObject.put(pair.first, pair.second)
                    }
                } catch (e: Exception) {
                }
                var data = jsonObject.toString()
                val repository = mUserViewModel.repository
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)
                val callback = LoginCallback()
                // LoginCallback is built without the view model, so this screen itself reacts to
                // the result only through onEvent.
                repository.request(repository.api().loginBySms(body), callback)
            }

            R.id.tvProtocol -> {
                Navigator.openWithExtras(BrowserActivity::class.java, Bundle().apply {
                    // When no "uaUrl" entry is stored, getString returns the "" default, and the
                    // elvis covers a null return, so the browser always receives a non-null url
                    // extra.
                    putString("url", getSharedPreferences("agreementSP", MODE_PRIVATE).getString("uaUrl", "") ?: "")
                    putBoolean("needHeader", true)
                    putString("title", "用户协议")
                })
            }

            R.id.tvSecret -> {
                Navigator.openWithExtras(BrowserActivity::class.java, Bundle().apply {
                    putString("url", getSharedPreferences("agreementSP", MODE_PRIVATE).getString("ppUrl", "") ?: "")
                    putBoolean("needHeader", true)
                    putString("title", "隐私政策")
                })
            }
        }
    }

    /**
     * The cast assumes every event delivered here is an EventMessage; a different type would throw
     * ClassCastException.
     */
    override fun onEvent(action: Any) {
        when ((action as EventMessage).code) {
            // Only this one code is handled; any other code is ignored.
            1000005 -> finish()
        }
    }

    override fun initData() {
        binding.edtLoginInputPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButton(this@LoginActivity)
                // This runs after updateLoginButton on each phone edit and sets the get-code
                // button from the phone length alone, so it can re-enable a button that the
                // count-down observer had disabled.
                if (binding.edtLoginInputPhoneNum.text!!.toString().length < 11) {
                    binding.loginGetVerificationCode.setTextColor(resources.getColor(R.color.C_DE0000))
                    binding.loginGetVerificationCode.isEnabled = false
                } else {
                    binding.loginGetVerificationCode.setTextColor(resources.getColor(R.color.colorPrimary))
                    binding.loginGetVerificationCode.isEnabled = true
                }
            }
        })
        binding.edtLoginInputVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButton(this@LoginActivity)
            }
        })

        // A click on any of these views is routed to onClick, which dispatches on the view id; an
        // id with no branch there does nothing.
        binding.ivClose.setOnClickListener(this)
        binding.loginGetVerificationCode.setOnClickListener(this)
        binding.tvLoginBtn.setOnClickListener(this)
        binding.loginBanner.setOnClickListener(this)
        binding.loginIcon.setOnClickListener(this)
        binding.tvProtocol.setOnClickListener(this)
        binding.tvSecret.setOnClickListener(this)
    }
}
