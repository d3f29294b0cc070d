/*
 * Shows a contact page in a WebView created at runtime, with animated loading dots until the page
 * finishes. The activity reads a ContactBean from the "contact" extra and loads its name value as
 * the first URL, falling back to its url, or to a feedback error page, when a load error occurs. A
 * background thread posts a message every 500 ms to a Handler on the main thread, which cycles the
 * dots, until the shared volatile flag is cleared on page finish or pause. Every link the page
 * opens is intercepted and routed by prefix: "email:" sends mail, "qq:" opens QQ, and "url:" links
 * open the FAQ, an external browser or this WebView.
 */
package com.zalrelia.fenrilix.view.setting.contact.view;

import external.QqLauncher;
import app.device.EmailHelper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;
import com.zalrelia.fenrilix.view.setting.contact.bean.ContactBean;

import androidx.annotation.NonNull;

import app.weblinks.LinkFacade;

import app.log.Logger;

import app.util.ToastUtils;
import utils.ActivityUtils;

public class ContactActivity extends BaseActivity {

    private ContactBean contact;
    private WebView webView;

    private Handler animHandler;
    private Thread animThread;
    private TextView loadingTitle, loadingDots;

    /**
     * innerUrlPrefix and outerUrlPrefix both begin with urlPrefix, so handleLink sends them to
     * handleInternalUrl. faqUrl is "url:faq" and is tested first there, so any link starting with
     * it opens the FAQ screen.
     */
    private final String emailPrefix = "email:", qqPrefix = "qq:", urlPrefix = "url:",
            faqUrl = urlPrefix + "faq", innerUrlPrefix = "url:inner:", outerUrlPrefix = "url:outer:";
    /**
     * Written on the main thread and read in the animation thread's loop; volatile makes the write
     * of false visible there, so the loop ends.
     */
    private volatile boolean animating = false;
    private final int animMessageWhat = 1;

    /**
     * Cycles through 0, 1, 2, 3 and is touched only inside handleMessage on the main thread, so it
     * needs no synchronization.
     */
    private int animStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout throws UnsupportedOperationException, a toast is shown and the
        // activity finishes, returning before initViews so no view lookups run.
        try {
            setContentView(R.layout.activity_contact);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("不支持");
            finish();
            return;
        }
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag so the animation thread stops after its current sleep, and hides the
        // loading labels.
        stopLoadingAnimation();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // Null when the extra is absent; then no WebView is created and the animation never
        // starts, so only the layout is shown.
        contact = getIntent().getParcelableExtra("contact");

        loadingTitle = findViewById(R.id.tv_loading);
        loadingDots = findViewById(R.id.tv_dots);


