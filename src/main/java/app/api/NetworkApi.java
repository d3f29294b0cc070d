package app.api;

import android.content.Context;

import com.zalrelia.fenrilix.datacollection.bean.CollectionDataDTO;
import com.zalrelia.fenrilix.network.bean.ApiResponse;
import com.zalrelia.fenrilix.network.bean.OrderRequest;
import com.zalrelia.fenrilix.personal.personal.bean.DeviceDTO;
import com.zalrelia.fenrilix.personal.personal.bean.PersonalDTO;
import com.mivorio.paybase.bean.OrderDTO;

import app.device.AppVersion;

import app.fenrilix.core.AppSettings;

import java.util.concurrent.TimeUnit;

import app.view2.e_2;
import app.view2.s_2;

import wd.z_2;

/**
 * Thin wrappers over PodsApi. Each instance method builds a fresh service, makes one call and
 * hands the callback on. Arguments pass through unchecked.
 */
public class NetworkApi {

    /**
     * 获取接口的service
     */
    public static PodsApi getApiService() {
        // Each call goes through buildRetrofit, so every request gets a newly built client and
        // service. Nothing here is cached or shared between calls.
        return buildRetrofit().g(PodsApi.class);
    }

    /**
     * The three timeouts are 10, 20 and 20 seconds. The base URL ends with "/", and every path in
     * PodsApi is relative with no leading slash.
     */
    public static s_2 buildRetrofit() {
        // 超时设置
        z_2 httpClient = new z_2.b_2()
                .i(10L, TimeUnit.SECONDS)
                .C(20L, TimeUnit.SECONDS)
                .J(20L, TimeUnit.SECONDS)
                .d();
        return new s_2.b_2()
                .c("https://www.api.example/")
                .b(we.a_2.f())
                .i(httpClient)
                .e();
    }
    /**
     * 检测用户是否已经支付
     */
    public void checkUnlock(DeviceDTO deviceDTO, e_2<ApiResponse> callback) {
        getApiService().checkUnlock(deviceDTO).j0(callback);
    }

    /**
     * 解绑设备
     */
    public void logout(String deviceId, e_2<ApiResponse> callback){
        getApiService().logout(deviceId).j0(callback);
    }

    /**
     * 支付成功后绑定
     */
    public void loginWithUnlock(PersonalDTO personalDTO, e_2<ApiResponse> callback) {
        getApiService().loginWithUnlock(personalDTO).j0(callback);
    }

    /**
     * 未解锁时绑定
     */
    public void loginWithLock(PersonalDTO personalDTO, e_2<ApiResponse> callback) {
        getApiService().loginWithLock(personalDTO).j0(callback);
    }

    /**
     * 谷歌支付后检查解锁
     */
    public void checkGoogleUnlock(OrderDTO orderDTO, e_2<ApiResponse> callback) {
        getApiService().checkGoogleUnlock(orderDTO).j0(callback);
    }

    /**
     * 支付成功后绑定
     */
    public void paySuccess(PersonalDTO personalDTO, e_2<ApiResponse> callback) {
        getApiService().paySuccess(personalDTO).j0(callback);
    }

    /**
     * 支付成功后绑定（无账号）
     */
    public void paySuccessWithoutAccount(PersonalDTO personalDTO, e_2<ApiResponse> callback) {
        getApiService().paySuccessWithoutAccount(personalDTO).j0(callback);
    }

    /**
     * 上传收集的数据
     */
    public void uploadCollection(CollectionDataDTO collectionDataDTO, e_2<ApiResponse> callback) {
        getApiService().uploadCollection(collectionDataDTO).j0(callback);
    }

    /**
     * 请求授权
     */
    public void requestAuth(OrderRequest orderRequest, e_2<ApiResponse> callback) {
        getApiService().requestAuth(orderRequest).j0(callback);
    }

    /**
     * 通过设备码查询信息
     */
    public void queryByCode(e_2<ApiResponse> callback) {
        // The device name from AppSettings is sent as the {code} path segment, so the server
        // lookup is keyed by that value.
        String deviceID = AppSettings.getInstance().getDeviceName();
        getApiService().queryByCode(deviceID).j0(callback);
    }

    /**
     * 获取支付网址的链接
     */
    public void getPayUrl(e_2<ApiResponse> callback){
        getApiService().getPayUrl().j0(callback);
    }

    /**
     * 获取更新信息
     */
    public void queryVerByCode(Context context, e_2<ApiResponse> callback) {
        // The cast narrows the version code to int because PodsApi.queryVerByCode takes an int
        // path value.
        int curVersion = (int) AppVersion.getVersionCode(context);
        getApiService().queryVerByCode(curVersion).j0(callback);
    }

    /**
     * 为未成功闭环的用户解锁
     */
    public void payUnclosedLoop(PersonalDTO personalDTO, e_2<ApiResponse> callback) {
        getApiService().payUnclosedLoop(personalDTO).j0(callback);
    }
    /**
     * 通过订单号解锁
     */
    public void unlockByOrderNum(PersonalDTO personalDTO, e_2<ApiResponse> callback) {
        getApiService().unlockByOrderNum(personalDTO).j0(callback);
    }
}
