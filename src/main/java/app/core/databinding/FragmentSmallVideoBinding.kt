/*
 * Binding for the small video fragment. The root FrameLayout serves as the container field.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

class FragmentSmallVideoBinding private constructor(
    private val rootView: FrameLayout,
    val container: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * inflate with a null parent means the root's XML layout params are ignored until the view
         * is attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSmallVideoBinding =
            bind(inflater.inflate(R.layout.fragment_small_video, null, false))

        @JvmStatic
        fun bind(view: View): FragmentSmallVideoBinding =
            FragmentSmallVideoBinding(
                view as FrameLayout,
                view
            )
    }
}
