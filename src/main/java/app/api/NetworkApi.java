/*
 * Wraps the PodsApi endpoints so callers pass a request object and a Retrofit Callback instead of
 * handling Call objects. Every wrapper method gets a fresh PodsApi through getApiService, which
 * builds a new OkHttpClient and Retrofit instance, so nothing is kept between requests. Each
 * request is sent with enqueue, so it runs asynchronously, and its response or failure reaches the
 * callback on the main thread through the executor set in buildRetrofit. Two methods supply their
 * own argument: queryByCode reads the device name from AppSettings, and queryVerByCode reads the
 * installed version code.
 */
package app.api;

import android.content.Context;

import com.zalrelia.fenrilix.datacollection.bean.CollectionDataDTO;
import com.mivorio.baselib.bean.ApiResponse;
import com.zalrelia.fenrilix.network.bean.OrderRequest;
import com.zalrelia.fenrilix.personal.personal.bean.DeviceDTO;
import com.zalrelia.fenrilix.personal.personal.bean.PersonalDTO;
import com.mivorio.paybase.bean.OrderDTO;

import app.device.AppVersion;

import app.fenrilix.core.AppSettings;

import java.util.concurrent.TimeUnit;

import retrofit2.Callback;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public class NetworkApi {

    /**
     * 获取接口的service
     */
    public static PodsApi getApiService() {
        // Retrofit generates the PodsApi implementation here. Because buildRetrofit runs on every
        // call, each request gets its own client with its own timeouts and connection pool.
        return buildRetrofit().create(PodsApi.class);
    }

    /**
     * Connecting times out after 10 s, and reads and writes after 20 s each, so a stalled request
     * ends in onFailure within those limits instead of hanging.
     */
    public static Retrofit buildRetrofit() {
        // 超时设置
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
        // The base URL comes from the fenrilix.api.url system property when it is set, otherwise
        // from the built-in default. PodsApi paths are relative, so the URL must end with a slash.
        // The Gson converter serializes request bodies and parses ApiResponse results.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("fenrilix.api.url", "https://www.api.example/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(httpClient)
                // answers reach the callbacks on the main thread, as Retrofit hands them over on Android
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
    }
    /**
     * 检测用户是否已经支付
     */
    public void checkUnlock(DeviceDTO deviceDTO, Callback<ApiResponse> callback) {
        // enqueue returns at once, so the callback must handle both onResponse and onFailure. A
        // non-2xx status still arrives in onResponse.
        getApiService().checkUnlock(deviceDTO).enqueue(callback);
    }

    /**
     * 解绑设备
     */
    public void logout(String deviceId, Callback<ApiResponse> callback){
        getApiService().logout(deviceId).enqueue(callback);
    }

    /**
     * 支付成功后绑定
     */
    public void loginWithUnlock(PersonalDTO personalDTO, Callback<ApiResponse> callback) {
        getApiService().loginWithUnlock(personalDTO).enqueue(callback);
    }

    /**
     * 未解锁时绑定
     */
    public void loginWithLock(PersonalDTO personalDTO, Callback<ApiResponse> callback) {
        getApiService().loginWithLock(personalDTO).enqueue(callback);
    }

    /**
     * 谷歌支付后检查解锁
     */
    public void checkGoogleUnlock(OrderDTO orderDTO, Callback<ApiResponse> callback) {
        getApiService().checkGoogleUnlock(orderDTO).enqueue(callback);
    }

    /**
     * 支付成功后绑定
     */
    public void paySuccess(PersonalDTO personalDTO, Callback<ApiResponse> callback) {
        getApiService().paySuccess(personalDTO).enqueue(callback);
    }

    /**
     * 支付成功后绑定（无账号）
     */
    public void paySuccessWithoutAccount(PersonalDTO personalDTO, Callback<ApiResponse> callback) {
        getApiService().paySuccessWithoutAccount(personalDTO).enqueue(callback);
    }

    /**
     * 上传收集的数据
     */
    public void uploadCollection(CollectionDataDTO collectionDataDTO, Callback<ApiResponse> callback) {
        getApiService().uploadCollection(collectionDataDTO).enqueue(callback);
    }

    /**
     * 请求授权
     */
    public void requestAuth(OrderRequest orderRequest, Callback<ApiResponse> callback) {
        getApiService().requestAuth(orderRequest).enqueue(callback);
    }

    /**
     * 通过设备码查询信息
     */
    public void queryByCode(Callback<ApiResponse> callback) {
        // The device name stored in AppSettings is used as the code placed in the
        // api/queryByCode/{code} path.
        String deviceID = AppSettings.getInstance().getDeviceName();
        getApiService().queryByCode(deviceID).enqueue(callback);
    }

    /**
     * 获取支付网址的链接
     */
    public void getPayUrl(Callback<ApiResponse> callback){
        getApiService().getPayUrl().enqueue(callback);
    }

    /**
     * 获取更新信息
     */
    public void queryVerByCode(Context context, Callback<ApiResponse> callback) {
        // The value returned by getVersionCode is narrowed to int to match the int path parameter
        // of queryVerByCode.
        int curVersion = (int) AppVersion.getVersionCode(context);
        getApiService().queryVerByCode(curVersion).enqueue(callback);
    }

    /**
     * 为未成功闭环的用户解锁
     */
    public void payUnclosedLoop(PersonalDTO personalDTO, Callback<ApiResponse> callback) {
        getApiService().payUnclosedLoop(personalDTO).enqueue(callback);
    }
    /**
     * 通过订单号解锁
     */
    public void unlockByOrderNum(PersonalDTO personalDTO, Callback<ApiResponse> callback) {
        getApiService().unlockByOrderNum(personalDTO).enqueue(callback);
    }
}
