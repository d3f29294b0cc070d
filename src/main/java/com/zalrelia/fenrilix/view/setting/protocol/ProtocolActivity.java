/*
 * Shows the app's agreement links, logo and version, plus a hidden debug console. The two
 * agreement texts open in WebViewActivity with a title and a URL from LinkFacade. Tapping the
 * version text often enough turns on test mode in AppSettings and reveals a debug view. From then
 * on, String events on the EventBus that start with the debug prefix are shown there. initView
 * registers with the EventBus, and onDestroy unregisters and turns test mode off again.
 */
package com.zalrelia.fenrilix.view.setting.protocol;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.AppVersion;
import app.device.RateLimiter;
import app.fenrilix.core.AppSettings;
import app.util.ChannelFacade;
import app.util.DisplayUtils;
import app.weblinks.LinkFacade;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.WebViewData;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.gyf.immersionbar.ImmersionBar;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Marks console text: it is shown when the console opens, and incoming events must start with
     * it to be displayed.
     */
    private static final String CONSOLE_PREFIX = "debug:";

    public TextView tvPrivacyPolicy;
    public TextView tvUserServiceAgreement;

    public static void goBack(ProtocolActivity activity) {
        activity.finishWithAnimation();
    }

    private void openPrivacyPolicy(View v) {
        String title = getString(R.string.agreement_brackets);
        String url = LinkFacade.getInstance().getAgreementAssetUrl(this);

        WebViewActivity.startWithData(this, new WebViewData(title, url));
    }

    private void openUserServiceAgreement(View v) {
        String title = getString(R.string.user_service_agreement);
        String url = LinkFacade.getInstance().getAgreementUrl(this);

        WebViewActivity.startWithData(this, new WebViewData(title, url));
    }

    public final void initView() {
        loadLogo();

        // Dark status bar icons on the tab_gb colour keep the icons readable on a light bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.tab_gb)
                .init();

        showVersion();
        initAgreementLinks();
        initToolbar();
        initDebugViews();

        // Registers after initDebugViews has set tvDebug, so onMessageEvent never meets an unset
        // view.
        EventBus.getDefault().register(this);

        hideCopyrightIfNeeded();
    }

    public final void initToolbar() {
        CustomToolbar customToolbar = findViewById(R.id.toolbar);
        customToolbar.setMainTitle(getString(R.string.related_agreements));
        customToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(ProtocolActivity.this);
            }
        });
    }

    public final void hideCopyrightIfNeeded() {
        if (ChannelFacade.isAppForeground(this)) {
            findViewById(R.id.tv_copyright).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Built in initDebugViews with 6 taps and a 3000 ms window; onClick reads it on every tap of
     * the version text.
     */
    public RateLimiter tapCounter;

    public TextView tvDebug;

    public final void initDebugViews() {
        findViewById(R.id.tv_ver).setOnClickListener(this);
        tvDebug = findViewById(R.id.tv_debug);
        // 3秒内连续点击6次版本号后打开调试信息
        tapCounter = new RateLimiter(6, 3 * 1000L);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ver) {
            // The console opens only when isThrottled() returns true; any earlier taps do nothing.
            if (tapCounter.isThrottled()) {
                tvDebug.setVisibility(View.VISIBLE);
                tvDebug.setText(CONSOLE_PREFIX);
                // Test mode stays on only while this screen exists; onDestroy resets it to false.
                AppSettings.getInstance().setEnabledTest(true);
            }
        }
    }

    public final void loadLogo() {
        ImageView iv = findViewById(R.id.iv_fenrilix);

        RequestOptions options = new RequestOptions();

        // The 16 dp corner radius is converted to pixels for the launcher icon; the error drawable
        // appears if loading fails.
        options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtils.dp2px(this, 16.0F)));
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.drawable.error)
                .apply(options)
                .into(iv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to balance the register call in initView.
        AppSettings.getInstance().setEnabledTest(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so the handler can update tvDebug directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Empty strings and strings without the debug prefix are ignored.
        if (!TextUtils.isEmpty(message) && message.startsWith(CONSOLE_PREFIX)) {
            tvDebug.setText(message);
        }
    }

    public final void initAgreementLinks() {
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        tvUserServiceAgreement = findViewById(R.id.tv_user_service_agreement);

        tvPrivacyPolicy.setOnClickListener(v -> openPrivacyPolicy(v));
        tvUserServiceAgreement.setOnClickListener(v -> openUserServiceAgreement(v));
    }

    public final void showVersion() {
        String version = AppVersion.getVersionName(this);
        TextView conVersion = findViewById(R.id.tv_ver);
        // Shown as "V" followed by the version name, for example "V2.3.1".
        conVersion.setText("V" + version);
    }

}
