package app.datacollection;

import android.content.Context;

import com.mivorio.baselib.bean.ApiResponse;

import retrofit2.Callback;

/**
 * Sends one collected item. The result arrives only through apiCallback, not as a return value.
 */
public interface CollectionReporter {
    /**
     * 上报数据
     * @param context 上下文
     * @param catalog 类别
     * @param codeData 码数据
     */
    void report(Context context, int catalog, String codeData, Callback<ApiResponse> apiCallback);
}
