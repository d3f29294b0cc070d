package download2;

import java.io.File;

/**
 * 下载文件进度监听
 */
public interface ProgressListener {

    // 进度监听，包括完成进度(百分位)、已下载大小和总大小(KB)
    void onProgress(int progress, long downloadSize, long totalSize);

    // 下载成功
    void onSuccess(File file);

    // 下载失败
    void onFailure(String msg);

}
