/*
 * Shows a web page in an embedded AgentWeb view under a toolbar, using the url, header flag and
 * title passed in the launching intent's extras. initView reads the extras before it builds
 * AgentWeb, because the title given to TitleChromeClient and the url given to go are fixed at
 * build time. The activity forwards pause, resume and destroy to AgentWeb's web lifecycle, and the
 * toolbar back icon finishes it.
 */
package com.melvetix.mysp.ui.browser

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import android.webkit.JsResult
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.melvetix.mysp.R
import com.melvetix.mysp.base.LifeBaseActivity

import app.core.databinding.ActivityBrowserBinding
import app.core.utils.StatusBarUtils

class BrowserActivity : LifeBaseActivity<ActivityBrowserBinding>() {
    lateinit var rootView: FrameLayout
    lateinit var tvTitle: TextView
    lateinit var mAgentWeb: AgentWeb
    /**
     * Stays empty unless a header is wanted and a non-empty title was passed; while empty, the
     * toolbar shows the page's own title.
     */
    private var pageTitle: String = ""
    private var pageUrl: String? = "http://www.baidu.com"
    private var needHeader = true

    override fun createBinding(): ActivityBrowserBinding {
        setLightStatusBar(true)
        return ActivityBrowserBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val flToolBar = binding.toolbar.flToolBar
        StatusBarUtils.setStatusBarPadding(this, flToolBar)
        rootView = binding.rootView
        tvTitle = binding.toolbar.tvTitle
        //隐藏管理器
        binding.toolbar.tvManager.visibility = View.GONE
        val extras = intent.extras
        if (extras != null) {
            pageUrl = extras.getString("url")
            // getBoolean gives false when the key is missing, so without an explicit needHeader
            // any passed title is ignored.
            needHeader = extras.getBoolean("needHeader")
            // Example: needHeader true and title "Help" set pageTitle to "Help", so the toolbar
            // shows "Help" whatever the page reports.
            if (needHeader && !extras.getString("title").isNullOrEmpty()) {
                pageTitle = extras.getString("title")!!
            }
        }
        //AgentWeb初始化
        mAgentWeb = AgentWeb.with(this) //传入AgentWeb的父控件。
            .setAgentWebParent(rootView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)) //传入AgentWeb 的父控件及布局参数
            .useDefaultIndicator(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimaryDark
                ), 3
            ) //设置进度条颜色与高度
            .setWebChromeClient(TitleChromeClient(tvTitle, pageTitle))
            .setWebViewClient(WebViewClientImpl()) //设置 WebViewClient
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
            .createAgentWeb() //创建 AgentWeb。
            .ready()
            .go(pageUrl) //设置 Web 页面的 url 或者 本地页面。
    }

    override fun initData() {
        // This registration is what lets onClick see the back icon.
        binding.toolbar.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The back icon is the only view handled here.
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun onPause() {
        // Keeps the embedded WebView's state in step with the activity lifecycle.
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Releases the AgentWeb WebView before the activity itself is torn down.
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    //显示标题：传入的标题为空时使用网页标题
    class TitleChromeClient(textView: TextView, titlePage: String) : WebChromeClient() {
        private var titleView: TextView = textView
        private var titleText: String = titlePage

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        /**
         * A fixed title always wins over the page title: with titleText "" and a page titled
         * "News" the toolbar shows "News", and with titleText "Help" it shows "Help".
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            if (titleText.isEmpty()) {
                titleView.text = title
            } else {
                titleView.text = titleText
            }
        }
    }

    /**
     * Both overloads only delegate to AgentWeb's client, so URL loading keeps the library's
     * default handling; the first covers the request-based callback of newer Android versions.
     */
    class WebViewClientImpl : WebViewClient() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

}
