/*
 * Declares one upload operation taking a context, numeric report code, JSON text and response
 * callback.
 */
package app.headset.report;

import retrofit2.Callback;

import android.content.Context;

import com.zalrelia.fenrilix.network.bean.ApiResponse;

public interface CollectionApi {

    void upload(Context context, int code, String json, Callback<ApiResponse> callback);
}
