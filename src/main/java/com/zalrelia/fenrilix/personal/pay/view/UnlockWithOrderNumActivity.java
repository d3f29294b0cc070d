/*
 * Unlocks the app from an order number typed by the user, either offline when the number equals a
 * code derived from the device's Android ID, or by passing it through OrderCache to a server
 * request that reports back to unlockCallback. On server success the cached order is cleared and
 * the app is marked unlocked, then the page either closes with RESULT_OK or first shows a notice
 * whose return also closes it. On failure the entered number is usually saved back into
 * OrderCache, which fillSavedOrderNum reads on the next open, and the server's error id picks
 * between a warning page and a toast. onClick must set orderNumber before the request, because the
 * callback and the reset helpers read that field.
 */
package com.zalrelia.fenrilix.personal.pay.view;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import clipboard.ClipboardUtil;
import app.device.DeviceInfo;
import app.device.OrderCache;
import util.SignUtil;
import util.ValidationUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.QueryOrder;
import com.zalrelia.fenrilix.network.bean.ApiError;
import com.mivorio.baselib.bean.ApiResponse;
import com.zalrelia.fenrilix.view.base.DialogActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnData;
import com.zalrelia.fenrilix.view.customview.input.PasteableEditText;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;

import androidx.annotation.Nullable;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.AppPreferences;

import app.util.CrashReporter;
import app.util.DialogUtils;
import app.util.ToastUtils;

/**
 * 订单解锁界面
 */
public class UnlockWithOrderNumActivity extends DialogActivity implements View.OnClickListener {

    public PasteableEditText orderInput;   //订单编号输入框
    /**
     * Created in onCreate; every save, clear and lookup of the pending order goes through this one
     * instance.
     */
    public OrderCache orderModel;
    /**
     * Trimmed text from the last unlock tap; it stays null until the first tap.
     */
    public String orderNumber;

    /**
     * The two codes tell onActivityResult whether a success notice or a failure warning page is
     * returning.
     */
    public final int unlockRequestCode = 1;
    public final int warnRequestCode = 2;

