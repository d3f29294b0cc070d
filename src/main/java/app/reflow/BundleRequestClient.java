/*
 * Adapts the HTTP helper to RequestClient. Each outcome is written into the returned Bundle under
 * "msg_fail" or "msg_suc" and passed on to the callback.
 */
package app.reflow;

import app.deviceid.RequestCallback;
import app.deviceid.RequestClient;

import android.os.Bundle;

public class BundleRequestClient implements RequestClient {
    @Override
    public Bundle request(String url, byte[] data, final RequestCallback callback) {
        final Bundle bundle = new Bundle();
        HttpClient.send(url, data, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(final String desc) {
                bundle.putString("msg_fail", desc);
                // The callback is optional; with null, only the bundle records the outcome.
                if (null != callback)
                    callback.onFailure(desc);
            }

            @Override
            public void onSuccess(String msg) {
                bundle.putString("msg_suc", msg);
                if (null != callback)
                    callback.onSuccess(msg);
            }
        });

        return bundle;
    }
}
