/*
 * Wraps a response body so that each read from its source counts bytes and posts a progress update
 * to the main thread. source wraps the inner source once and caches it. wrapSource adds a running
 * byte total that each read updates before computing a percent against the inner body's length.
 */
package download2;

import java.io.IOException;
import java.util.concurrent.Executor;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

/**
 * 加入下载进度
 */
public class ProgressResponseBody extends ResponseBody {

    public ResponseBody body;
    public ProgressListener listener;
    public BufferedSource service;
    public Executor executor;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        this.executor = new MainThreadExecutor();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps one wrapped source, so repeated source calls share one byte count instead
        // of restarting it.
        if (service == null) {
            service = Okio.buffer(wrapSource(body.source()));
        }
        return service;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    public final Source wrapSource(Source source) {

        return new ForwardingSource(source) {

            public long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long bytesRead = super.read(sink, byteCount);
                if (listener != null) {
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Percent of body.contentLength(). For example, 51200 of 204800 bytes gives 25.
                    long contentLength = body.contentLength();
                    // With an unknown length (-1), the percent stays 0 until the end-of-stream
                    // read, which reports 100.
                    int progress = contentLength > 0
                            ? (int) ((totalBytesRead * 100) / contentLength)
                            : (bytesRead == -1 ? 100 : 0);
                    long readSoFar = totalBytesRead;

                    if (executor == null) {
                        executor = new MainThreadExecutor();
                    }
                    // progress and the byte count are both fixed when the task is posted, so
                    // the sizes reported on the main thread match the percent.
                    executor.execute(() -> notifyProgress(progress, readSoFar));
                }

                return bytesRead;
            }

            private void notifyProgress(int progress, long bytesSoFar) {
                // Sizes go out in whole KB by integer division: 51200 bytes becomes 50.
                listener.onProgress(progress, bytesSoFar / 1024, body.contentLength() / 1024);
            }
        };
    }

}
