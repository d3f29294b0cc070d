/*
 * Shared state for Downloader implementations: a downloading flag that subclasses toggle around a
 * request, and the callback they report to.
 */
package download;

public abstract class BaseDownloader implements Downloader {

    public boolean downloading = false;

    /**
     * Null until setCallback is called; subclasses check it before reporting.
     */
    public DownloadCallback callback;


    @Override
    public boolean isDownloading() {
        return downloading;
    }


    @Override
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
