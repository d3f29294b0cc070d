/*
 * Receives WeChat payment results: the launching intent and any later intent are passed to the
 * SDK, which calls onReq or onResp on this activity. onResp shows a toast for payment responses
 * and posts a PayResult on the default EventBus, with 3 only for a successful payment and 1 for
 * every other response, then closes the activity.
 */
package com.zalrelia.fenrilix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivorio.paybase.bean.PayResult;

import app.util.ToastUtils;

import com.zalrelia.fenrilix.R;

import org.greenrobot.eventbus.EventBus;

import app.log.Logger;

/**
 * 微信推荐的用于接收支付回调的固定页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate; onNewIntent depends on it already being set.
     */
    public IWXAPI api;

    /**
     * 将微信支付返回码转换为对应的用户可读文案。
     *
     * @param code 微信回调返回的错误码
     * @return 对应的本地化提示文字，未覆盖的错误码会输出通用错误提示并附带错误码
     */
    public final String getResultMessage(int code) {
        switch (code) {
            case 0:
                return getString(R.string.pay_success);
            case -2:
                return getString(R.string.pay_cancel);
            default:
                // For example, code -1 falls to this branch and yields the pay_error_with_code
                // text followed by -1.
                return getString(R.string.pay_error_with_code) + code;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 微信发来的请求，无需处理
     * @param baseReq 请求
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 处理微信回调结果，并发布支付结果
     * @param baseResp 回调结果
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Logs the raw response fields, including the result of checkArgs, before any branching.
        Logger.log(baseResp.errStr + "\n" + baseResp.openId + "\n" + baseResp.transaction + "\n" + baseResp.errCode + "\n" + baseResp.checkArgs() + "\n" + baseResp.getType());
        // Only payment responses get a toast; a cancelled or failed payment still falls through to
        // the PayResult(1) post below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ToastUtils.showLongToast(getResultMessage(baseResp.errCode));
            if (baseResp.errCode == 0) {
                EventBus.getDefault().post(new PayResult(3));
                finish();
                // The early return keeps the success path from also posting PayResult(1).
                return;
            }
        }
        EventBus.getDefault().post(new PayResult(1));
        finish();
    }
}
