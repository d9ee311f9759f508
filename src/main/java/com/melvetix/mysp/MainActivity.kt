/*
 * Hosts the app's main screen: a drawer layout whose content area switches between a home tab
 * fragment and a feed fragment through a bottom navigation bar. createBinding builds the view
 * binding by hand. initView then wires the fragments, the bar and the drawer header, and at
 * start-up either schedules an update-dialog callback or loads a full-screen ad at most once per
 * elapsed day. initData attaches the menu, drawer and tab listeners. onEvent reacts to event-bus
 * messages by code, and touch events are passed to registered listeners before normal dispatch.
 */
package com.melvetix.mysp

import android.content.Context
import android.content.SharedPreferences
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction
import app.core.BottomNavListener
import app.core.DrawerListener
import app.core.FullScreenAdLoader
import app.client.core.HeaderClickListener
import app.core.NavMenuListener
import app.core.UpdateDialogCallback
import app.ad.dialog.AdDialogController
import h.a.a.base.BaseLazyFragment
import app.core.ui.dialog.CommonDialog
import app.core.databinding.ContentMainBinding
import app.core.databinding.MainBinding
import app.core.event.EventMessage
import app.contentpage.HomeTabFragment
import app.feed.FeedFragment
import app.core.util.Navigator
import app.client.core.util.FragmentUtil
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.melvetix.mysp.base.LifeBaseActivity
import com.melvetix.mysp.ui.launcher.ForegroundAdActivity
import com.melvetix.mysp.widget.BottomNavigationBar
import com.melvetix.mysp.widget.MyNavigationView
import com.umeng.analytics.MobclickAgent
import app.common.toast.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.system.exitProcess

class MainActivity : LifeBaseActivity<MainBinding>() {

    companion object {
        const val DEFAULT_TAB_INDEX = 0

        /**
         * Gives code outside the class access to the private drawer field. The field is lateinit,
         * so calling this before initView has assigned it throws
         * UninitializedPropertyAccessException.
         */
        fun drawerOf(activity: MainActivity): DrawerLayout = activity.mDrawerLayout
    }

    /**
     * Both are assigned in initView from the binding. initData and onEvent read them, so neither
     * must run before initView.
     */
    private lateinit var mNavView: MyNavigationView
    private lateinit var mDrawerLayout: DrawerLayout

    /**
     * Wall-clock time of the last back press that showed the exit hint. Zero means none yet, so
     * the first press is always far outside the two-second window.
     */
    private var lastBackPressTime = 0L
    var fragmentAdapter: FragmentUtil? = null
    var themeMode = 0
    @JvmField var updateDialog: CommonDialog? = null
    /**
     * Holds the start-up timer subscription so onDestroy can cancel it. It stays null when the ad
     * branch is taken instead.
     */
    private var disposable: Disposable? = null

    /**
     * Null entries are allowed and duplicates are kept. A listener registered twice is called
     * twice per event, and one remove call drops only its first copy.
     */
    val touchListeners = mutableListOf<MyOnTouchListener?>()

    var fullScreenAd: TTFullScreenVideoAd? = null
    var loader: AdDialogController? = null

