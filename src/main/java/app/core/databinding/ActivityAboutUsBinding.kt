/*
 * Binding for the about-us layout. The toolbar include is wrapped in its own LayoutToolbarBinding,
 * so its children are reached through toolbar. bind throws if the root is not a LinearLayout or if
 * any listed id is absent.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

class ActivityAboutUsBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: LayoutToolbarBinding,
    val tvAgreement: TextView,
    val tvCheckUpdate: TextView,
    val tvCopyright: TextView,
    val tvPrivacy: TextView,
    val tvVersionName: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAboutUsBinding =
            bind(inflater.inflate(R.layout.activity_about_us, null, false))

        /**
         * The toolbar is looked up as a plain View, because LayoutToolbarBinding.bind does its own
         * FrameLayout cast.
         */
        @JvmStatic
        fun bind(view: View): ActivityAboutUsBinding =
            ActivityAboutUsBinding(
                view as LinearLayout,
                LayoutToolbarBinding.bind(view.findViewById<View>(R.id.toolbar)!!),
                view.findViewById(R.id.tv_agreement)!!,
                view.findViewById(R.id.tv_check_update)!!,
                view.findViewById(R.id.tv_copyright)!!,
                view.findViewById(R.id.tv_privacy)!!,
                view.findViewById(R.id.tv_version_name)!!
            )
    }
}
