/*
 * Watches a stream of headset code strings and uploads one summary once the same code has arrived
 * countThreshold times in a row. onCode tracks the current run of equal codes in lastCode,
 * codeCount and lastCodeTime, while firstCodeTime marks the first code this instance saw. When a
 * run reaches the threshold, collection stops and a HeadsetCodeDTO goes out through the inherited
 * upload with report type 1. A successful response sets the uploaded flag in SettingsManager,
 * which refreshState (run by the constructor) reads, so later instances start with collecting off.
 */
package app.headset.report;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrelia.fenrilix.datacollection.bean.HeadsetCodeDTO;
import com.zalrelia.fenrilix.network.bean.ApiResponse;

import manager.AppSettings;
import manager.BluetoothManager;
import manager.SettingsManager;

public class HeadsetReporter extends CollectionUploader implements HeadsetTracker {
    public static final int REPORT_TYPE = 1;
    public boolean collecting = false;
    public String lastCode = null;
    public int codeCount = 0;
    public boolean started = false;
    public long firstCodeTime;
    public long lastCodeTime;
    public Context context;
    /**
     * A run of this many equal codes ends collection; at the default, the first code counts as 1
     * and 29 repeats follow.
     */
    public int countThreshold = 30;
    public Callback<ApiResponse> uploadCallback = new Callback<ApiResponse>() {
        @Override
        public void onFailure(Call<ApiResponse> call, Throwable t) {

        }

        @Override
        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            ApiResponse resp = response.body();
            // Only a non-null response whose isS check passes marks the upload as done; failures
            // leave the flag unset.
            if (resp != null && resp.isS()) {
                // 上传成功，则设置不需要再进行采集
                SettingsManager.getInstance().setUploaded(Boolean.TRUE);
            }
        }
    };

    public HeadsetReporter(Context context) {
        this.context = context;
        refreshState();
    }

    @Override
    public void onCode(String code) {
        if (!collecting) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Example with threshold 30: codes A then B reset the run to B with count 1; 29 more B
        // codes bring it to 30 and trigger the report.
        if (code.equals(lastCode)) {
            codeCount++;
            if (codeCount >= countThreshold) {
                // Collection is switched off before the uploaded check, so reaching the threshold
                // ends collection even when nothing is sent.
                collecting = false;
                if (SettingsManager.getInstance().isUploaded()) {
                    return;
                }
                HeadsetCodeDTO headsetCodeDTO = new HeadsetCodeDTO();
                headsetCodeDTO.setD(lastCode);
                headsetCodeDTO.setC(codeCount);
                headsetCodeDTO.setH(AppSettings.getInstance().getHeadset());
                long timestamp = System.currentTimeMillis();
                // T is the time since the current run began, because lastCodeTime changes only
                // when the code changes; Tt is the time since the first code this instance saw.
                headsetCodeDTO.setT(timestamp - lastCodeTime);
                headsetCodeDTO.setTt(timestamp - firstCodeTime);
                headsetCodeDTO.setBa(getDeviceAddress());
                Gson gson = new Gson();
                super.upload(context, REPORT_TYPE, gson.toJson(headsetCodeDTO), uploadCallback);
            }
        } else {
            codeCount = 1;
            lastCode = code;
            long cur = System.currentTimeMillis();
            lastCodeTime = cur;
            if (!started) {
                started = true;
                firstCodeTime = cur;
            }
        }
    }

    @Override
    public boolean isCollecting() {
        // Also requires the app-level enabled setting, while onCode checks only the collecting
        // field.
        return collecting && AppSettings.getInstance().isEnabled();
    }

    public final String getDeviceAddress() {
        BluetoothDevice device = BluetoothManager.getInstance().getDevice();
        // Falls back to "-" when no device is known or its address is empty.
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            return "-";
        }
        return device.getAddress();
    }

    public final void refreshState() {
        SettingsManager settings = SettingsManager.getInstance();
        // Collecting ends up true only when no upload has succeeded and collection is allowed.
        if (settings.isUploaded()) {
            // 上传过了
            this.collecting = false;
        } else if (!settings.isCollectionAllowed()) {
            // 不允许采集
            this.collecting = false;
        } else {
            // 可以进行采集
            this.collecting = true;
        }
    }
}
