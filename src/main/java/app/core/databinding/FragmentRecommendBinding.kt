/*
 * Binding for the recommend fragment, which exposes its root FrameLayout again as container.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

class FragmentRecommendBinding private constructor(
    private val rootView: FrameLayout,
    val container: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentRecommendBinding =
            bind(inflater.inflate(R.layout.fragment_recommend, null, false))

        /**
         * No findViewById runs, so bind cannot fail on a missing id, only on the root cast.
         */
        @JvmStatic
        fun bind(view: View): FragmentRecommendBinding =
            FragmentRecommendBinding(
                view as FrameLayout,
                view
            )
    }
}
