/*
 * Binding for the launch ad screen, whose root view is also the ad container.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

class ActivityLauncherAdvertisementBinding private constructor(
    private val rootView: FrameLayout,
    val adContainer: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLauncherAdvertisementBinding =
            bind(inflater.inflate(R.layout.activity_launcher_advertisement, null, false))

        /**
         * adContainer and the root are the same view, so anything added to adContainer becomes a
         * direct child of the root.
         */
        @JvmStatic
        fun bind(view: View): ActivityLauncherAdvertisementBinding =
            ActivityLauncherAdvertisementBinding(
                view as FrameLayout,
                view
            )
    }
}
