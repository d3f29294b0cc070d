/*
 * Runs an app-update download for bound clients. A client binds, gets the service through
 * DownloadBinder.getService, registers a ProgressListener with setProgressListener and calls download.
 * That method queues a request on the DownloadUtil singleton with the internal
 * downloadListener, which forwards progress, completion and failure to the registered callback
 * when one is set. It also clears the downloading flag and shows toasts: after a completed file
 * fails ApkUtils.verifyApk, and on any failure.
 */
package com.zalrelia.fenrilix.network.appupdate;

import download2.ProgressListener;
import download2.DownloadUtil;
import download2.DownloadRequest;

import download.UrlDownloader;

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
    public ProgressListener callback;

    public ProgressListener downloadListener = new ProgressListener() {
        @Override
        public void onProgress(int progress, long downloaded, long total) {
            if (callback != null) {
                callback.onProgress(progress, downloaded, total);
            }
        }

        @Override
        public void onSuccess(File file) {
            if (! ApkUtils.verifyApk(FileDownloadService.this, file)) {
                String msg = getResources().getString(R.string.app_update_verify_failed);
                ToastUtils.showShortToast(msg);
                if (callback != null) {
                    callback.onFailure(msg);
                }
                downloading = false;
                return;
            }

            if (callback != null) {
                callback.onSuccess(file);
            }
            // Cleared after the callback runs, so a client calling isDownloading() inside
            // onSuccess still sees true.
            downloading = false;
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.showShortToast(getResources().getString(R.string.app_update_download_error));
            if (callback != null) {
                callback.onFailure(msg);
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
        return new DownloadBinder();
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

    public class DownloadBinder extends Binder {
        public FileDownloadService getService() {
            return FileDownloadService.this;
        }
    }

    public void setProgressListener(ProgressListener callback) {
        this.callback = callback;
    }

    /**
     * 开始下载更新文件
     * @param url 下载url
     */
    public void download(URL url, String path) {
        downloading = true;
        fileName = path;
        // The request gets the scheme, host and port as base URL, url.getFile() (path plus any
        // query string), and the destination path; callbacks come on the main thread.
        DownloadUtil.getInstance()
                .download(new DownloadRequest.Builder(UrlDownloader.buildBaseUrl(url), url.getFile(), fileName).setAsync(true).build(), downloadListener);
    }

}
