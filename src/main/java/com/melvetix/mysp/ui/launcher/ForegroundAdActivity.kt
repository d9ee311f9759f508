/*
 * Shows a full-screen TTAdSdk splash ad and closes as soon as the ad fails, times out, is skipped,
 * runs out of time, or the activity comes back after being stopped. initView requires the SDK to
 * be initialized and builds an ad request sized to the display. initData then loads the ad with a
 * 3000 ms timeout and puts the returned splash view into the container. Every exit goes through
 * finishAndSkip, which clears the container, resets the shared adState.showing flag and finishes.
 */
package com.melvetix.mysp.ui.launcher

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout


import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.melvetix.mysp.base.LifeBaseActivity

import app.ad.AdSdkConfig
import app.core.databinding.ActivityLauncherAdvertisementBinding
import app.core.event.adState
import app.core.util.Logger

class ForegroundAdActivity : LifeBaseActivity<ActivityLauncherAdvertisementBinding>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    private var adNative: TTAdNative? = null
    private var adSlot: AdSlot? = null
    private var adContainer: FrameLayout? = null
    /**
     * Set in onStop, so when the user leaves (for example after clicking the ad) and comes back,
     * onResume closes the activity instead of showing the ad again.
     */
    private var wasStopped = false
    /**
     * Milliseconds the SDK may take to deliver the splash ad before onTimeout fires.
     */
    private val timeoutMillis = 3000

    override fun createBinding(): ActivityLauncherAdvertisementBinding {
        return ActivityLauncherAdvertisementBinding.inflate(layoutInflater)
    }

    override fun initView() {
        adContainer = binding.adContainer

        // The SDK must be set up before this activity starts; otherwise it crashes here with a
        // RuntimeException.
        if (!AdSdkConfig.isInitialized) {
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
        adNative = TTAdSdk.getAdManager().createAdNative(this)
        // The accepted image size is the default display's width and height, falling back to 0
        // when no display is returned.
        adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID")
            .setImageAcceptedSize(
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.width ?: 0,
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.height ?: 0
            )
            .build()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        if (wasStopped) {
            finishAndSkip()
        }
        super.onResume()
    }

    /**
     * The empty body makes Back do nothing, so the ad can only be left through finishAndSkip.
     */
    override fun onBackPressed() {

    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    override fun initData() {
        adNative?.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                finishAndSkip()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                if (ad == null) {
                    finishAndSkip()
                    return
                }
                //获取SplashView
                val view: View = ad.splashView
                // If the activity is already finishing when the ad arrives, the view is not
                // attached and the activity is closed directly.
                if (!this@ForegroundAdActivity.isFinishing) {
                    adContainer?.removeAllViews()
                    //把SplashView 添加到ViewGroup中
                    adContainer?.addView(view)
                } else {
                    finishAndSkip()
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        Logger.log("aa", "onAdClicked")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        Logger.log("aa", "onAdShow")
                    }

                    override fun onAdSkip() {
                        finishAndSkip()
                        Logger.log("aa", "onAdSkip")
                    }

                    override fun onAdTimeOver() {
                        Logger.log("aa", "onAdTimeOver")
                        finishAndSkip()
                    }
                })
            }

            override fun onTimeout() {
                finishAndSkip()
            }
        }, timeoutMillis)
    }


    /**
     * Runs on every exit path; clearing adState.showing tells shared state that no ad is on screen
     * any more.
     */
    private fun finishAndSkip() {
        adContainer?.removeAllViews()
        adState.showing = false
        finish()
        Logger.log("ForegroundAdActivity   over")
    }
}
