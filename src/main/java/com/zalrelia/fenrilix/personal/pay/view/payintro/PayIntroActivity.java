/*
 * Shows a two-column grid of paid features together with an agreement checkbox, and sends the user
 * down one of three unlock paths. The "open" button first requires agreement and, where
 * configured, a login. It then shows a refund warning whose positive answer opens the payment
 * method list. The toolbar's right icon opens the order-number unlock page after the same check.
 * The pay button, shown only when payment is enabled, runs a PayTask in place. Each returning page
 * is mapped by its request code in onActivityResult, mostly to finishing with RESULT_OK. Any
 * running pay task is cancelled in onPause.
 */
package com.zalrelia.fenrilix.personal.pay.view.payintro;

import app.feature.DividerDecoration;
import app.feature.FeatureAdapter;
import app.feature.FeatureItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.login.view.LoginTypeListActivity;
import com.zalrelia.fenrilix.personal.pay.view.UnlockWithOrderNumActivity;
import com.zalrelia.fenrilix.personal.pay.view.paymethodlist.PayMethodListActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnData;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;
import com.mivorio.loginbase.login.bean.UserAccountDTO;
import com.mivorio.paybase.bean.OrderDTO;

import androidx.annotation.Nullable;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import pay.PayCallback;
import pay.PayTask;

import payment.PayTaskImpl;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.AppPreferences;

import utils.ActivityUtils;
import common.PayConfigUtil;
import app.util.ProgressHelper;
import app.util.ToastUtils;

import app.util.DisplayUtils;

import login.UserAccountHelper;

import app.device.AgreementNavigator;

/**
 * 支付介绍界面
 */
