/*
 * Immutable description of one download: a base URL, a URL resolved against it, the local file
 * path to write, and whether listener callbacks go to the main thread. Builder collects the values
 * and build hands them to the constructor.
 */
package download2;

/**
 *  下载请求
 *
 */
public class DownloadRequest {
    public final String baseUrl;
    public final String url;
    public final String filePath;
    public final boolean async;

    public DownloadRequest(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.url = builder.url;
        this.filePath = builder.filePath;
        this.async = builder.async;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAsync() {
        return async;
    }

    public static class Builder {
        public String baseUrl;
        public String url;
        public String filePath;
        /**
         * Defaults to false, so without setAsync the callbacks run on the download worker thread.
         */
        public boolean async;

        public Builder(String baseUrl, String url, String filePath) {
            this.baseUrl = baseUrl;
            this.url = url;
            this.filePath = filePath;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            // Returns the same builder so calls can be chained before build.
            return this;
        }
    }

}
