/*
 * OkHttp interceptor that passes the request on unchanged and swaps the response body for a
 * ProgressResponseBody, so reading it reports progress to the listener.
 */
package download2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载文件拦截器，加入了下载进度
 */
public class ProgressInterceptor implements Interceptor  {
    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressResponseBody(response.body(),listener)).build();
    }
}
