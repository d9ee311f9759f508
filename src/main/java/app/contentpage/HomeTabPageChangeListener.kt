/*
 * Keeps the TabLayout in step with the ViewPager. A position with no tab is ignored.
 */
package app.contentpage

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Selects the tab of the page the pager moved to.
 */
class HomeTabPageChangeListener(private val fragment: HomeTabFragment, private val tabLayout: TabLayout) :
    ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        tabLayout.getTabAt(position)?.select()
    }
}
