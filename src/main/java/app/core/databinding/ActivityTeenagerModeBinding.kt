/*
 * Binding for the teenager mode screen: a status label, a password field and a switch text, plus
 * the toolbar.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

/**
 * The constructor is public, so a caller can pass views in directly instead of going through bind.
 */
class ActivityTeenagerModeBinding(
    private val rootView: LinearLayout,
    val toolbar: LayoutToolbarBinding,
    val tvStatus: TextView,
    val etPassword: EditText,
    val tvSwitch: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTeenagerModeBinding =
            bind(inflater.inflate(R.layout.activity_teenager_mode, null, false))

        /**
         * The explicit type arguments fix each lookup's class at compile time. The cast still
         * fails at runtime if the layout uses another view class.
         */
        @JvmStatic
        fun bind(view: View): ActivityTeenagerModeBinding = ActivityTeenagerModeBinding(
            view as LinearLayout,
            LayoutToolbarBinding.bind(view.findViewById<View>(R.id.toolbar)!!),
            view.findViewById<TextView>(R.id.tv_status)!!,
            view.findViewById<EditText>(R.id.et_password)!!,
            view.findViewById<TextView>(R.id.tv_switch)!!
        )
    }
}
