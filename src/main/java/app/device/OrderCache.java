/*
 * Keeps one order as Gson JSON in AppPreferences, stamped with the time it was first saved, and
 * sends order requests through NetworkApi. getValidOrder returns the stored order only when
 * AppSettings is not ready, the 35-second query throttle allows it, and the order is under one day
 * old; a stale order is cleared. throttleQuery's last-query time lives in the preferences, so
 * every caller shares it.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.zalrelia.fenrilix.bean.QueryOrder;
import com.mivorio.baselib.bean.ApiResponse;
import com.zalrelia.fenrilix.network.bean.OrderRequest;
import com.zalrelia.fenrilix.personal.personal.bean.PersonalDTO;
import com.mivorio.paybase.bean.OrderDTO;

import app.api.NetworkApi;
import app.payment.PaymentVerifier;
import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import retrofit2.Callback;

import com.google.gson.Gson;

public class OrderCache {


    /**
     * 是否限制查询
     *
     * @param update 确认查询后是否要更新查询时间
     * @return True for throttled
     */
    public static boolean throttleQuery(boolean update) {
        AppPreferences preferences = AppPreferences.getInstance();

        Long time = System.currentTimeMillis();
        Long lastTime = preferences.getLastAutoQueryAuthTime();
        // Example: a last query at 100000 ms and now 120000 ms give 20000, which is under 35000,
        // so the call is throttled and the stored time is left unchanged.
        if (time - lastTime < 35000L) {
            // 时间间隔太短，限制请求
            return true;
        }

        if (update) {
            preferences.setLastAutoQueryAuthTime(time);
        }
        return false;
    }

    public void clearOrder() {
        AppPreferences.getInstance().setQueryOrder("");
    }

    public QueryOrder loadOrder() {
        String cache = AppPreferences.getInstance().getQueryOrder();
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        try {
            QueryOrder queryOrder = new Gson().fromJson(cache, QueryOrder.class);
            if (queryOrder != null) {
                return queryOrder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取上次的过期时间计算，如果有效则直接返回旧的订单信息
     */
    public QueryOrder getValidOrder() {
        boolean ready = AppSettings.getInstance().isReady();
        if (ready) {
            return null;
        }

        // Passing true records this moment as the last query time, so a second call within 35
        // seconds returns null even when an order is stored.
        boolean state = throttleQuery(true);
        if (state) {
            return null;
        }

        QueryOrder queryOrder = null;
        try {
            queryOrder = loadOrder();
            if (queryOrder == null) {
                //没有存储订单，不需要清空订单
                return null;
            }
            long time = System.currentTimeMillis();
            long cacheTime = queryOrder.getTimeMillis();
            //计算时间！判断订单是否过期1天= 24 * 60 * 60 * 1000 = 86400000毫秒
            long interval = time - cacheTime;
            // Example: an order saved at 0 ms and read at 90000000 ms gives 90000000, which is
            // over 86400000, so it is cleared and null is returned.
            if (interval > 86400000) {
                clearOrder();
                queryOrder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return queryOrder;
    }

    public void requestOrderDetail(Context context, String orderNum, Callback<ApiResponse> callback) {
        OrderDTO orderDTO = new OrderDTO(0);
        orderDTO.setOrderNo(orderNum);
        PersonalDTO personalDTO = PaymentVerifier.buildPersonalDto(context, orderDTO);
        new NetworkApi().unlockByOrderNum(personalDTO, callback);
    }

    /**
     * The device id, the order number and the device model info go into the request's P, O and Pt
     * fields.
     */
    public void submitOrder(Context context, String orderNum, Callback<ApiResponse> callback) {
        String deviceId = DeviceId.getDeviceId(context);
        String deviceInfo = DeviceId.getDeviceModelInfo();

        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setP(deviceId);
        orderRequest.setO(orderNum);
        orderRequest.setPt(deviceInfo);

        new NetworkApi().requestAuth(orderRequest, callback);
    }

    public void saveOrder(String orderNum){
        if (TextUtils.isEmpty(orderNum)){
            return;
        }

        String cache = AppPreferences.getInstance().getQueryOrder();
        // When the same order number is already stored, it is kept as is, so its age still counts
        // from the first save.
        if (!TextUtils.isEmpty(cache)){
            QueryOrder order = new Gson().fromJson(cache, QueryOrder.class);
            if (orderNum.equals(order.getOrder())){
                return;
            }
        }

        QueryOrder queryOrder = new QueryOrder();
        queryOrder.setOrder(orderNum);
        queryOrder.setTimeMillis(System.currentTimeMillis());

        String json = new Gson().toJson(queryOrder);
        AppPreferences.getInstance().setQueryOrder(json);
    }

}
