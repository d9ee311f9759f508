/*
 * Binding for the choiceness fragment, whose root FrameLayout is also the feed container.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

class FragmentChoicenessBinding private constructor(
    private val rootView: FrameLayout,
    val flFeedFragment: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentChoicenessBinding =
            bind(inflater.inflate(R.layout.fragment_choiceness, null, false))

        /**
         * Only the root is cast. flFeedFragment is that same view, so there is no child lookup
         * that can fail.
         */
        @JvmStatic
        fun bind(view: View): FragmentChoicenessBinding =
            FragmentChoicenessBinding(
                view as FrameLayout,
                view
            )
    }
}
