/*
 * A lazily built fragment that hosts either the teenager-mode placeholder or an SDK horizontal
 * news feed page. It also turns rightward flings into event 2000001. initView loads the feed page
 * once and calls showFeed. initData builds the gesture listener and then dispatches visibility, so
 * onVisible can register it with MainActivity. Touches reach onFling only while the listener is
 * registered: onVisible and event 2000003 with true add it, and onInvisible and 2000003 with false
 * remove it. Event 2000002 sets canSwipe, which each 2000001 post carries, and 3000001 re-runs
 * showFeed.
 */
package app.contentpage

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import h.a.a.base.BaseLazyFragment
import app.core.event.EventMessage
import app.core.databinding.FragmentInfoBinding
import app.core.util.Logger
import app.teenager.TeenagerModeFragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsHorizontalFeedPage
import com.kwad.sdk.api.KsScene
import com.melvetix.mysp.MainActivity
import com.melvetix.mysp.R
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

/**
 * Shows either TeenagerModeFragment or the feed page in fl_container. It also watches horizontal
 * flings through touch events the activity dispatches.
 */
class NewsFeedFragment: BaseLazyFragment(), GestureDetector.OnGestureListener {

    /**
     * Null until initData builds it. The same instance is added to and removed from MainActivity's
     * touch list.
     */
    var touchListener: MainActivity.MyOnTouchListener? = null

    /**
     * Set by event 2000002 and carried as the value of every 2000001 fling post.
     */
    var canSwipe: Boolean = false

    /**
     * Loaded once in initView. Later showFeed calls reuse it rather than loading again.
     */
    var feedPage: KsHorizontalFeedPage? = null

    override fun createBinding(): ViewBinding {
        return FragmentInfoBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val scene = KsScene.Builder(7325000022L).build()
        // When feedPage is null, showFeed adds nothing in normal mode.
        feedPage = KsAdSDK.getLoadManager().loadHorizontalNewsFeedPage(scene)

        showFeed()
    }

    override fun initData() {
        // touchListener is made before visibility is dispatched, so onVisible registers it.
        touchListener = GestureTouchListener(GestureDetector(nonNullContext, this))

        isViewCreated = true
        // Skips the dispatch when the fragment is hidden or not user-visible, so the listener is
        // not registered early.
        if (!this.isHidden && this.userVisibleHint) {
            this.dispatchVisibility(true)
        }
    }

    override fun initListener() {

    }

    override fun onEvent(action: Any) {
        // Any posted object that is not an EventMessage throws ClassCastException here.
        action as EventMessage
        when (action.code) {
            2000002 -> {
                // Throws if obj is null or not a Boolean.
                canSwipe = action.obj as Boolean
            }
            2000003 -> {
                val b = action.obj as Boolean
                if (b) {
                    if (touchListener != null) {
                        // Registers only when the activity holds no touch listeners at all. That
                        // keeps this listener from being added twice.
                        if ((activity as MainActivity).touchListeners.size == 0) {
                            (activity as MainActivity).registerMyOnTouchListener(touchListener)
                        }
                    }
                } else {
                    if (touchListener != null) {
                        (activity as MainActivity).unRegisterMyOnTouchListener(touchListener)
                    }
                }
            }
            3000001 -> {
                // Re-runs showFeed so the container follows the current teenager_mode.
                showFeed()
            }
        }
    }

    /**
     * A down event is never reported as consumed, so onDispatchTouch returns false for it.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {

    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {

        // Stays false for short or mostly vertical moves, so the event counts as unconsumed.
        var result = false

        // A null event leaves result false.
        if (e1 != null && e2 != null) {
            // A fling needs more than 89 px of horizontal travel and |dx/dy| above 2.5. For
            // example, moving right 120 and down 40 gives a ratio of 3 and posts 2000001. Zero
            // vertical travel divides to infinity and passes the ratio check. A leftward fling is
            // consumed without posting.
            if (e1.x - e2.x < -89 && (abs((e1.x - e2.x) / (e1.y - e2.y)) > 2.5)) {
                // Posts the current canSwipe, as last set by 2000002.
                EventBus.getDefault().post(EventMessage(2000001, canSwipe))
                result = true
            } else if (e1.x - e2.x > 89 && (abs((e1.x - e2.x) / (e1.y - e2.y)) > 2.5)) {
                result = true
            }
        }

        return result
    }

    /**
     * Uses replace, so repeated calls swap the container's fragment instead of stacking another
     * one on top.
     */
    fun showFeed() {
        // Read on every call. A missing key means normal mode.
        val config = nonNullContext.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
        val teenagerMode = config.getBoolean("teenager_mode", false)

        if (teenagerMode) {
            val fm: FragmentManager = childFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.replace(R.id.fl_container, TeenagerModeFragment())
            // commit, unlike commitAllowingStateLoss, throws IllegalStateException if it runs
            // after the host has saved its state.
            transaction.commit()
        } else {
            // In normal mode with no feed page, the container keeps whatever it held, which can be
            // TeenagerModeFragment from an earlier call.
            if (feedPage != null) {
                val fm: FragmentManager = childFragmentManager
                val transaction: FragmentTransaction = fm.beginTransaction()
                val fragment = feedPage!!.getFragment()
                transaction.replace(R.id.fl_container, fragment)
                transaction.commit()
            }
        }
    }

    /**
     * Unregisters so that flings are not detected or posted while this fragment is not visible.
     */
    override fun onInvisible() {
        Logger.log("LifeBaseFragment", "onFragmentPause 中断网络请求，UI操作")

        Logger.log("aa", "carton onFragmentPause")

        (activity as MainActivity).unRegisterMyOnTouchListener(touchListener)
    }

    override fun onVisible() {
        Logger.log("LifeBaseFragment", "onFragmentResume 执行网络请求以及，UI操作")

        Logger.log("aa", "carton onFragmentResume")

        // Mirrors onInvisible, but registers only into an empty listener list.
        if ((activity as MainActivity).touchListeners.size == 0) {
            (activity as MainActivity).registerMyOnTouchListener(touchListener)
        }
    }

    // Forwards touch events dispatched by the activity to the gesture detector
    class GestureTouchListener(val gestureDetector: GestureDetector): MainActivity.MyOnTouchListener {

        override fun onDispatchTouch(ev: MotionEvent): Boolean {
            // True when the detector consumed the event, such as a qualifying fling.
            return gestureDetector.onTouchEvent(ev)
        }
    }
}
