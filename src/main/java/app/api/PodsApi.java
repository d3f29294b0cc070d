/*
 * Declares the server endpoints as a Retrofit service interface, whose implementation NetworkApi
 * creates before enqueuing the returned Call objects. Every method returns Call<ApiResponse>, so
 * all endpoints share one response envelope. POST methods send their single @Body argument,
 * serialized to JSON by the Gson converter. GET methods carry their only input, when they have
 * one, as a path segment. Paths have no leading slash, so they resolve against the base URL set in
 * NetworkApi.buildRetrofit.
 */
package app.api;

import com.zalrelia.fenrilix.datacollection.bean.CollectionDataDTO;
import com.mivorio.baselib.bean.ApiResponse;
import com.zalrelia.fenrilix.network.bean.OrderRequest;
import com.zalrelia.fenrilix.personal.personal.bean.DeviceDTO;
import com.zalrelia.fenrilix.personal.personal.bean.PersonalDTO;
import com.mivorio.paybase.bean.OrderDTO;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * A Call returned here can be enqueued or executed only once, and NetworkApi requests a new one
 * for each request. Retrofit URL-encodes path values such as deviceId before putting them into the
 * path.
 */
public interface PodsApi {

    /**
     * 检测用户是否已经支付
     */
    @POST("api/p/checkUnlock")
    Call<ApiResponse> checkUnlock(@Body DeviceDTO deviceDTO);

    /**
     * 解绑设备
     */
    @GET("api/p/logout/{deviceId}")
    Call<ApiResponse> logout(@Path("deviceId") String deviceId);

    /**
     * 支付成功后绑定
     */
    @POST("api/p/loginWithUnlock")
    Call<ApiResponse> loginWithUnlock(@Body PersonalDTO personalDTO);

    /**
     * 未解锁时绑定
     */
    @POST("api/p/loginWithLock")
    Call<ApiResponse> loginWithLock(@Body PersonalDTO personalDTO);

    /**
     * 谷歌支付后检查解锁
     */
    @POST("api/p/checkGoogleUnlock")
    Call<ApiResponse> checkGoogleUnlock(@Body OrderDTO orderDTO);

    /**
     * 支付成功后绑定
     */
    @POST("api/p/paySuccess")
    Call<ApiResponse> paySuccess(@Body PersonalDTO personalDTO);

    /**
     * 支付成功后绑定（无账号）
     */
    @POST("api/p/paySuccessWithoutAccount")
    Call<ApiResponse> paySuccessWithoutAccount(@Body PersonalDTO personalDTO);

    /**
     * 上传收集的数据
     */
    @POST("api/collection")
    Call<ApiResponse> uploadCollection(@Body CollectionDataDTO collectionDataDTO);

    /**
     * 请求授权
     */
    @POST("api/auth")
    Call<ApiResponse> requestAuth(@Body OrderRequest orderRequest);

    /**
     * 通过deviceID查询信息
     */
    @GET("api/queryByCode/{code}")
    Call<ApiResponse> queryByCode(@Path("code") String deviceID);

    /**
     * 获取支付网址的链接
     */
    @GET("api/payUrl")
    Call<ApiResponse> getPayUrl();


    /**
     * 根据版本号获取升级信息
     */
    @GET("api/queryVerByCode/{ver}")
    Call<ApiResponse> queryVerByCode(@Path("ver") int ver);

    /**
     * 为未成功闭环的用户解锁
     */
    @POST("api/p/payUnclosedLoop")
    Call<ApiResponse> payUnclosedLoop(@Body PersonalDTO personalDTO);

    /**
     * 通过orderNum进行解锁
     */
    @POST("api/p/unlockByOrderNum")
    Call<ApiResponse> unlockByOrderNum(@Body PersonalDTO personalDTO);


    /**
     * 根据版本号，获取升级信息
     */
    @GET("api/queryVer/{ver}")
    Call<ApiResponse> queryVer(@Path("ver") String ver);
}
