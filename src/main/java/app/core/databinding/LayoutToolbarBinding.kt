/*
 * Binding for the shared toolbar layout. The activity bindings create it by calling bind on their
 * included toolbar view.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

class LayoutToolbarBinding private constructor(
    private val rootView: FrameLayout,
    val flToolBar: FrameLayout,
    val ivBack: ImageView,
    val tvTitle: TextView,
    val tvManager: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutToolbarBinding =
            bind(inflater.inflate(R.layout.layout_toolbar, null, false))

        /**
         * flToolBar is the root FrameLayout itself. Only the back icon, title and manager text are
         * looked up as children, and each throws when missing.
         */
        @JvmStatic
        fun bind(view: View): LayoutToolbarBinding =
            LayoutToolbarBinding(
                view as FrameLayout,
                view,
                view.findViewById(R.id.iv_back)!!,
                view.findViewById(R.id.tv_title)!!,
                view.findViewById(R.id.tv_manager)!!
            )
    }
}
