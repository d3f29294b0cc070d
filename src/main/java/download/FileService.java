/*
 * Retrofit interface with two GET calls that take their path or full URL at call time through
 * @Url. fetchFile streams its body from the connection. fetchFileStreamed has no @Streaming, so
 * Retrofit buffers its whole body in memory first.
 */
package download;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileService {

    @Streaming
    @GET
    Call<ResponseBody> fetchFile(@Url String url);

    @GET
    Call<ResponseBody> fetchFileStreamed(@Url String url);

}
