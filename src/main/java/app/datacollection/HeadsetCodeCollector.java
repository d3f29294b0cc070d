/*
 * Watches a stream of headset code values and uploads one summary once the same code has been seen
 * many times in a row. initCollecting decides at construction whether watching starts at all.
 * onCodeChanged then counts consecutive identical codes; when the count reaches repeatThreshold,
 * it stops watching and reports a JSON HeadsetCodeDTO through BaseDataCollector.report. The shared
 * callback stores a successful upload in AppPreferences, and both initCollecting and the threshold
 * branch check that flag, so later instances skip the upload.
 */
package app.datacollection;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.zalrelia.fenrilix.datacollection.bean.HeadsetCodeDTO;
import com.mivorio.baselib.bean.ApiResponse;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadsetCodeCollector extends BaseDataCollector implements HeadsetListener {
    /**
     * 采集类型 - 耳机码
     */
    public final static int TYPE_CODE = 1;
    /**
     * Cleared at the threshold or by initCollecting; once it is false, onCodeChanged ignores every
     * code, so one instance reports at most once.
     */
    public boolean collecting = false;
    public String currentCode = null;
    public long firstCodeTime;
    public long lastCodeTime;
    /**
     * Number of consecutive deliveries of currentCode, counting the first delivery.
     */
    public int repeatCount = 0;
    public boolean started = false;
    public Context context;
    /**
     * 重复多少次上传
     */
    public int repeatThreshold = 30;

    public HeadsetCodeCollector(Context context) {
        this.context = context;
        initCollecting();
    }

    @Override
    public boolean isCollecting() {
        return collecting && AppSettings.getInstance().isLoaded();
    }

    @Override
    public void onCodeChanged(String code) {
        if (!collecting) return;
        if (TextUtils.isEmpty(code)) return;

        // Example with the default threshold of 30: the first "A" sets the count to 1, and the
        // 29th repeat after it brings the count to 30 and triggers the report.
        if (code.equals(currentCode)) {
            repeatCount++;
            if (repeatCount >= repeatThreshold) {
                // Collecting stops before the upload flag is checked, so this instance stops
                // counting even when the upload was already done earlier.
                collecting = false;
                if (AppPreferences.getInstance().getHasCollectHeadsetCode()) return;

                HeadsetCodeDTO headsetCodeData = new HeadsetCodeDTO();
                headsetCodeData.setD(currentCode);
                headsetCodeData.setC(repeatCount);
                headsetCodeData.setH(AppSettings.getInstance().getAirpodsTypeId());
                long now = System.currentTimeMillis();
                // T is the time since the current code first appeared; Tt is the time since the
                // first code this instance saw.
                headsetCodeData.setT(now - lastCodeTime);
                headsetCodeData.setTt(now - firstCodeTime);
                headsetCodeData.setBa(getBluetoothAddress());

                Gson gson = new Gson();
                super.report(context, TYPE_CODE, gson.toJson(headsetCodeData), callback);
            }
        } else {
            // 修改当前的耳机码值
            currentCode = code;
            // 码值变化，计数要重新开始
            repeatCount = 1;
            // lastCodeTime moves on every change of code, while firstCodeTime is set only once,
            // from the first non-empty code.
            lastCodeTime = System.currentTimeMillis();
            if (!started) {
                started = true;
                firstCodeTime = lastCodeTime;
            }
        }
    }

    public Callback<ApiResponse> callback = new Callback<ApiResponse>() {
        @Override
        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            ApiResponse apiResponse = response.body();
            if (apiResponse == null) return;
            if (apiResponse.isS()) {
                // Storing the flag makes initCollecting turn collecting off for later instances. A
                // failed or unsuccessful upload leaves the flag unset, but this instance has
                // already stopped collecting, so it does not retry.
                AppPreferences.getInstance().setHasCollectHeadsetCode(true);
            }
        }

        @Override
        public void onFailure(Call<ApiResponse> call, Throwable t) {
        }
    };

    /**
     * Returns the connected device's address, or "-" when there is no device or its address is
     * empty, so the DTO never carries a null address.
     */
    public final String getBluetoothAddress() {
        BluetoothDevice device = HeadsetConnectionManager.getInstance().getDevice();
        String address = null;
        if (device != null && !TextUtils.isEmpty(device.getAddress())) {
            address = device.getAddress();
        }
        if (TextUtils.isEmpty(address)) {
            address = "-";
        }
        return address;
    }

    /**
     * Collecting starts only when no successful upload has been recorded and the settings-page
     * preference is set; in every other case it stays false.
     */
    public final void initCollecting() {
        AppPreferences appPreferences = AppPreferences.getInstance();

        if (appPreferences.getHasCollectHeadsetCode()) {
            // 收集过了
            collecting = false;
            return;
        }
        if (!appPreferences.getHasGoToSettings()) {
            // 没有去过设置页面
            collecting = false;
            return;
        }
        collecting = true;
    }
}
