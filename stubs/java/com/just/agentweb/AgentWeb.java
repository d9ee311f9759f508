// Stand-in for AgentWeb (com.just.agentweb): not the library's code; a small working replacement, called members only.
// It puts a real WebView in the parent and loads the URL. The progress indicator, the error view and
// OpenOtherPageWays are accepted but ignored.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    public static Builder with(Activity activity) { return new Builder(activity); }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private WebChromeClient chromeClient;
        private WebViewClient viewClient;

        Builder(Activity activity) { this.activity = activity; }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) { return this; }

        public Builder setWebChromeClient(WebChromeClient client) { chromeClient = client; return this; }

        public Builder setWebViewClient(WebViewClient client) { viewClient = client; return this; }

        public Builder setMainFrameErrorView(int layoutRes, int clickId) { return this; }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) { return this; }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(viewClient);
            parent.addView(webView, params);
            return new AgentWeb(webView);
        }
    }

    public class WebLifeCycle {
        public void onPause() { webView.onPause(); }

        public void onResume() { webView.onResume(); }

        public void onDestroy() {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    private final WebView webView;
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    AgentWeb(WebView webView) { this.webView = webView; }

    /**
     * ready does nothing here, because createAgentWeb has already built the WebView and added it
     * to the parent; in AgentWeb, createAgentWeb and ready return a PreAgentWeb, whose go gives
     * the AgentWeb.
     */
    public AgentWeb ready() { return this; }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebLifeCycle getWebLifeCycle() { return webLifeCycle; }
}
