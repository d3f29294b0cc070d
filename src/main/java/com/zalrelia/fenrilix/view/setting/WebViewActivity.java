/*
 * In-app browser page for help and other web content. The static start methods build a WebViewData
 * holding a title and a URL, taking help URLs from HelpUrlProvider, and launch this activity with
 * it as the web_view_data extra. onCreate reads that extra back, loads the URL through
 * WebViewHelper and titles the toolbar, and falls back to the help page when the extra is absent.
 * Back navigation first steps through the page history unless the helper claims the back action. A
 * share request from the page arrives through jsCallback and goes to ShareManager with a
 * ShareConfig built from string resources.
 */
package com.zalrelia.fenrilix.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.WebViewData;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;

import java.util.Arrays;

import share.ShareConfig;
import share.ShareManager;

import app.weblinks.LinkFacade;

import utils.ActivityUtils;
import app.util.ToastUtils;

import web.WebViewHelper;

/**
 * WebView 内部浏览页面
 */
public class WebViewActivity extends AppCompatActivity
        implements View.OnClickListener {

    /** WebView 实例 */
    public WebView webView;

    /** 分享处理器 */
    public ShareManager pageLoader;

    /** 网页辅助类 */
    public WebViewHelper webHelper;

    /**
     * 网页分享回调
     */
    public WebViewHelper.ShareCallback jsCallback = new WebViewHelper.ShareCallback() {
        // The helper is given this callback when it is built; the URL passed in becomes the only
        // item shared.
        @Override
        public void onShare(String shareUrl) {
            shareText(shareUrl);
        }
    };

    // ---------------------------------------------------------------
    // 静态启动方法
    // ---------------------------------------------------------------

    public static void startPlain(Activity context) {
        // Opens the web help URL without any suffix.
        startWithSuffix(context, null);
    }

    public static void startWithSuffix(Activity context, String suffix) {
        String title = context.getResources().getString(R.string.web_help);
        String base = LinkFacade.getInstance().getFaqUrl(context);
        // The suffix is appended verbatim, with no separator; for example, base "B" and suffix "x"
        // give "Bx". A null or empty suffix leaves the base unchanged.
        String url = TextUtils.isEmpty(suffix) ? base : base + suffix;
        WebViewData data = new WebViewData(title, url);
        startWithData(context, data);
    }

    public static void startDefault(Activity context) {
        String title = context.getResources().getString(R.string.help);
        String url = LinkFacade.getInstance().getFaqUrl(context);
        WebViewData data = new WebViewData(title, url);
        startWithData(context, data);
    }

    public static void open(Activity context, WebViewData data) {
        startWithData(context, data);
    }

    public static void startWithData(Activity context, WebViewData data) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_view_data", data);
        context.startActivity(intent);
        // The new page slides in from the right while the caller stays fixed; finishPage plays the
        // reverse with slide_out.
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.fixed);
    }

    // ---------------------------------------------------------------
    // 生命周期
    // ---------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout can throw when the WebView itself cannot be created. The page then
        // shows a toast and closes before initViews runs, so webView and webHelper stay null.
        try {
            setContentView(R.layout.activity_web);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast("WebView Error!");
            finish();
            return;
        }
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through history only when the helper does not consume it and there is a page
        // to return to; otherwise the key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !webHelper.consumesBack() && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    // ---------------------------------------------------------------
    // 初始化
    // ---------------------------------------------------------------

    private void initViews() {
        webView = findViewById(R.id.webView2);

        // The helper is built before any load, because every URL below is loaded through it and
        // the back checks ask it first.
        webHelper = new WebViewHelper(this, jsCallback, webView);

        Intent intent = getIntent();
        if (intent != null) {
            WebViewData data = intent.getParcelableExtra("web_view_data");
            if (data != null) {
                webHelper.loadUrl(data.getUrl());
                setupToolbar(data.getTitle());
            } else {
                loadDefaultUrl();
            }
        } else {
            loadDefaultUrl();
        }

        // onReload loads the help URL directly on the WebView rather than through the helper.
        pageLoader = new ShareManager(this);
        pageLoader.setListener(new ShareManager.Listener() {

            @Override
            public void onReload() {
                webView.loadUrl(LinkFacade.getInstance().getFaqUrl(WebViewActivity.this));
            }

            @Override
            public void onResult(boolean isExpired) {

            }
        });
    }

    /**
     * The app icon, subject extra and image are left null; only string resources fill the text
     * fields.
     */
    public final ShareConfig buildShareInfo() {
        Resources res = getResources();
        ShareConfig shareInfo = new ShareConfig();
        shareInfo.setAppName(res.getString(R.string.app_name));
        shareInfo.setAppIcon(null);
        shareInfo.setSubject(res.getString(R.string.share_subject));
        shareInfo.setSubjectExtra(null);
        shareInfo.setTitle(res.getString(R.string.share_title));
        shareInfo.setImage(null);
        shareInfo.setMessage(res.getString(R.string.share_msg));
        shareInfo.setCancelText(res.getString(R.string.cancel));
        shareInfo.setHelpTitle(res.getString(R.string.help));
        return shareInfo;
    }

    public final void loadDefaultUrl() {
        webHelper.loadUrl(LinkFacade.getInstance().getFaqUrl(this));
        // The default page and its toolbar title both use the help entries, matching startDefault.
        setupToolbar(getResources().getString(R.string.help));
    }

    public void setupStatusBar() {
        ActivityUtils.initWindow(this);
    }

    public final void setupToolbar(String title) {
        // The window setup runs whenever the toolbar is set up, which happens once on each load
        // path in initViews.
        setupStatusBar();
        CustomToolbar toolbar = findViewById(R.id.customToolbar);
        toolbar.setMainTitle(title);
        // The left button mirrors the back key, going back through history first and closing the
        // page otherwise; the right button always closes.
        toolbar.setLeftClickListener(view -> goBackOrClose(view));
        toolbar.setRightImage(R.mipmap.close_top_bar);
        toolbar.setRightClickListener(view -> closeFromToolbar(view));
    }

    private void goBackOrClose(View view) {
        if (!webHelper.consumesBack() && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finishPage();
    }

    private void closeFromToolbar(View view) {
        finishPage();
    }

    private void finishPage() {
        finish();
        overridePendingTransition(R.anim.fixed, R.anim.slide_out);
    }

    // ---------------------------------------------------------------
    // 分享
    // ---------------------------------------------------------------

    public final void shareText(String url) {
        ShareConfig shareInfo = buildShareInfo();
        // The single URL is wrapped as a one-element list for ShareManager.
        pageLoader.share(Arrays.asList(new String[]{ url }), shareInfo);
    }
}
