/*
 * Binding for the feedback screen, which exposes only its toolbar.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

/**
 * The constructor is public, so callers may build one from views they already hold.
 */
class ActivityFeedbackBinding(private val rootView: LinearLayout, val toolbar: LayoutToolbarBinding) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFeedbackBinding =
            bind(inflater.inflate(R.layout.activity_feedback, null, false))

        /**
         * Throws if the root is not a LinearLayout or the toolbar id is missing.
         */
        @JvmStatic
        fun bind(view: View): ActivityFeedbackBinding =
            ActivityFeedbackBinding(view as LinearLayout, LayoutToolbarBinding.bind(view.findViewById<View>(R.id.toolbar)!!))
    }
}
