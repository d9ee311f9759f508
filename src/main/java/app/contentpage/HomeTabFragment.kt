/*
 * Builds a home screen with a tab strip above a ViewPager of three child fragments, taking tab
 * titles from a bundled JSON asset that is parsed once and then cached in HomePageTabHolder for
 * later instances. initView assigns the lateinit views that initListener and applyTheme use, so
 * those must not run before it. The drawer switch button posts event 2000001 carrying
 * drawerOpened, and incoming event 2000002 updates that flag. HomeTabPageChangeListener and
 * TabSelectedListener keep the pager and tabs in step, and hidden-state changes go to the first
 * visible child fragment.
 */
package app.contentpage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import h.a.a.base.BaseLazyFragment
import app.core.event.EventMessage
import app.core.data.HomePageTabHolder
import app.core.data.HomeTabComparator
import app.core.databinding.FragmentHomeBinding
import app.core.util.GsonHolder
import app.core.utils.StatusBarUtils
import h.a.a.fragment.FragmentTabAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.melvetix.mysp.App
import com.melvetix.mysp.R
import com.melvetix.mysp.model.bean.HomePageTab
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class HomeTabFragment : BaseLazyFragment() {

    lateinit var mTabLayout: TabLayout
    lateinit var mViewPager: ViewPager
    lateinit var mIvDrawerLayoutSwitch: ImageView
    /**
     * Holds the last value received through event 2000002 and is sent back with every drawer
     * switch click.
     */
    var drawerOpened: Boolean = false

    var homePageTab: HomePageTab? = null

    override fun createBinding(): ViewBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val nonNullContext = requireContext()

        StatusBarUtils.setStatusBarPadding(nonNullContext, getBinding().flTopLayout)

        mTabLayout = getBinding().tabLayout
        mViewPager = getBinding().viewPager
        mIvDrawerLayoutSwitch = getBinding().ivDrawerLayoutSwitch

        // Reads the asset only when no earlier instance has cached a parsed config.
        var homePageTab = HomePageTabHolder.cachedTab
        if (homePageTab == null) {
            var assets = App.application.assets
            var sb: StringBuilder = StringBuilder()
            var inputStream: InputStream? = null
            var br: BufferedReader? = null
            try {
                inputStream = assets.open("homepage_tabs_config.json")
                br = BufferedReader(
                    InputStreamReader(
                        inputStream
                    )
                )
                // Lines are joined without separators, which leaves JSON parsing unaffected.
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    sb.append(line)
                }
            } catch (e: IOException) {
                // A read failure is only printed, so parsing still runs on whatever text was read
                // before the error.
                e.printStackTrace()
            } finally {
                try {
                    // Errors while closing are ignored.
                    inputStream?.close()
                    br?.close()
                } catch (e: Exception) {
                }
            }

            // Creates the shared Gson on first use.
            if (GsonHolder.gson == null) {
                GsonHolder.gson = Gson()
            }

            val data: String = sb.toString()
            homePageTab = GsonHolder.gson!!.fromJson(data, HomePageTab::class.java)
            // The parse result is cached even when it is null, so the cast below fails in that
            // case.
            HomePageTabHolder.cachedTab = homePageTab

            if (homePageTab != null) {
                // Sorts in place, so the cached object holds the tabs already ordered by
                // HomeTabComparator.
                Collections.sort(homePageTab.tabs, HomeTabComparator)
            }
        }

        this.homePageTab = homePageTab as HomePageTab

        for (currentTab in homePageTab.tabs) {
            val tab = mTabLayout.newTab()
            tab.text = currentTab.title
            // Only the first tab added is marked selected.
            mTabLayout.addTab(tab, (mTabLayout.tabCount == 0))
        }

        val fgList: MutableList<Fragment> = ArrayList()

        // Pages are matched to tabs by position: index 0 news feed, 1 feed, 2 content page.
        fgList.add(NewsFeedFragment())
        fgList.add(FeedFragment())

        fgList.add(ContentPageFragment())
        mViewPager.adapter = FragmentTabAdapter(fgList, childFragmentManager);
        // With three pages, a limit of 2 keeps every page alive; for example, from page 2 pages 0
        // and 1 both stay loaded.
        mViewPager.offscreenPageLimit = 2
        mViewPager.addOnPageChangeListener(HomeTabPageChangeListener(this, mTabLayout))

        mTabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        // Opens on the third page; if the config has fewer than three tabs, getTabAt returns null
        // and no tab is selected.
        mViewPager.currentItem = 2
        mTabLayout.getTabAt(2)?.select()

    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        // Clicks reach onClick below.
        mIvDrawerLayoutSwitch.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_drawerLayout_switch -> {
                // Sends the current drawerOpened value with the request code.
                EventBus.getDefault().post(EventMessage(2000001, drawerOpened))
            }
        }
    }

    override fun onEvent(action: Any) {
        // Any event that is not an EventMessage throws a ClassCastException here.
        action as EventMessage
        when (action.code) {
            2000002 -> {
                // The event's obj must be a Boolean, or the cast throws.
                drawerOpened = action.obj as Boolean
            }
        }
    }

    //-------------- 回调 -------
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Because forEach is inline, the return exits onHiddenChanged, so only the first added and
        // visible child is notified.
        childFragmentManager.fragments.forEach { fragment: Fragment ->
            if (fragment.isAdded && fragment.isVisible) {
                fragment.onHiddenChanged(hidden)
                return
            }
        }
    }
}

//---------------- 复用 ---------------
fun HomeTabFragment.getBinding(): FragmentHomeBinding {
    // Throws if called before the binding exists or after it is cleared.
    return binding!! as FragmentHomeBinding
}

//---------------- 其他 ---------------
fun HomeTabFragment.applyTheme(backgroundColorResId: Int, tabTitleSelectColorResId: Int, tabIndicatorColorResId: Int, drawPanelSwitchColorResId: Int) {
    val context = this.nonNullContext

    getBinding().flTopLayout.setBackgroundColor(ContextCompat.getColor(context, backgroundColorResId))
    getBinding().root.setBackgroundColor(ContextCompat.getColor(context, backgroundColorResId))

    mTabLayout.setBackgroundColor(ContextCompat.getColor(context, backgroundColorResId))

    // The icon is wrapped so the tint applies to the wrapper, leaving the original drawable
    // unchanged.
    val drawable = context.getDrawable(R.mipmap.ic_drawer_switch)
    if (drawable != null) {
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        val colorStateList = ContextCompat.getColorStateList(context, drawPanelSwitchColorResId)
        wrappedDrawable.setTintList(colorStateList)
        mIvDrawerLayoutSwitch.setImageDrawable(wrappedDrawable)
    }

    // The statements after this one reach into TabLayout's internal views by index: the strip is
    // child 0, and child 1 of each tab view is its TextView. The first two tabs get the
    // selected-title color and the third gets the indicator color, so a tab count below three or a
    // different internal layout makes these casts or lookups fail.
    mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, tabIndicatorColorResId))

    ((((mTabLayout.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(1) as TextView)
        .setTextColor(ContextCompat.getColor(context, tabTitleSelectColorResId)))

    ((((mTabLayout.getChildAt(0) as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(1) as TextView)
        .setTextColor(ContextCompat.getColor(context, tabTitleSelectColorResId)))

    ((((mTabLayout.getChildAt(0) as LinearLayout).getChildAt(2) as LinearLayout).getChildAt(1) as TextView)
        .setTextColor(ContextCompat.getColor(context, tabIndicatorColorResId)))

}
