/*
 * Builds a CollectionDataDTO from a catalog number, an already encoded payload string, the device
 * id and the device model info. It uploads the DTO through NetworkApi.uploadCollection and leaves
 * all handling of the reply to the Retrofit callback the caller passes in.
 */
package app.datacollection;

import android.content.Context;

import com.zalrelia.fenrilix.datacollection.bean.CollectionDataDTO;
import com.mivorio.baselib.bean.ApiResponse;

import app.api.NetworkApi;
import app.device.DeviceId;

import com.google.gson.Gson;

import retrofit2.Callback;

public abstract class BaseDataCollector implements CollectionReporter {

    @Override
    public void report(Context context, int catalog, String codeData, Callback<ApiResponse> apiCallback) {
        CollectionDataDTO collectionData = new CollectionDataDTO();
        collectionData.setC(catalog);
        collectionData.setI(codeData);
        collectionData.setPc(DeviceId.getDeviceId(context));
        collectionData.setPi(DeviceId.getDeviceModelInfo());

        Gson gson = new Gson();
        NetworkApi api = new NetworkApi();
        api.uploadCollection(collectionData, apiCallback);
    }
}
