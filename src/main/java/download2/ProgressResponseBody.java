package download2;

import java.io.IOException;
import java.util.concurrent.Executor;

import ke.c_2;
import ke.e_2;
import ke.i_2;
import ke.p_2;
import ke.y_2;

import wd.f0_2;
import wd.x_2;

/**
 * 加入下载进度
 */
public class ProgressResponseBody extends f0_2 {

    public f0_2 body;
    public ProgressListener listener;
    public e_2 service;
    public Executor executor;

    public ProgressResponseBody(f0_2 body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        this.executor = new MainThreadExecutor();
    }

    @Override
    public e_2 S() {
        // The wrapped source is built once and cached, so repeated calls share one read position
        // and one running byte total.
        if (service == null) {
            service = p_2.d(wrapSource(body.S()));
        }
        return service;
    }

    @Override
    public long f() {
        return body.f();
    }

    @Override
    public x_2 g() {
        return body.g();
    }

    public final y_2 wrapSource(y_2 source) {

        return new i_2(source) {

            public long totalBytesRead = 0L;

            @Override
            public long a(c_2 sink, long byteCount) throws IOException {

                long bytesRead = super.a(sink, byteCount);
                if (listener != null) {
                    // A read of -1 marks end of stream and adds nothing to the total.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Percent of body.f(). For example, 51200 of 204800 bytes gives 25.
                    int progress = (int) ((totalBytesRead * 100) / body.f());

                    if (executor == null) {
                        executor = new MainThreadExecutor();
                    }
                    // progress is fixed when the task is posted. notifyProgress reads
                    // totalBytesRead later, on the main thread, so the sizes it reports can be
                    // ahead of the percent.
                    executor.execute(() -> notifyProgress(progress));
                }

                return bytesRead;
            }

            private void notifyProgress(int progress) {
                // Sizes are reported in whole KB, so 1536 bytes shows as 1.
                listener.onProgress(progress, totalBytesRead / 1024, body.f() / 1024);
            }
        };
    }

}
