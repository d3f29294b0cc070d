/*
 * Sends two payment requests built from the stored order, the device data and, when logged in, the
 * account data. submitPayment reports a completed payment, and queryUnclosedLoop asks the server
 * about a payment not yet closed. Each request has a busy flag, submitting or verifying, which is
 * set after the request is issued and cleared by its Retrofit callback on response or failure, so
 * a second call is ignored while one is in flight. A successful unclosed-loop reply notifies the
 * PaymentCallback given to setCallback and sets the pop-close lock in AppPreferences.
 */
package app.payment;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.network.bean.ApiError;
import com.mivorio.baselib.bean.ApiResponse;
import com.zalrelia.fenrilix.personal.personal.bean.DeviceDTO;
import com.zalrelia.fenrilix.personal.personal.bean.PersonalDTO;
import com.mivorio.loginbase.login.bean.UserAccountDTO;
import com.mivorio.paybase.bean.OrderDTO;

import purchase.PaymentCallback;

import app.log.Logger;

import app.api.NetworkApi;
import app.order.OrderInfoLoader;
import app.util.CrashReporter;

import app.fenrilix.core.AppPreferences;

import com.google.gson.Gson;

import login.UserAccountHelper;

import deviceinfo.DeviceLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentVerifier {

    public Context appContext;
    public boolean submitting = false;
    public boolean verifying = false;
    public PaymentCallback callback;

    public PaymentVerifier(Context context) {
        // The callbacks report errors with this application context rather than with the context
        // passed to each request.
        appContext = context.getApplicationContext();
    }

    public void setCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    /**
     * 提交支付
     */
    public void submitPayment(Context context) {
        if (submitting) return;

        PersonalDTO personalDto = loadPersonalDto(context);
        // Returning here leaves submitting false, so a later call can try again.
        if (personalDto == null || personalDto.getOrder() == null) {
            return;
        }

        NetworkApi networkApi = new NetworkApi();
        // 通过订单 type 判断调用哪个接口
        OrderDTO orderDTO = personalDto.getOrder();
        // Type 3 uses paySuccessWithoutAccount and every other type uses paySuccess; both share
        // submitCallBack.
        if (orderDTO.getType() == 3) {
            networkApi.paySuccessWithoutAccount(personalDto, submitCallBack);
        } else {
            networkApi.paySuccess(personalDto, submitCallBack);
        }
        // The flag is set only after the call is issued, so a request that was never sent cannot
        // leave the verifier marked busy.
        submitting = true;
    }

    /**
     * 查询是否有未闭环的支付
     */
    public void queryUnclosedLoop(Context context) {
        if (verifying) return;

        PersonalDTO request = loadPersonalDto(context);
        // loadPersonalDto returns null when no order is stored; then no query is sent and
        // verifying stays false.
        if (request == null) return;

        NetworkApi api = new NetworkApi();
        api.payUnclosedLoop(request, unclosedLoopCallback);
        verifying = true;
    }

    /**
     * Loads the stored order and turns it into a request. A missing order is logged to Logger and
     * CrashReporter with the localized order_exception message, and the method returns null.
     */
    public final PersonalDTO loadPersonalDto(Context context) {
        OrderDTO orderData = OrderInfoLoader.loadOrder(context);
        if (orderData == null) {
            String msg = context.getString(R.string.order_exception);
            Logger.error(msg);
            CrashReporter.logError(context, msg);
            return null;
        }
        Logger.print(orderData);
        return buildPersonalDto(context, orderData);
    }

    public static PersonalDTO buildPersonalDto(Context context, OrderDTO order) {
        // The account is attached only when the login preference is set; otherwise it stays null.
        UserAccountDTO accountData = AppPreferences.getInstance().getLoggedIn() ?
                UserAccountHelper.loadAccount(context) :
                null;
        DeviceDTO deviceData = DeviceLoader.loadDevice(context);
        PersonalDTO personal = new PersonalDTO();
        personal.setDevice(deviceData);
        personal.setAccount(accountData);
        personal.setOrder(order, context);
        return personal;
    }

    public Callback<ApiResponse> submitCallBack = new Callback<ApiResponse>() {
        @Override
        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            submitting = false;
            ApiResponse apiResponse = response.body();
            Logger.print(apiResponse);
            if (apiResponse == null) return;
            // Only a body with the success flag sets the preference; a null body or a failed call
            // just clears submitting.
            if (apiResponse.isS()) {
                AppPreferences.getInstance().setHasShownPermissionSetting(true);
            }
        }

        @Override
        public void onFailure(Call<ApiResponse> call, Throwable t) {
            submitting = false;
            t.printStackTrace();
        }
    };

    /**
     * 支付未闭环请求回调
     */
    public Callback<ApiResponse> unclosedLoopCallback = new Callback<ApiResponse>() {
        @Override
        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            verifying = false;

            ApiResponse apiResponse = response.body();
            Logger.print(apiResponse);
            if (apiResponse == null) return;

            if (apiResponse.isS()) {
                if (callback != null) {
                    callback.onSuccess();
                }
                AppPreferences.getInstance().setPopCloseLock(true);
            } else {
                try {
                    Gson gson = new Gson();
                    // Whatever object getD returns is serialized back to JSON and parsed as
                    // ApiError. A null D becomes the JSON null, which Gson parses to null, so it
                    // reaches the _Error == null branch.
                    String responseData = gson.toJson(apiResponse.getD());
                    ApiError apiError = gson.fromJson(responseData, ApiError.class);
                    if (apiError != null) {
                        // Error id 1 sets the pop-close lock like a success but does not notify
                        // the callback; any other id is logged with the raw JSON.
                        if (apiError.getId() == 1) {
                            AppPreferences.getInstance().setPopCloseLock(true);
                        } else {
                            CrashReporter.logError(appContext, "服务器处理支付未闭环失败：" + responseData);
                        }
                    } else {
                        CrashReporter.logError(appContext, "服务器处理支付未闭环失败：" + "_Error == null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.reportError(appContext, e, "解析 sendPayUnclosedLoopCallback onResponse 异常");
                }
            }
        }

        @Override
        public void onFailure(Call<ApiResponse> call, Throwable t) {
            verifying = false;
            t.printStackTrace();
        }
    };
}
