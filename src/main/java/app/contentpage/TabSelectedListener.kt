/*
 * Reacts to tab changes in HomeTabFragment. Selecting a tab moves the ViewPager, posts an
 * EventMessage with code 2000004 carrying the position, and applies the dark theme for position 2
 * or the light theme for every other tab. It then bolds the tab's label. Unselecting sets that
 * label back to the normal typeface. Both label lookups walk TabLayout's internal views.
 */
package app.contentpage

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import app.core.event.EventMessage
import com.melvetix.mysp.R
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus

internal class TabSelectedListener(val host: HomeTabFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // nothing
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        host.mViewPager.setCurrentItem(tab.position)
        val eventMessage = EventMessage(2000004, tab.position)
        EventBus.getDefault().post(eventMessage)
        // Position 2 drops the top padding so the tabs sit flush. Other tabs pad by the top
        // layout's measured height plus 3 px, for example 120 px becomes 123 px.
        if (tab.position == 2) {
            // feed 页沉浸式主题
            host.getBinding().tabContainer.setPadding(0, 0, 0, 0)
            host.applyTheme(R.color.tab_dark_background, R.color.tab_dark_title, R.color.tab_light_background, R.color.tab_dark_title)
        } else {
            // 沉浸式主题切换回来
            host.getBinding().tabContainer.setPadding(
                0,
                host.getBinding().flTopLayout.height + 3,
                0,
                0
            )
            host.applyTheme(R.color.tab_light_background, R.color.tab_light_title, R.color.tab_light_title, R.color.tab_light_icon)
        }
        // 获取选中项的 TextView，并设置加粗样式
        val tabLayout = host.mTabLayout
        val tabViewGroup =
            tabLayout.getChildAt(0) as LinearLayout // 获取 TabLayout 内部的根布局（通常是 LinearLayout）
        // Assumes each tab view is a LinearLayout whose second child is the label. A different tab
        // layout throws ClassCastException or returns a null child.
        val tabView = tabViewGroup.getChildAt(tab.position) as LinearLayout
        val textView = tabView.getChildAt(1) as TextView // TextView 是第二个子视图

        textView.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // 获取未选中项的 TextView，并设置为非加粗样式
        val tabLayout = host.mTabLayout
        val tabViewGroup =
            tabLayout.getChildAt(0) as LinearLayout // 获取 TabLayout 内部的根布局（通常是 LinearLayout）
        val tabView = tabViewGroup.getChildAt(tab.position) as LinearLayout
        val textView = tabView.getChildAt(1) as TextView // TextView 是第二个子视图

        textView.typeface = Typeface.DEFAULT
    }

}
