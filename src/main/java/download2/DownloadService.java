/*
 * Retrofit service with one streaming GET whose URL is supplied on each call.
 */
package download2;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    // @Url 标签可动态传入请求url
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
