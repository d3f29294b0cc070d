/*
 * Builds a Retrofit for the given base URL, with a new OkHttpClient per call: a 10 s connect
 * timeout, 20 s read and write timeouts, and Gson for converting bodies.
 */
package util.security;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitFactory {
    // 生成Retrofit
    public static Retrofit createRetrofit(String baseUrl) {

        // 1. 设置超时等参数
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        // 2. 创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // 设置转换器
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                // 设置ok，可不设置
                .client(okHttpClient)
                .build();

        return retrofit;
    }
}
