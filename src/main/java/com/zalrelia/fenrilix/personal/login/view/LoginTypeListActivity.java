/*
 * A dialog-style screen listing login options that also sends taps on its main container through a
 * payment handler. onCreate inflates the layout and runs initAll, where order matters: the adapter
 * must exist before initPayHandler hands it to LoginCallback. Dark mode swaps the container
 * background, logo and title and appends a line to the hint. A container tap goes on only when the
 * agreement checkbox is ticked. Results come back through onActivityResult: a successful
 * REQUEST_CODE_LOGIN reloads the adapter, and request code 20 goes to the pay handler.
 */
package com.zalrelia.fenrilix.personal.login.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.WebViewData;
import com.zalrelia.fenrilix.view.base.DialogActivity;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;

import androidx.annotation.Nullable;

import app.log.Logger;

import com.bumptech.glide.request.RequestOptions;

import app.weblinks.LinkFacade;

import adapter.LoginTypeAdapter;

import login.LoginCallback;

import payment.PayHandlerImpl;

import paycore.PayHandler;

import app.device.AgreementNavigator;

import utils.ActivityUtils;
import app.device.ThemeUtils;
import app.util.ToastUtils;

/**
 * 列出登陆方式 加入了支付服务
 */

public class LoginTypeListActivity extends DialogActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_LOGIN = 1;
    public static final String PARAMS_KEY = "params";

    public RecyclerView recyclerView;
    public LoginTypeAdapter adapter;
    public PayHandler payHandler;

    public static void navigateBack(LoginTypeListActivity activity) {
        activity.closeDialog();
    }

    private void initTextLinks() {

        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        underlineLink(tvPrivacyPolicy);

        TextView tvUserAgreement = findViewById(R.id.tv_user_agreement);
        underlineLink(tvUserAgreement);
    }

    private void initPayHandler() {
        // LoginCallback receives this activity and the adapter, so the adapter must already be
        // built when this runs.
        payHandler = new PayHandlerImpl(this, new LoginCallback(this, adapter));
    }

    private void initWindow() {
        ActivityUtils.initWindow(this);
        initToolbar();
    }

    private void initToolbar() {
        CustomToolbar toolbar = findViewById(R.id.ct_toolbar);
        toolbar.setMainTitle(getResources().getString(R.string.login_type_list_activity_title));
        toolbar.setLeftClickListener(v -> navigateBack(this));
    }

    /**
     * 初始化函数
     */
    private void initAll() {
        // Created first because initPayHandler passes it on.
        adapter = new LoginTypeAdapter(this);
        initWindow();
        loadHeaderImage();
        initPayHandler();
        appendDarkHint();
        // initTextLinks points both links at onClick, but bindTextClicks runs later and a view
        // keeps only its last click listener. The links therefore end up calling openPrivacyPolicy
        // and openUserAgreement.
        initTextLinks();
        initContainer();
        bindTextClicks();
    }

    public void loadHeaderImage() {

        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // getDimension returns pixels as a float; the cast truncates, so 12.75 becomes 12.
        int corners = (int) getResources().getDimension(R.dimen.shape_corners);
        RequestOptions ro = new RequestOptions();
        ro = RequestOptions.bitmapTransform(new RoundedCorners(corners));
        Glide.with(this).load(R.mipmap.icon_wxlogin_logo).apply(ro).into(imageView);
    }

    public void applyDarkTheme() {
        // Only in dark mode; otherwise the layout's own background, logo and text stay.
        if (ThemeUtils.isDarkMode(this)) {
            ImageView avatarImage = findViewById(R.id.iv_logo);
            TextView descText = findViewById(R.id.tv_title);
            ConstraintLayout container = findViewById(R.id.constraintLayout);

            container.setBackground(getDrawable(R.drawable.background_transparent));
            avatarImage.setImageResource(R.drawable.icon_wxlogin_logo_v30);
            descText.setText(R.string.login_desc_v30);
            descText.setTextColor(getResources().getColor(R.color.banner_text_white));
        }
    }

    public void appendDarkHint() {
        if (ThemeUtils.isDarkMode(this)) {
            TextView hintText = findViewById(R.id.hint);
            // Appends to whatever text the layout gave. It runs once per creation from initAll, so
            // the line is added once.
            hintText.setText(hintText.getText() + "\n" +  getString(R.string.login_hint_v30));
        }
    }

    public void initContainer() {
        // Routes container taps to onClick, where the checkbox is checked before payment handling.
        findViewById(R.id.constraintLayout).setOnClickListener(this);
        applyDarkTheme();
    }

    public void bindTextClicks() {
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        TextView tvUserAgreement = findViewById(R.id.tv_user_agreement);

        tvPrivacyPolicy.setOnClickListener(this::openPrivacyPolicy);
        tvUserAgreement.setOnClickListener(this::openUserAgreement);
    }

    public void underlineLink(TextView textView) {
        // setFlags replaces the paint's whole flag set, leaving only the underline flag.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both must match; a cancelled login leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            Logger.info("isClickPositive");

            adapter.reload();
        }

        // 支付结果回调
        if (requestCode == 20) {
            if (null != payHandler) {
                payHandler.handleResult(data);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_privacy_policy:
                AgreementNavigator.openAgreement(this);
                break;
            case R.id.tv_user_agreement:
                AgreementNavigator.openUserServiceAgreement(this);
                break;
            case R.id.constraintLayout:
                // isAgreementChecked shows the warning toast itself when it returns false.
                if (isAgreementChecked()) {
                    payHandler.getListener().onClick(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_type_list);

        initAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean isAgreementChecked() {
        // Read fresh on every tap, so ticking the box later lets the next tap through.
        CheckBox checkBox = findViewById(R.id.cb_agree);
        if (checkBox.isChecked()) {
            return true;
        }

        ToastUtils.showShortToast(getString(R.string.login_required_agree));
        return false;
    }

    public void openPrivacyPolicy(View v) {
        WebViewActivity.startWithData(this, new WebViewData(getString(R.string.privacy_policy), LinkFacade.getInstance().getAgreementAssetUrl(this)));
    }

    public void openUserAgreement(View v) {
        WebViewActivity.startWithData(this, new WebViewData(getString(R.string.user_agreement), LinkFacade.getInstance().getAgreementUrl(this)));
    }
}
