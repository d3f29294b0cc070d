/*
 * Fetches one URL per download call and reports through a callback, which must be set beforehand
 * with setCallback.
 */
package download;

public interface Downloader {

    void download(String url);

    boolean isDownloading();

    void setCallback(DownloadCallback callback);

}
