/*
 * Binding for the browser screen, holding the toolbar and a FrameLayout container.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

/**
 * The root is kept as rootLayout because rootView names the root_view container, which getRoot
 * does not return.
 */
class ActivityBrowserBinding private constructor(
    private val rootLayout: LinearLayout,
    val rootView: FrameLayout,
    val toolbar: LayoutToolbarBinding
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBrowserBinding =
            bind(inflater.inflate(R.layout.activity_browser, null, false))

        /**
         * Both lookups throw if their id is missing.
         */
        @JvmStatic
        fun bind(view: View): ActivityBrowserBinding =
            ActivityBrowserBinding(
                view as LinearLayout,
                view.findViewById(R.id.root_view)!!,
                LayoutToolbarBinding.bind(view.findViewById<View>(R.id.toolbar)!!)
            )
    }
}
