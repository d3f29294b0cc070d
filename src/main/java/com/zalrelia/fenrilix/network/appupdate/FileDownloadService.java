/*
 * Runs an app-update download for bound clients. A client binds, gets the service through
 * LocalBinder.getService, registers a DownloadListener with setCallback and calls startDownload.
 * That method queues a request on the DownloadManager singleton with the internal
 * downloadListener, which forwards progress, completion and failure to the registered callback
 * when one is set. It also clears the downloading flag and shows toasts: after a completed file
 * fails ApkUtils.verifyApk, and on any failure.
 */
package com.zalrelia.fenrilix.network.appupdate;

import download.DownloadListener;
import download.DownloadManager;
import download.DownloadRequest;

import net.UrlHelper;

import apputil.ApkUtils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zalrelia.fenrilix.R;

import java.io.File;
import java.net.URL;

import app.util.ToastUtils;

public class FileDownloadService extends Service {

    public boolean downloading = false;
    public String fileName;
    public DownloadListener callback;

    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(int progress, long downloaded, long total) {
            if (callback != null) {
                callback.onProgress(progress, downloaded, total);
            }
        }

        @Override
        public void onComplete(File file) {
            if (callback != null) {
                callback.onComplete(file);
            }
            // Cleared after the callback runs, so a client calling isDownloading() inside
            // onComplete still sees true.
            downloading = false;

            if (! ApkUtils.verifyApk(FileDownloadService.this, file)) {
                ToastUtils.showShortToast(getResources().getString(R.string.app_update_verify_failed));
            }
        }

        @Override
        public void onFailed(String msg) {
            ToastUtils.showShortToast(getResources().getString(R.string.app_update_download_error));
            if (callback != null) {
                callback.onFailed(msg);
            }
            // The toast and forwarding happen before the flag clears, so the callback still sees
            // isDownloading() true here too.
            downloading = false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public class LocalBinder extends Binder {
        public FileDownloadService getService() {
            return FileDownloadService.this;
        }
    }

    public void setCallback(DownloadListener callback) {
        this.callback = callback;
    }

    /**
     * 开始下载更新文件
     * @param url 下载url
     */
    public void startDownload(URL url, String path) {
        downloading = true;
        fileName = path;
        // The request gets the full URL string, url.getFile() (path plus any query string), and
        // the destination path, and is marked resumable.
        DownloadManager.getInstance()
                .enqueue(new DownloadRequest.Builder(UrlHelper.toUrlString(url), url.getFile(), fileName).setResumable(true).build(), downloadListener);
    }

}