    interface MyOnTouchListener {
        fun onDispatchTouch(ev: MotionEvent): Boolean
    }
    fun registerMyOnTouchListener(myOnTouchListener: MyOnTouchListener?) {
        touchListeners.add(myOnTouchListener)
    }
    fun unRegisterMyOnTouchListener(myOnTouchListener: MyOnTouchListener?) {
        touchListeners.remove(myOnTouchListener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Return values are ignored, so every event still reaches normal view dispatch and
        // listeners can observe touches but not consume them. A listener that registers or
        // unregisters from inside onDispatchTouch changes the list during iteration, and the loop
        // then throws ConcurrentModificationException.
        for (listener in touchListeners){
            listener?.onDispatchTouch(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /** 初始化布局 */
    override fun initView() {
        //设置状态栏颜色
        setLightStatusBar(true)
        mNavView = binding.navView
        mDrawerLayout = binding.drawerLayout
        val mainView = binding.contentMain.mainView
        // After recreation the fragment manager restores fragments under these same tags. They are
        // removed here so that only the fresh instances created below are used under those tags.
        if (savedInstanceState != null) {
            val ft: FragmentTransaction = supportFragmentManager
                .beginTransaction()
            var fragment = supportFragmentManager.findFragmentByTag("fragment_home")
            if (fragment != null) {
                ft.remove(fragment)
            }
            fragment =
                supportFragmentManager.findFragmentByTag("fragment_small_video")
            if (fragment != null) {
                ft.remove(fragment)
            }
            ft.commit()
        }
        val homeTabFragment = HomeTabFragment()
        val smallVideoFragment = FeedFragment()
        // Tag order must match fragmentList order: index 0 is the home fragment and index 1 is the
        // feed fragment. These are the same tags removed above.
        val tags = ArrayList<String>()
        tags.add("fragment_home")
        tags.add("fragment_small_video")
        val fragmentList = listOf<BaseLazyFragment>(homeTabFragment,smallVideoFragment)
        fragmentAdapter = FragmentUtil(
            supportFragmentManager,
            fragmentList,R.id.main_container, tags
        )

        val bottomNavigationBar = binding.contentMain.bottomNavigationBar
        bottomNavigationBar.texts = arrayOf("首页", "小视频")
        bottomNavigationBar.selectedColor = ContextCompat.getColor(this, R.color.colorIndicator)
        bottomNavigationBar.normalColor = ContextCompat.getColor(this, R.color.colorBottomText)
        bottomNavigationBar.orientation = LinearLayout.HORIZONTAL
        // Width 0 with weight 1 splits the bar equally among the items, so with two titles each
        // item gets half.
        bottomNavigationBar.itemLayoutParams =
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
        bottomNavigationBar.itemViews = ArrayList()
        val barTexts = bottomNavigationBar.texts
        if (barTexts != null) {
            //每个标题添加一个底部按钮，默认选中第一个
            repeat(barTexts.size) {
                bottomNavigationBar.addItem()
            }
            bottomNavigationBar.selectTab(0)
        }

        //给头布局设置一个点击事件
        val navHeaderView = mNavView.inflateHeaderView(R.layout.nav_header)
        val headerView = navHeaderView.findViewById<ConstraintLayout>(R.id.cl_main_navigation)
        val avatar = navHeaderView.findViewById<ImageView>(R.id.mn_avatar_image)
        val nickName = navHeaderView.findViewById<TextView>(R.id.mn_nickname)
        headerView.setOnClickListener(HeaderClickListener(this))

        val sp: SharedPreferences = this.getSharedPreferences("user_sp", MODE_PRIVATE)
        val useid = sp.getLong("id", 0)
        /**
         * 判断是否有url配置
         * 如果有url配置 延时2秒后回调一次
         * 如果没有url配置 判断当前时间距离上次记录的登录时间是否超过一天
         */
        val sharedPreferences: SharedPreferences = getSharedPreferences("sp_basic_config", MODE_PRIVATE)
        // A missing url key and a stored null both become the empty string, which selects the ad
        // branch below.
        val data: String = sharedPreferences.getString("url", "")?:""
        if (data.isNotEmpty() && data.length > 0) {
            // With a configured url, UpdateDialogCallback receives the timer's single tick on the
            // main thread two seconds later.
            disposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateDialogCallback(this))
        }else{
            //获取存的lastLoginTime
            val sp = this.getSharedPreferences("sp_basic_config",
                MODE_PRIVATE)
            // When no time has been stored yet, this hard-coded default is used, so on a first run
            // the elapsed days are counted from that fixed instant.
            val now = sp.getLong("user_login_time_in_dar", 1625112000000L)

            //计算与上次登录时间相差的天数
            val date1 = Date(now)
            val date2 = Date(System.currentTimeMillis())
            val cal = Calendar.getInstance()
            cal.time = date1
            val date1L = cal.timeInMillis
            cal.time = date2
            val date2L = cal.timeInMillis
            // Integer division by the milliseconds in a day truncates toward zero: 47 hours apart
            // gives 1, and 23 hours gives 0. The abs call means a stored time more than a day in
            // the future also counts as elapsed, for example -90000000 / 86400000 = -1, and abs
            // makes that 1.
            val diff = abs((date2L - date1L)/86400000).toInt()
            if (diff>=1){
                //存到sp
                val editor = this.getSharedPreferences("sp_basic_config",
                    MODE_PRIVATE).edit()
                // The new time is saved before the ad load starts. This check will therefore not
                // try again until another full day has passed, whether or not the ad loads.
                editor.putLong("user_login_time_in_dar",
                    System.currentTimeMillis())
                editor.apply()

                CoroutineScope(Dispatchers.Main).launch {
                    FullScreenAdLoader(this@MainActivity).load()
                }
            }
        }

        val context: Context = App.context
        val channel = context.getString(R.string.channel)
        // Only the exact channel string "test" shows the environment label; any other value hides
        // it.
        if ("test" == channel){
            binding.contentMain.tvEnvSign.visibility = View.VISIBLE
        }else{
            binding.contentMain.tvEnvSign.visibility = View.GONE
        }
    }

    /** 初始化数据 */
    override fun initData() {
        mNavView.setNavigationItemSelectedListener(NavMenuListener(this))

        //监听drawerLayout的回调事件
        val toggle = DrawerListener(
            this)
        mDrawerLayout.addDrawerListener(toggle)
        // The tab listener is attached after initView has added the items and selected tab 0, so
        // that initial selection happens before any listener is set.
        binding.contentMain.bottomNavigationBar.setOnSelectListener(BottomNavListener(this))
    }

    override fun onEvent(action: Any) {
        // The cast throws ClassCastException for any action that is not an EventMessage. Each
        // branch likewise casts obj to the type it expects, and unknown codes are ignored.
        val msg: EventMessage = action as EventMessage
        when (msg.code) {
            2000004 -> {
                themeMode = msg.obj as Int
                // Only mode 2 selects the colorBottomBackground scheme with
                // setLightStatusBar(false). Every other value, including the initial 0, restores
                // the colorItemBackground scheme. In both cases only the second child of the bar's
                // first item is recoloured, and the casts throw unless that item is a
                // ConstraintLayout whose child 1 is a TextView.
                if (themeMode == 2) {
                    setLightStatusBar(false)
                    window.navigationBarColor =
                        ContextCompat.getColor(this, R.color.colorBottomBackground)
                    binding.contentMain.bottomNavigationBar.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.colorBottomBackground))
                    ((binding.contentMain.bottomNavigationBar.getChildAt(0) as ConstraintLayout).getChildAt(
                        1) as TextView).setTextColor(
                        ContextCompat.getColor(this, R.color.colorItemBackground))
                } else {
                    setLightStatusBar(true)
                    window.navigationBarColor =
                        ContextCompat.getColor(this, R.color.colorItemBackground)
                    binding.contentMain.bottomNavigationBar.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.colorItemBackground))
                    ((binding.contentMain.bottomNavigationBar.getChildAt(0) as ConstraintLayout).getChildAt(
                        1) as TextView).setTextColor(
                        ContextCompat.getColor(this, R.color.colorBottomText))
                }
            }
            2000001 -> {
                val isLock = msg.obj as Boolean
                // A true value closes the start drawer, and false opens it.
                if(isLock) {
                    mDrawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START)
                }
            }
            1000004 -> {
                val isLock = msg.obj as Boolean
            }
            4000001 -> {
                val isLoaded: Boolean = msg.obj as Boolean
                if (isLoaded) {
                    var isOpen = false
                    // Scans the activities listed by Navigator so a second ForegroundAdActivity is
                    // not opened while one is already present. The exact class is compared, so
                    // subclasses do not count.
                    for (activity in Navigator.activities) {
                        if (activity.javaClass == ForegroundAdActivity::class.java) {
                            isOpen = true
                            break
                        }
                    }
                    if (!isOpen) {
                        Navigator.open(ForegroundAdActivity::class.java)
                        overridePendingTransition(R.anim.anim_in, R.anim.anim_exit)
                    }
                }
            }
            else -> { }
        }
    }


    /** 调用此方法创建左侧滑DrawerLayout中布局的viewBinding */
    override fun createBinding(): MainBinding {
        // Inflates with no parent, then checks each required view in turn. missingId and
        // contentMissingId track the next ID to report, so the thrown message names the first
        // required view that is absent.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        var missingId = R.id.content_main
        val contentView = view.findViewById<View>(R.id.content_main)
        if (contentView != null) {
            var contentMissingId = R.id.bottom_navigation_bar
            val bottomNavigationBar =
                contentView.findViewById<BottomNavigationBar>(R.id.bottom_navigation_bar)
            if (bottomNavigationBar != null) {
                // These casts assume the content_main root is a ConstraintLayout and the layout
                // root is a DrawerLayout. Any other type throws ClassCastException instead of the
                // missing-view message.
                val mainView = contentView as ConstraintLayout
                contentMissingId = R.id.main_container
                val mainContainer = contentView.findViewById<FrameLayout>(R.id.main_container)
                if (mainContainer != null) {
                    contentMissingId = R.id.tv_env_sign
                    val tvEnvSign = contentView.findViewById<TextView>(R.id.tv_env_sign)
                    if (tvEnvSign != null) {
                        // The same root object fills both the root slot and the named view slot in
                        // each binding. binding.contentMain.mainView and binding.drawerLayout are
                        // therefore the roots themselves.
                        val contentMain = ContentMainBinding(mainView, bottomNavigationBar, mainView,
                            mainContainer, tvEnvSign)
                        val drawerLayout = view as DrawerLayout
                        val navView = view.findViewById<MyNavigationView>(R.id.nav_view)
                        if (navView != null) {
                            return MainBinding(drawerLayout, contentMain, drawerLayout, navView)
                        }
                        missingId = R.id.nav_view
                        val resourceName = view.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                }
            }
            val resourceName = contentView.resources.getResourceName(contentMissingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBackPressed() {
        // A second press within 2000 ms of the last hint tells the analytics agent the process is
        // being killed and then exits. Exiting this way skips finish and onDestroy. Otherwise the
        // hint is shown and the window restarts from the current time.
        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            MobclickAgent.onKillProcess(this)
            exitProcess(0)
        } else {
            ToastUtils.showToast("再按一次退出程序")
            lastBackPressTime = System.currentTimeMillis()
        }
    }
    override fun onDestroy() {
        // Only the activity's reference to the ad object is cleared; the ad object itself gets no
        // other call here.
        if (fullScreenAd != null) {
            fullScreenAd = null
        }
        // A pending start-up update check must not show its dialog on a destroyed activity.
        disposable?.dispose()
        super.onDestroy()
    }
}