        if (contact != null) {
            ActivityUtils.initWindow(this);
            webView = new WebView(this);
            // The contact's name value is what gets loaded here; its url is used only by
            // loadContactPage after a load error.
            loadWebUrl(contact.getName());
            LinearLayout contentLl = findViewById(R.id.ll_contact_content);
            contentLl.addView(webView);
            startLoadingAnimation();
        }
    }

    private void loadWebUrl(String contact) {

        webView.loadUrl(contact);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 关键：打开JavaScript
        settings.setJavaScriptEnabled(true);
        // 关键：设置不显示放大缩小控件
        settings.setBuiltInZoomControls(false);
        // 关键：设置支持缩放
        settings.setSupportZoom(true);
        // 文本自动缩放以适应手机宽度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // Compatibility mode lets the WebView load some insecure subresources on a secure page
        // instead of blocking all of them.
        settings.setMixedContentMode(
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        );

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.debug("onPageFinished");
                // Hides the loading labels once the page has loaded; calling it again later finds
                // the title already gone and changes nothing.
                stopLoadingAnimation();
            }


            /**
             * 拦截所有跳转，交由handleLink处理，不在当前WebView中继续打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating itself, so every link goes
                // through handleLink, including ones that match no prefix and are then dropped.
                handleLink(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On a load error the WebView is sent to the fallback page chosen by
                // loadContactPage.
                loadContactPage();
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });

    }

    /**
     * 开启加载动画
     */
    private void startLoadingAnimation() {
        // The no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread, so the text updates run on the UI thread. Trace: animStep 0 becomes 1 ".", then
        // 2 "..", then 3 "...", then 4 which resets to 0 "", so one full cycle takes four ticks,
        // about 2 seconds.
        animHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == animMessageWhat) {
                    Logger.debug("MSG_ANIM");
                    if (animStep < 4) {
                        animStep++;
                        if (animStep == 4) {
                            animStep = 0;
                        }
                    } else {
                        animStep = 0;
                    }
                    switch (animStep) {
                        case 3:
                            loadingDots.setText("...");
                            break;
                        case 2:
                            loadingDots.setText("..");
                            break;
                        case 1:
                            loadingDots.setText(".");
                            break;
                        default:
                            loadingDots.setText("");
                            break;
                    }
                }
            }
        };

        // Sleeps 500 ms before each post, so the first dot appears after half a second. After
        // animating turns false the thread can still post one last message. An
        // InterruptedException is only printed, and the loop continues while the flag is true.
        animThread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (animating) {
                    try {
                        //休眠0.5秒
                        Thread.sleep(500);
                        animHandler.sendEmptyMessage(animMessageWhat);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The flag is set before start() so the thread's first loop check sees true.
        animating = true;
        animThread.start();
    }

    private void stopLoadingAnimation() {
        animating = false;
        if (loadingTitle.getVisibility() == View.VISIBLE) {
            loadingTitle.setVisibility(View.GONE);
            loadingDots.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the contact's url when a contact is present, otherwise the feedback error URL from
     * LinkFacade.
     */
    private void loadContactPage() {
        if (contact != null) {
            webView.loadUrl(contact.getUrl());
        } else {
            webView.loadUrl(LinkFacade.getInstance().getFeedbackErrorUrl(this));
        }
    }

    private void sendEmail(String email) {
        // Passes the address and two string resources from this app to EmailHelper.send.
        EmailHelper.send(this, email, getResources().getString(R.string.dialog_commons_gravity_tips), getResources().getString(R.string.dialog_gravity_sensor_msg));
    }

    private void openQq(String url) {
        // Drops the "qq:" prefix, so "qq:12345" gives "12345".
        String QQ = url.substring(qqPrefix.length());

        QqLauncher.open(this, QQ);
    }

    private void handleLink(String rUrl) {
        // A null or empty link is logged and ignored.
        if (TextUtils.isEmpty(rUrl)) {
            Logger.error("TextUtils.isEmpty(pUrl)");
            return;
        }
        Logger.debug(rUrl);
        if (rUrl.startsWith(emailPrefix)) {
            // Everything after "email:" is taken as the address.
            String email = rUrl.substring(emailPrefix.length());
            Logger.debug(email);
            sendEmail(email);
        } else if (rUrl.startsWith(qqPrefix)) {
            openQq(rUrl);
        } else if (rUrl.startsWith(urlPrefix)) {
            handleInternalUrl(rUrl);
        }
    }

    /**
     * Order matters because the prefixes overlap. "url:outer:X" opens X in the external browser.
     * "url:inner:X" loads X in this WebView through loadWebUrl, which also reapplies the settings
     * and installs fresh clients. Any other "url:" link does nothing.
     */
    private void handleInternalUrl(String pUrl) {
        if (pUrl.startsWith(faqUrl)) {
            WebViewActivity.startPlain(this);
        } else if (pUrl.startsWith(outerUrlPrefix)) {
            web.BrowserUtil.open(this, pUrl.substring(outerUrlPrefix.length()));
        } else if (pUrl.startsWith(innerUrlPrefix)) {
            loadWebUrl(pUrl.substring(innerUrlPrefix.length()));
        }
    }


}
