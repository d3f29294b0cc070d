/*
 * Receives one result per request: onSuccess with any HTTP response, even an error status, or
 * onFailure when no response arrived.
 */
package download;

import retrofit2.Response;

import okhttp3.ResponseBody;

public interface DownloadCallback {

    void onSuccess(Response<ResponseBody> response);

    void onFailure();
}
