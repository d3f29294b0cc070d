package download;

import app.view2.Response;

import wd.ResponseBody;

public interface DownloadCallback {

    /**
     * Receives any response, successful or not; callers must check isSuccessful.
     */
    void onSuccess(Response<ResponseBody> response);

    /**
     * Called when the request fails without a response.
     */
    void onFailure();
}
