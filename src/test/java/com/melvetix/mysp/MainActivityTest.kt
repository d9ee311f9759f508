/*
 * Checks the main screen right after start: the main looper is idled so posted work runs, then the
 * drawer header, both bottom-bar labels and the home fragment's three tabs are read from their
 * views.
 */
package com.melvetix.mysp

import android.os.Looper
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.contentpage.HomeTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsDrawerBottomBarAndHomeTabsFromAsset() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = activity.binding

        assertNotNull(binding.navView.getHeaderView(0).findViewById(R.id.cl_main_navigation))
        val bar = binding.contentMain.bottomNavigationBar
        // Each bar item is a ConstraintLayout whose second child is its label.
        val labels = (0 until bar.childCount).map { ((bar.getChildAt(it) as ConstraintLayout).getChildAt(1) as TextView).text.toString() }
        assertEquals(listOf("首页", "小视频"), labels)

        val home = activity.supportFragmentManager.findFragmentByTag("fragment_home") as HomeTabFragment
        val tabs = (0 until home.mTabLayout.tabCount).map { home.mTabLayout.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("资讯", "精选", "推荐"), tabs)
        // The pager opens on the third tab, index 2.
        assertEquals(2, home.mViewPager.currentItem)
    }
}
