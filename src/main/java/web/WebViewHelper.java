/*
 * The constructor configures the given WebView once, installing both clients and the bridge.
 * Full-screen content is tracked in customView and customViewCallback: onShowCustomView adds the
 * view over the window's decor view, and hideCustomView, reached from the page or from
 * consumesBack, removes it. Bridge calls arrive off the UI thread and are moved onto it before the
 * callback runs.
 */
package web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView for the app's web pages: JavaScript on, page links kept in the view, other
 * schemes handed to the system, full-screen content shown over the page, and a JavaScript
 * "android.share(url)" hook that reaches the ShareCallback.
 */
public class WebViewHelper {
    public Activity activity;
    public ShareCallback shareCallback;
    public WebView webView;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebViewHelper(Activity activity, ShareCallback shareCallback, WebView webView) {
        this.activity = activity;
        this.shareCallback = shareCallback;
        this.webView = webView;

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        // Compatibility mode lets an https page load some http content, as a browser does.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The http prefix covers https too; a url such as mailto: goes to BrowserUtil, and
                // true stops the WebView from trying to load it.
                if (url.startsWith("http") || url.startsWith("file")) {
                    return false;
                }
                BrowserUtil.open(activity, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                // The callback is kept so hideCustomView can tell the WebView that full-screen has
                // ended.
                customViewCallback = callback;
                ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        // Exposes ShareBridge to page scripts as the global object named android.
        webView.addJavascriptInterface(new ShareBridge(), "android");
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Back closes the full-screen content first, when there is any.
     */
    public boolean consumesBack() {
        // Returns false when no full-screen view is shown, so the caller handles back as usual.
        if (customView == null) {
            return false;
        }
        hideCustomView();
        return true;
    }

    public final void hideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        // Cleared before the callback runs, so any call back into hideCustomView during it stops
        // at the null check.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    public class ShareBridge {
        @JavascriptInterface
        public void share(String url) {
            // JavascriptInterface methods run on a WebView thread, not the UI thread, so the call
            // is posted to the UI thread.
            activity.runOnUiThread(() -> shareCallback.onShare(url));
        }
    }

    public interface ShareCallback {
        void onShare(String shareUrl);
    }
}
