/*
 * View binding for the login layout: inflate builds the view tree, and bind looks up each named
 * child once and keeps it in a field. Every lookup uses !!, so a layout missing any id throws
 * during bind, and the root must be a LinearLayout or the cast fails.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R
import com.melvetix.mysp.widget.CountDownTextView

/**
 * The constructor is private, so instances come only from inflate or bind.
 */
class AcitivityLoginBinding private constructor(
    private val rootView: LinearLayout,
    val edtLoginInputPhoneNum: EditText,
    val edtLoginInputVerificationCode: EditText,
    val ivClose: ImageView,
    val loginBanner: ImageView,
    val loginGetVerificationCode: CountDownTextView,
    val loginIcon: ImageView,
    val tvLoginBtn: TextView,
    val tvProtocol: TextView,
    val tvSecret: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root's layout params from XML are not applied until the
         * caller attaches the view.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AcitivityLoginBinding =
            bind(inflater.inflate(R.layout.acitivity_login, null, false))

        @JvmStatic
        fun bind(view: View): AcitivityLoginBinding =
            AcitivityLoginBinding(
                view as LinearLayout,
                view.findViewById(R.id.edtLoginInputPhoneNum)!!,
                view.findViewById(R.id.edtLoginInputVerificationCode)!!,
                view.findViewById(R.id.ivClose)!!,
                view.findViewById(R.id.loginBanner)!!,
                view.findViewById(R.id.loginGetVerificationCode)!!,
                view.findViewById(R.id.loginIcon)!!,
                view.findViewById(R.id.tvLoginBtn)!!,
                view.findViewById(R.id.tvProtocol)!!,
                view.findViewById(R.id.tvSecret)!!
            )
    }
}
