/*
 * Binding for the home fragment. It holds the drawer switch icon, the tab strip and its container,
 * and the ViewPager that HomeTabPageChangeListener keeps in step with the tabs.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melvetix.mysp.R

class FragmentHomeBinding private constructor(
    private val rootView: FrameLayout,
    val flTopLayout: FrameLayout,
    val ivDrawerLayoutSwitch: ImageView,
    val tabContainer: FrameLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentHomeBinding =
            bind(inflater.inflate(R.layout.fragment_home, null, false))

        /**
         * Throws if the root is not a FrameLayout or any of the five ids is missing. The views are
         * typed by their fields, so a mismatched view class fails here too.
         */
        @JvmStatic
        fun bind(view: View): FragmentHomeBinding =
            FragmentHomeBinding(
                view as FrameLayout,
                view.findViewById(R.id.fl_top_layout)!!,
                view.findViewById(R.id.iv_drawerLayout_switch)!!,
                view.findViewById(R.id.tab_container)!!,
                view.findViewById(R.id.tab_layout)!!,
                view.findViewById(R.id.view_pager)!!
            )
    }
}
