// Stand-in for AgentWeb (com.just.agentweb) on a plain android.webkit.WebView. go(url) creates the WebView,
// adds it to the parent, sets the WebViewClient/WebChromeClient and loads the url. The options that act only on
// a real page load (indicator, error view, permission interceptor, security type, other-page ways,
// interceptUnkownUrl, UI controller) are accepted by the builder and have no effect.
package com.just.agentweb;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;

    private AgentWeb(WebView webView) { this.webView = webView; }

    public static Builder with(Fragment fragment) { return new Builder(fragment); }

    public WebCreator getWebCreator() { return new WebCreator(); }
    public UrlLoader getUrlLoader() { return new UrlLoader(); }
    public WebLifeCycle getWebLifeCycle() { return new WebLifeCycle(); }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public void clearWebCache() { webView.clearCache(true); }

    public class WebCreator {
        public WebView getWebView() { return webView; }
    }

    public class UrlLoader {
        public void loadUrl(String url) { webView.loadUrl(url); }
    }

    public class WebLifeCycle {
        public void onResume() { webView.onResume(); }
        public void onPause() { webView.onPause(); }
        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    // One builder serves every step of the chain, with(...) ... createAgentWeb().ready().go(url).
    public static class Builder {
        final Fragment fragment;
        ViewGroup parent;
        int index = -1;
        ViewGroup.LayoutParams lp;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;

        Builder(Fragment fragment) { this.fragment = fragment; }

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent; this.index = index; this.lp = lp; return this;
        }
        public Builder useDefaultIndicator(int color, int heightDp) { return this; }
        public Builder setWebViewClient(WebViewClient c) { webViewClient = c; return this; }
        public Builder setWebChromeClient(WebChromeClient c) { webChromeClient = c; return this; }
        public Builder setPermissionInterceptor(PermissionInterceptor p) { return this; }
        public Builder setSecurityType(SecurityType t) { return this; }
        public Builder setAgentWebUIController(AgentWebUIControllerImplBase c) { return this; }
        public Builder setMainFrameErrorView(int layoutRes, int clickId) { return this; }
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays w) { return this; }
        public Builder interceptUnkownUrl() { return this; }
        public Builder createAgentWeb() { return this; }
        public Builder ready() { return this; }

        public AgentWeb go(String url) {
            // The WebView keeps the platform's default settings here, so JavaScript stays off; the
            // library applies its own settings, with JavaScript on, before loading.
            WebView wv = new WebView(fragment.getActivity());
            if (parent != null) parent.addView(wv, index, lp != null ? lp : new ViewGroup.LayoutParams(-1, -1));
            if (webViewClient != null) wv.setWebViewClient(webViewClient);
            if (webChromeClient != null) wv.setWebChromeClient(webChromeClient);
            if (url != null && url.length() > 0) wv.loadUrl(url);
            return new AgentWeb(wv);
        }
    }
}
