/*
 * Binding inflated by NewsFeedFragment. flContainer is the root FrameLayout itself, not a child.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

class FragmentInfoBinding private constructor(
    private val rootView: FrameLayout,
    val flContainer: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * inflate passes no parent, so the root's layout params from XML are dropped.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentInfoBinding =
            bind(inflater.inflate(R.layout.fragment_info, null, false))

        @JvmStatic
        fun bind(view: View): FragmentInfoBinding =
            FragmentInfoBinding(
                view as FrameLayout,
                view
            )
    }
}
