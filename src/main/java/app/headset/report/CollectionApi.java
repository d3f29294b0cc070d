/*
 * Declares one upload operation taking a context, numeric report code, JSON text and response
 * callback.
 */
package app.headset.report;

import G9.e_2;

import android.content.Context;

import com.zalrelia.fenrilix.network.bean.ApiResponse;

public interface CollectionApi {

    void upload(Context context, int code, String json, e_2<ApiResponse> callback);
}