    public Callback<ApiResponse> unlockCallback = new Callback<ApiResponse>() {
        @Override
        public void onFailure(Call<ApiResponse> call, Throwable t) {
            ToastUtils.showShortToast(getResources().getString(R.string.request_failed));
            // The typed number is kept so a network failure does not lose it.
            orderModel.saveOrder(orderNumber);
        }

        @Override
        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            ApiResponse apiResponse = response.body();
            // Retrofit gives a null body for non-2xx responses, so those end here with the
            // unknown-error toast.
            if (apiResponse != null) {
                if (apiResponse.isS()) { //解锁成功
                    orderModel.clearOrder();
                    AppSettings.getInstance().setUnlocked(true);
                    //如果是正版则不显示提示并直接关闭页面
                    if (AppPreferences.getInstance().isGenuine()){
                        ToastUtils.showShortToast(getString(R.string.unlock_success));
                        finishWithResult();
                    } else {
                        // -1 stays when getM is not an integer, so a message of "abc" shows "-1"
                        // as the remaining count.
                        int remainingCount = -1;
                        try {
                            remainingCount = Integer.parseInt(apiResponse.getM());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReporter.reportError(UnlockWithOrderNumActivity.this, e, "剩余解锁次数解析失败：" + apiResponse.getM());
                        }
                        String warnMsg = String.format(getString(R.string.unlock_success_retry), remainingCount + "");
                        // Whatever this notice returns, onActivityResult closes the page with
                        // RESULT_OK under unlockRequestCode.
                        WarnActivity.startForResult(UnlockWithOrderNumActivity.this, warnMsg, unlockRequestCode);
                    }
                } else {  //解锁失败
                    try {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // getD is written to JSON and read back, so whatever object the response
                        // holds is rebuilt as an ApiError.
                        ApiError error = gson.fromJson(gson.toJson(apiResponse.getD()), ApiError.class);
                        handleApiError(error);
                    } catch (Exception e) {
                        String errorMsg = getResources().getString(R.string.check_order_error);
                        ToastUtils.showShortToast(errorMsg);
                        CrashReporter.reportError(UnlockWithOrderNumActivity.this, e, errorMsg);
                    }
                }
            } else {
                ToastUtils.showShortToast(getResources().getString(R.string.unknown_error));
            }
        }
    };

    /**
     * True for each new instance and only ever set to false, so a second id-3 error on the same
     * page goes to the too-many toast.
     */
    public boolean canRetry = true;

    /**
     * orderInput and orderModel must already be set, because fillSavedOrderNum reads both.
     */
    private void initViews() {
        setContainer(findViewById(R.id.main));
        DialogUtils.setDialogStyle(this, false, false);
        findViewById(R.id.unlock).setOnClickListener(this);
        //返回键
        findViewById(R.id.back).setOnClickListener(this);
        fillSavedOrderNum();
        findViewById(R.id.manager).setOnClickListener(this);
        findViewById(R.id.email).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_code);
        orderInput = findViewById(R.id.input);
        orderModel = new OrderCache();
        initViews();
    }

    /**
     * PayIntroActivity takes RESULT_OK under its unlock request code as a finished unlock.
     */
    public final void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_out_left_to_right);
    }

    /**
     * 服务器返回给我们的错误
     *
     * @param error 错误信息
     */
    public final void handleApiError(ApiError error) {
        // Ids 1 to 3 save the typed number back into the cache before giving feedback, while any
        // other id clears the cached order.
        int errorId = error.getId();
        if (1 == errorId) { //弹出警告UI界面
            resetAndShowWarn(error.getMsg());
        } else if (3 == errorId) {
            // The warning page is shown only on the first id-3 error and only when
            // throttleQuery(false) returns false.
            if (canRetry && !OrderCache.throttleQuery(false)) {
                resetAndShowWarn(null);
                canRetry = false;
            } else {
                resetAndToast(getResources().getString(R.string.error_request_too_many));
            }
        } else if (2 == errorId) {
            resetAndToast(getResources().getString(R.string.unknown_error));
        } else {
            orderModel.clearOrder();
            // An empty server message falls back to unknown_error with "-2" appended, to tell this
            // path apart from id 2.
            if (!TextUtils.isEmpty(error.getMsg()))
                ToastUtils.showShortToast(error.getMsg());
            else
                ToastUtils.showShortToast(getResources().getString(R.string.unknown_error) + "-2");
        }
    }


    /**
     * When there is no valid order or its number is empty, the input keeps its current text.
     */
    public final void fillSavedOrderNum() {
        QueryOrder savedOrder = orderModel.getValidOrder();
        if (savedOrder == null || TextUtils.isEmpty(savedOrder.getOrder())) {
            return;
        }
        orderInput.setText(savedOrder.getOrder());
    }

    public final void resetAndShowWarn(String errorMsg) {
        orderModel.saveOrder(orderNumber);
        showWarnPage(errorMsg);  //显示验证失败的界面
    }

    public final void resetAndToast(String errorMsg) {
        orderModel.saveOrder(orderNumber);
        ToastUtils.showShortToast(errorMsg);
    }

    /**
     * A null message falls back to order_error. The positive button leads to the shop text and the
     * negative one to OK.
     */
    public final void showWarnPage(String errorMsg) {
        Resources resources = getResources();
        String initText = resources.getString(R.string.enter_order_number);
        if (errorMsg == null) {
            errorMsg = resources.getString(R.string.order_error);
        }
        Intent intent = new Intent(this, WarnActivity.class);
        WarnData warnData = new WarnData();
        warnData.setMessage(errorMsg);
        warnData.setPositiveText(getString(R.string.to_shop));
        warnData.setNegativeText(getString(R.string.ok));
        intent.putExtra("warn_data", warnData);
        startActivityForResult(intent, warnRequestCode);
        overridePendingTransition(R.anim.activity_in_to_right_left, R.anim.activity_stay);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success notice closes this page whatever result code it returns.
        if (requestCode == unlockRequestCode) {
            finishWithResult();
        } else if (requestCode == warnRequestCode) {
            //警告页面返回
            if (resultCode == Activity.RESULT_OK) {
                if (WarnActivity.isPositiveResult(data)) {
                    ToastUtils.showShortToast(getString(R.string.restore_purchase_msg));
                } else {
                    WebViewActivity.startWithSuffix(this, "#cat-1");
                }
            }
            finishWithTransition();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithTransition();
                break;
            case R.id.unlock:
                // Kept in a field because the asynchronous callback and the reset helpers save
                // this value.
                orderNumber = orderInput.getText().toString().trim();
                if (TextUtils.isEmpty(orderNumber)) {
                    Toast.makeText(this, getResources().getString(R.string.empty_order_id), Toast.LENGTH_LONG).show();
                    return;
                }
                // The format check runs before any network call, so badly formed input costs no
                // request.
                if (!ValidationUtil.isValidOrder(orderNumber)) {
                    ToastUtils.showShortToast(getResources().getString(R.string.error_order_format));
                    return;
                }
                String android_id = DeviceInfo.getAndroidId();
                String codeNum = SignUtil.generateCode(this, android_id);
                // An exact match with the device-derived code unlocks offline and skips the
                // server.
                if (orderNumber.equals(codeNum)) {
                    AppSettings.getInstance().setUnlocked(true);
                    ToastUtils.showShortToast(getResources().getString(R.string.unlock_success));
                    finishWithResult();
                    return;
                }
                // The result arrives asynchronously in unlockCallback.
                orderModel.requestOrderDetail(this, orderNumber, unlockCallback);
                break;
            case R.id.manager:
                WebViewActivity.startWithSuffix(this, "#cat-1-1");
                break;
            case R.id.email:  //复制邮箱
                try {
                    // Copy failures are reported and shown as a toast instead of crashing the
                    // page.
                    ClipboardUtil.copy(UnlockWithOrderNumActivity.this, "contact@mail.example");
                    ToastUtils.showLongToast(getString(R.string.email_copied));
                } catch (Exception e) {
                    CrashReporter.reportError(this, e, "复制失败");
                    ToastUtils.showLongToast(getString(R.string.email_copy_error));
                }
                break;
        }
    }
}