public class PayIntroActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView introList;
    public CheckBox agreeCheckBox;
    /**
     * These final fields are set from literals, so Java treats them as constants and
     * onActivityResult can use them as switch case labels.
     */
    public final int requestUnlock = 1;
    public final int requestWarn = 2;
    public final int requestPayMethod = 3;
    public final int requestLogin = 4;
    /**
     * Created lazily by startPay. cancelPayTask sets it back to null so the next startPay builds a
     * new one.
     */
    public PayTask payTask;
    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the UI
     * thread since startPay runs from onClick.
     */
    public Handler payHandler;
    public ProgressHelper payHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_intro);
        initAll();
    }

    private void initAll() {
        ActivityUtils.initWindow(this);
        initToolbar();
        initRecycler();
        initAgreement();
        initBottomButtons();
    }

    /**
     * 启动支付
     */
    public final void startPay(){
        // Each helper is created only once and reused on later taps, except payTask, which is
        // rebuilt after each cancel.
        if (payHelper == null){
            payHelper = new ProgressHelper(this);
        }
        if (payTask == null){
            payTask = new PayTaskImpl();
        }
        if (payHandler == null){
            payHandler = new Handler();
        }
        payTask.start(this, new PayCallback() {
            @Override
            public void onSuccess(OrderDTO dto) {
                // onSuccess and onError post their work to payHandler so it runs on the UI thread.
                // onStart does not post, so it touches the progress view directly on whatever
                // thread calls it.
                payHandler.post(() -> {
                    handleSuccess(dto);
                });
            }

            @Override
            public void onStart() {
                payHelper.showProgress(getString(R.string.prepare_pay));
            }

            @Override
            public void onError(String errorMsg) {
                payHandler.post(() -> {
                    handleError(errorMsg);
                });
            }

            private void handleError(String errorMsg){
               payHelper.dismissProgress();
               ToastUtils.showShortToast(errorMsg);
            }

            private void handleSuccess(OrderDTO dto){
                payHelper.dismissProgress();
                // A null order means the payment could not be confirmed, so nothing is unlocked
                // and the page stays open.
                if (dto == null) {
                    ToastUtils.showShortToast(getString(R.string.order_check_fail));
                    return ;
                }
                ToastUtils.showShortToast(getString(R.string.unlock_success));
                // The unlock flag is set, the order is stored and the test-version flag is cleared
                // before closing with RESULT_OK.
                AppSettings.getInstance().setUnlocked(true);
                AppPreferences.getInstance().setOrder(dto);
                AppPreferences.getInstance().setTestVersion(false);
                finishWithSuccess();
            }
        });

    }

    public final List<FeatureItem> buildIntroItems() {
        List<FeatureItem> introItemList = new ArrayList<>();
        FeatureItem unlockAllFunctionItem = new FeatureItem(R.mipmap.ic_simple_vip, getString(R.string.forever_lock));
        FeatureItem forever_pay = new FeatureItem(R.mipmap.pay, getString(R.string.pay_once));
        // Each padding is given in dp and turned into pixels for this screen's density.
        forever_pay.setPadding(DisplayUtils.dp2px(this, 4));

        FeatureItem unlock_three_days = new FeatureItem(R.mipmap.ic_quality_cert, getString(R.string.unlock_3days));
        unlock_three_days.setPadding(DisplayUtils.dp2px(this, 6));
        FeatureItem no_ti = new FeatureItem(R.mipmap.item_intro_3, getString(R.string.update_get_updates));
        no_ti.setPadding(DisplayUtils.dp2px(this, 8));
        FeatureItem ironClad = new FeatureItem(R.mipmap.ic_security_intro, getString(R.string.Iron_cladNT));
        ironClad.setSubtitle(getString(R.string.Iron_cladNT_note));
        ironClad.setPadding(DisplayUtils.dp2px(this, 1));

        FeatureItem cloudConfig = new FeatureItem(R.mipmap.ic_config, getString(R.string.cloud_config));
        cloudConfig.setSubtitle(getString(R.string.cloud_config_intro));
        cloudConfig.setPadding(DisplayUtils.dp2px(this, 2));

        FeatureItem modelScene = new FeatureItem(R.mipmap.ic_peripheral_item, getString(R.string.model_scene_adjust));
        modelScene.setSubtitle(getString(R.string.sense_auto_change));
        modelScene.setPadding(DisplayUtils.dp2px(this, 7));

        FeatureItem singleDirectionInput = new FeatureItem(R.mipmap.ic_singel_direction_input_2, getString(R.string.single_direction_input));
        singleDirectionInput.setPadding(DisplayUtils.dp2px(this, 5));

        FeatureItem featureOnline = new FeatureItem(R.mipmap.ic_new_gift, getString(R.string.future_add));
        // The last tile is built disabled.
        featureOnline.setEnabled(false);

        // Insertion order is display order, so forever_pay comes first even though it is built
        // second. The nine items fill five rows of two, and the last row holds one tile.
        introItemList.add(forever_pay);
        introItemList.add(unlockAllFunctionItem);
        introItemList.add(unlock_three_days);
        introItemList.add(no_ti);
        introItemList.add(ironClad);
        introItemList.add(cloudConfig);
        introItemList.add(modelScene);
        introItemList.add(singleDirectionInput);
        introItemList.add(featureOnline);

        return introItemList;
    }

    public final void initAgreement() {
        TextView agreement = findViewById(R.id.sub_btn_text);
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(this);
        agreeCheckBox = findViewById(R.id.agree);
        // The checkbox starts from the stored agreement flag, and every toggle writes the flag
        // back.
        agreeCheckBox.setChecked(AppPreferences.getInstance().isAgreed());
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance().setAgreed(isChecked);
            }
        });
    }

    public final void initBottomButtons() {
        Button unlockBtn = findViewById(R.id.open);
        unlockBtn.setOnClickListener(this);
        // When payment is enabled, the main button is relabelled and the pay button is shown and
        // wired up. Otherwise this method leaves the pay button alone.
        if (PayConfigUtil.isPayEnabled(this)){
            unlockBtn.setText(getString(R.string.pay_forever));
            Button payBtn = findViewById(R.id.pay_btn);
            payBtn.setOnClickListener(this);
            payBtn.setVisibility(View.VISIBLE);
        }
    }

    public final void initRecycler() {
        introList = findViewById(R.id.intro_list);
        // Span count 2 gives the two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        introList.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(PayIntroActivity.this);
        divider.setDivider(getResources().getDrawable(R.drawable.custom_divider));
        introList.addItemDecoration(divider);
        FeatureAdapter adapter = new FeatureAdapter(this);
        adapter.setItems(buildIntroItems());
        introList.setAdapter(adapter);
    }

    public final void initToolbar() {
        CustomToolbar toolbar = findViewById(R.id.title_bar);
        toolbar.setMainTitle(getResources().getString(R.string.pay_forever));
        toolbar.setRightImage(R.mipmap.retry_icon);
        toolbar.setLeftClickListener(this::onToolbarBack);
        toolbar.setRightClickListener(this::onToolbarRight);
    }

    /**
     * Returns true only when the box is checked and no login redirect was started. When it returns
     * false, a toast or the login page has already been shown.
     */
    public final boolean checkAgreed() {
        //1. 检查是否同意了协议
        if (!agreeCheckBox.isChecked()) {
            //没有同意: 提示用户需要同意
            toastAgreeFirst();
            return false;
        }
        //2.判断是否需要跳转登陆
        return !redirectToLoginIfNeeded();
    }

    public final void onToolbarBack(View view){
        goBack();
    }

    public final void onToolbarRight(View view){
        openUnlock();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach this switch. A login that returns without an unlock leaves
        // the page open so the user can go on.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestUnlock:
                    finishWithSuccess();
                    break;
                case requestWarn:
                    if (WarnActivity.isPositiveResult(data)) {
                        startActivityForResult(new Intent(this, PayMethodListActivity.class), requestPayMethod);
                        overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_stay);
                    }
                    break;
                case requestPayMethod:
                    finishWithSuccess();
                    break;
                case requestLogin:
                    Logger.debug("REQUEST_LOGIN");
                    if (AppSettings.getInstance().isUnlocked()) {
                        finishWithSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
        //支付方式页面要求先登录
        if (requestCode == requestPayMethod && resultCode == 10){
            gotoLogin();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                // The refund warning opens only after the agreement and login check passes, and
                // its answer returns under requestWarn.
                if (!checkAgreed()) return;
                showRefundWarn();
                break;
            case R.id.pay_btn:
               startPay();
                break;
            case R.id.sub_btn_text:
                AgreementNavigator.openUserServiceAgreement(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here also drops the task, so coming back and tapping pay starts a new one.
        cancelPayTask();
    }


    /**
     * @return true--需要跳转登陆页面
     */
    public final boolean redirectToLoginIfNeeded() {
        // A login is demanded only when the pay config asks for it, and then only if the install
        // is not genuine or no saved account loads.
        if (PayConfigUtil.needLogin(this)) {
            UserAccountDTO userAccountDTO = UserAccountHelper.loadAccount(this);
            if (!AppPreferences.getInstance().isGenuine() || userAccountDTO == null) {
                //不是正版或用户信息为空: 跳去登陆页
                gotoLogin();
                return true;
            }
        }
        return false;
    }

    public final void goBack() {
        finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_out_left_to_right);
    }

    /**
     * Opens the page for a result with the same slide-in animation the warning and login pages
     * use.
     */
    public final void startActivityWithAnim(Class<? extends Activity> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
        overridePendingTransition(R.anim.activity_in_to_right_left, R.anim.activity_stay);
    }

    public final void openUnlock() {
        if (!checkAgreed()) {
            return;
        }
        startActivityWithAnim(UnlockWithOrderNumActivity.class, requestUnlock);
    }

    /**
     * Its positive answer leads to PayMethodListActivity through onActivityResult.
     */
    public final void showRefundWarn() {
        Intent warnIntent = new Intent(this, WarnActivity.class);
        WarnData warnData = new WarnData();
        warnData.setTitle(getString(R.string.buy_tips));
        warnData.setMessage(getString(R.string.lock_tips));
        warnData.setTextSize(14);
        warnData.setPositiveText(getString(R.string.forever_to_lock));
        warnData.setNegativeText(getString(R.string.cancel));
        warnIntent.putExtra("warn_data", warnData);
        startActivityForResult(warnIntent, requestWarn);
        overridePendingTransition(R.anim.activity_in_to_right_left, R.anim.activity_stay);
    }

    public final void cancelPayTask(){
        if (payTask != null){
            payTask.cancel();
            payTask = null;
        }
    }

    public final void toastAgreeFirst(){
        ToastUtils.showLongToast(getString(R.string.agree_service_intro_first));
    }

    /**
     * Its result returns under requestLogin, which closes this page only if the app is already
     * unlocked.
     */
    public final void gotoLogin(){
        ToastUtils.showLongToast(getString(R.string.please_login_first));
        startActivityForResult(new Intent(this, LoginTypeListActivity.class), requestLogin);
        overridePendingTransition(R.anim.activity_in_to_right_left, R.anim.activity_stay);
    }

    /**
     * The transition is set before finish here, unlike goBack, which sets it afterwards.
     */
    public final void finishWithSuccess(){
        overridePendingTransition(R.anim.activity_out_left_to_right, R.anim.activity_stay);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
