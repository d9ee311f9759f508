/*
 * Binding for the settings layout, holding the toolbar, the rows and their labels.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

/**
 * tvClearCache and tvTeenagerMode are FrameLayouts, not TextViews, so text calls are not available
 * on them.
 */
class ActivitySetBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: LayoutToolbarBinding,
    val tvAboutUs: TextView,
    val tvCacheData: TextView,
    val tvClearCache: FrameLayout,
    val tvLoginOutSafely: TextView,
    val tvTeenagerMode: FrameLayout,
    val tvTeenagermodeSwitch: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySetBinding =
            bind(inflater.inflate(R.layout.activity_set, null, false))

        /**
         * Every id is looked up with !!, so a layout without any one of them throws here rather
         * than later.
         */
        @JvmStatic
        fun bind(view: View): ActivitySetBinding =
            ActivitySetBinding(
                view as LinearLayout,
                LayoutToolbarBinding.bind(view.findViewById<View>(R.id.toolbar)!!),
                view.findViewById(R.id.tv_about_us)!!,
                view.findViewById(R.id.tv_cache_data)!!,
                view.findViewById(R.id.tv_clear_cache)!!,
                view.findViewById(R.id.tv_login_out_safely)!!,
                view.findViewById(R.id.tv_teenager_mode)!!,
                view.findViewById(R.id.tv_teenagermode_switch)!!
            )
    }
}
