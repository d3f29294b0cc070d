package download2;

import java.io.IOException;

import wd.e0_2;
import wd.w_2;

/**
 * 下载文件拦截器，加入了下载进度
 */
public class ProgressInterceptor implements w_2  {
    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the response body with a ProgressResponseBody, so every read of it reports progress
     * to listener.
     */
    @Override
    public e0_2 a(w_2.a_2 chain) throws IOException {
        e0_2 response = chain.g(chain.S());
        return response.X().b(new ProgressResponseBody(response.b(),listener)).c();
    }
}
