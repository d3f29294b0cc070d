/*
 * Runs file downloads one at a time. download sets up an OkHttp client with a progress
 * interceptor, builds a Retrofit DownloadService for the request's base URL, and queues the
 * transfer on a single worker thread. The worker fetches the body and streams it to the request's
 * file path through FileUtils.saveStream. It then reports success or failure to the listener,
 * either directly on the worker or posted to the main thread when the request is async. Progress
 * updates come from the interceptor's response body and are always posted to the main thread.
 */
package download2;

import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

/**
 *  网络下载工具类
 *
 */
public class DownloadUtil {

    public static final String TAG = "DownloadUtil";
    public static final int TIMEOUT_SECONDS = 15;

    /**
     * One worker thread, so queued downloads run strictly in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    /**
     * Kept between calls. When it is already set, download swaps the earlier interceptor for its
     * new one on the same builder instead of starting a fresh one.
     */
    public OkHttpClient.Builder clientBuilder;

    // 默认单例
    public DownloadUtil() {
    }

    /**
     * Returns the instance held by Holder, created when Holder is first loaded; the constructor
     * stays public, so other instances can still be made.
     */
    public static DownloadUtil getInstance() {
        return Holder.getInstance();
    }

    /**
     * 内部类实现单例
     */
    public static class Holder {
        public static final DownloadUtil INSTANCE = new DownloadUtil();
        public static DownloadUtil getInstance() {
            return INSTANCE;
        }
    }

    public void download(DownloadRequest request, ProgressListener progressListener) {
        // 文件下载拦截器配置
        ProgressInterceptor interceptor = new ProgressInterceptor(progressListener);

        if (clientBuilder != null) {
            // Clearing removes every application interceptor on the builder, including any on a
            // builder given to setClientBuilder, so only this call's progress interceptor remains.
            clientBuilder.interceptors().clear();
            clientBuilder.addInterceptor(interceptor);
        } else {
            clientBuilder = new OkHttpClient.Builder().addInterceptor(interceptor).retryOnConnectionFailure(true)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }

        // 构建下载服务
        DownloadService downloadService = new Retrofit.Builder().baseUrl(request.getBaseUrl())
                .client(clientBuilder.build())
                .build()
                .create(DownloadService.class);

        // The service and request are captured now; the network call itself happens later on the
        // worker.
        executor.execute(() -> executeDownload(downloadService, request, progressListener));
    }

    private void executeDownload(DownloadService downloadService, DownloadRequest req, ProgressListener progressListener) {
        try {
            Response<ResponseBody> response = downloadService.downloadFile(req.getUrl()).execute();
            // file is null when the body stream is null or the copy fails, and onSuccess still receives it.
            File file = FileUtils.saveStream(req.getFilePath(), response.body().byteStream());

            if (progressListener != null) {
                // When async is false, the listener runs on the worker thread, not on the thread
                // that called download.
                if (req.isAsync()) {
                    mainExecutor.execute(() -> notifySuccess(progressListener, file));
                } else {
                    progressListener.onSuccess(file);
                }
            }
        } catch (Exception e) {
            if (progressListener != null) {
                if (req.isAsync()) {
                    // 任务是异步，需要在主线程回调
                    mainExecutor.execute(() -> notifyFailure(progressListener, e));
                } else {
                    progressListener.onFailure(e.getMessage());
                }
            }

            // Logged after the listener has been told, whether that callback ran directly or was
            // only posted.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void notifySuccess(ProgressListener progressListener, File file) {
        progressListener.onSuccess(file);
    }

    public static void notifyFailure(ProgressListener progressListener, Exception e) {
        progressListener.onFailure(e.getMessage());
    }

    public void setClientBuilder(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

}
