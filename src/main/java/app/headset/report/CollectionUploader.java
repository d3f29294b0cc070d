/*
 * Supplies the upload step for collectors: it wraps the report code and JSON text in a
 * CollectionDataDTO together with two values read from DeviceInfo, then hands that DTO and the
 * caller's callback to a new ReportClient, so a fresh client is built for every upload.
 */
package app.headset.report;

import device.DeviceInfo;

import retrofit2.Callback;

import android.content.Context;

import com.google.gson.Gson;
import com.zalrelia.fenrilix.datacollection.bean.CollectionDataDTO;
import com.zalrelia.fenrilix.network.bean.ApiResponse;

import network.ReportClient;

public abstract class CollectionUploader implements CollectionApi {

    /**
     * 上报数据
     */
    @Override
    public void upload(Context context, int code, String json, Callback<ApiResponse> callback) {
        CollectionDataDTO submitDTO = new CollectionDataDTO();
        submitDTO.setC(code);
        submitDTO.setI(json);
        submitDTO.setPc(DeviceInfo.getPc(context));
        submitDTO.setPi(DeviceInfo.getPi());

        Gson gson = new Gson();

        ReportClient service = new ReportClient();
        service.send(submitDTO, callback);

    }
}
