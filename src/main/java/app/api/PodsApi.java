package app.api;

import com.zalrelia.fenrilix.datacollection.bean.CollectionDataDTO;
import com.zalrelia.fenrilix.network.bean.ApiResponse;
import com.zalrelia.fenrilix.network.bean.OrderRequest;
import com.zalrelia.fenrilix.personal.personal.bean.DeviceDTO;
import com.zalrelia.fenrilix.personal.personal.bean.PersonalDTO;
import com.mivorio.paybase.bean.OrderDTO;

import app.view2.c_2;

import xe.a_2;
import xe.f_2;
import xe.o_2;
import xe.s_2;

/**
 * Paths are relative to the base URL set in NetworkApi.buildRetrofit. Account and payment calls
 * sit under api/p/, the rest directly under api/. Each {placeholder} in a path must match the
 * string given on its parameter annotation, so rename both together.
 */
public interface PodsApi {

    /**
     * 检测用户是否已经支付
     */
    @o_2("api/p/checkUnlock")
    c_2<ApiResponse> checkUnlock(@a_2 DeviceDTO deviceDTO);

    /**
     * 解绑设备
     */
    @f_2("api/p/logout/{deviceId}")
    c_2<ApiResponse> logout(@s_2("deviceId") String deviceId);

    /**
     * 支付成功后绑定
     */
    @o_2("api/p/loginWithUnlock")
    c_2<ApiResponse> loginWithUnlock(@a_2 PersonalDTO personalDTO);

    /**
     * 未解锁时绑定
     */
    @o_2("api/p/loginWithLock")
    c_2<ApiResponse> loginWithLock(@a_2 PersonalDTO personalDTO);

    /**
     * 谷歌支付后检查解锁
     */
    @o_2("api/p/checkGoogleUnlock")
    c_2<ApiResponse> checkGoogleUnlock(@a_2 OrderDTO orderDTO);

    /**
     * 支付成功后绑定
     */
    @o_2("api/p/paySuccess")
    c_2<ApiResponse> paySuccess(@a_2 PersonalDTO personalDTO);

    /**
     * 支付成功后绑定（无账号）
     */
    @o_2("api/p/paySuccessWithoutAccount")
    c_2<ApiResponse> paySuccessWithoutAccount(@a_2 PersonalDTO personalDTO);

    /**
     * 上传收集的数据
     */
    @o_2("api/collection")
    c_2<ApiResponse> uploadCollection(@a_2 CollectionDataDTO collectionDataDTO);

    /**
     * 请求授权
     */
    @o_2("api/auth")
    c_2<ApiResponse> requestAuth(@a_2 OrderRequest orderRequest);

    /**
     * 通过deviceID查询信息
     */
    @f_2("api/queryByCode/{code}")
    c_2<ApiResponse> queryByCode(@s_2("code") String deviceID);

    /**
     * 获取支付网址的链接
     */
    @f_2("api/payUrl")
    c_2<ApiResponse> getPayUrl();


    /**
     * 根据版本号获取升级信息
     */
    @f_2("api/queryVerByCode/{ver}")
    c_2<ApiResponse> queryVerByCode(@s_2("ver") int ver);

    /**
     * 为未成功闭环的用户解锁
     */
    @o_2("api/p/payUnclosedLoop")
    c_2<ApiResponse> payUnclosedLoop(@a_2 PersonalDTO personalDTO);

    /**
     * 通过orderNum进行解锁
     */
    @o_2("api/p/unlockByOrderNum")
    c_2<ApiResponse> unlockByOrderNum(@a_2 PersonalDTO personalDTO);


    /**
     * 根据版本号，获取升级信息
     */
    @f_2("api/queryVer/{ver}")
    c_2<ApiResponse> queryVer(@s_2("ver") String ver);
}
