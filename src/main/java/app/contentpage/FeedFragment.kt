/*
 * Fills a fragment container with a horizontal feed page, or with a TeenagerModeFragment when the
 * "teenager_mode" preference is true. initView loads the page, attaches the video listener and
 * ExternalViewBridge, then calls showFeed. An event with code 3000001 calls showFeed again, so the
 * preference is checked again. controller holds the BannerAdManager that ExternalViewBridge
 * creates and reuses across page views.
 */
package app.contentpage

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R
import app.ad.dialog.BannerAdManager
import h.a.a.base.BaseLazyFragment
import app.core.databinding.FragmentChoicenessBinding
import app.core.event.EventMessage
import app.teenager.TeenagerModeFragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsHorizontalFeedPage
import com.kwad.sdk.api.KsScene

class FeedFragment : BaseLazyFragment() {
    private var feedPage: KsHorizontalFeedPage? = null
    /**
     * Null until the first ExternalViewBridge.addView sets it; removeView only cancels its scope
     * and keeps the instance.
     */
    var controller: BannerAdManager? = null

    override fun createBinding(): ViewBinding = FragmentChoicenessBinding.inflate(layoutInflater)

    override fun initView() {
        val scene: KsScene = KsScene.Builder(7325000008L).build()
        // feedPage is nullable, so the ?. calls skip listener setup when it is null.
        feedPage = KsAdSDK.getLoadManager().loadHorizontalFeedPage(scene)
        feedPage?.apply {
            setVideoListener(VideoPlayListener())
            setExternalViewControlListener(ExternalViewBridge(this@FeedFragment))
        }

        showFeed()
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onEvent(action: Any) {
        // Any posted object that is not an EventMessage throws ClassCastException here.
        action as EventMessage
        when (action.code) {
            3000001 -> {
                showFeed()
            }

        }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
    }

    /**
     * Each call replaces whatever the container holds. When teen mode is off and feedPage is null,
     * nothing is replaced and the current child stays.
     */
    fun showFeed() {
        val context = nonNullContext

        val sharedPreferences =
            context.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
        val isTeenModeOn = sharedPreferences.getBoolean("teenager_mode", false)

        if (isTeenModeOn) {
            val fragment = TeenagerModeFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.flFeedFragment, fragment)
                .commit()
            return
        }
        // 获取 Fragment 进行 replace
        feedPage?.let {
            val feedFragment = it.fragment
            childFragmentManager.beginTransaction()
                .replace(R.id.flFeedFragment, feedFragment)
                .commit()
        }
    }

}
