/*
 * Fetches one URL per download call with Retrofit. The URL is split into a base of protocol, host
 * and any port, plus its file part; a one-off service is built on that base and the request runs
 * asynchronously. downloading is set before enqueue and cleared in both outcomes. Any HTTP
 * response goes to onSuccess, transport errors go to onFailure. A malformed URL only shows a toast
 * and never reaches the callback.
 */
package download;

import android.content.Context;

import com.zalrelia.fenrilix.R;

import java.net.MalformedURLException;
import java.net.URL;

import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.ResponseBody;

public class UrlDownloader extends BaseDownloader {

    public Context context;

    public UrlDownloader(Context context) {
        this.context = context;
    }


    public static String buildBaseUrl(URL url) {
        String s = url.getProtocol() + ":/" + url.getHost();
        // getPort returns -1 when the URL names no port, so the port is appended only when it is
        // explicit, as with 8080.
        if (url.getPort() != -1) {
            return s + ":" + url.getPort();
        }
        return s;
    }


    @Override
    public void download(String u) {
        URL url;
        try {
            // On a malformed URL the downloading flag is left unchanged and no callback fires.
            url = new URL(u);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            String s = context.getResources().getString(R.string.url_error);
            ToastUtils.showLongToast(s);
            return;
        }

        /* 构建网路路径 */
        String baseUrl = buildBaseUrl(url);
        /* 获取文件路径 */
        String file = url.getFile();
        // A new Retrofit instance per call; ResponseBody results are handled by Retrofit's
        // built-in converter, not by Gson.
        FileService fileService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FileService.class);

        /* 准备下载 */
        Call<ResponseBody> call = fileService.fetchFileStreamed(file);
        /* 设置标志 */
        downloading = true;
        /* 开始执行 */
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                /* 取消下载标志 */
                downloading = false;
                /* 回调 */
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                /* 回调 */
                if (callback != null) {
                    // onSuccess runs before the flag is cleared, so isDownloading still reports
                    // true during the callback.
                    callback.onSuccess(response);
                }
                /* 取消下载标志 */
                downloading = false;
            }
        });
    }

}
