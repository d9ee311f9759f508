package com.melvetix.mysp.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The login screen's get-code button; LoginActivity starts the count-down by sending what=0 to [countHandler]. */
class CountDownTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var remainingSeconds: Int = 0

    val countHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 0) {
            remainingSeconds -= 1
            if (remainingSeconds > 0) {
                text = String.format("%ss", remainingSeconds)
                countHandler.sendEmptyMessageDelayed(0, 1000L)
            } else {
                text = "获取验证码"
                isEnabled = true
            }
        }
        true
    }
}
