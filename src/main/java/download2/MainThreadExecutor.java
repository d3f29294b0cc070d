/*
 * Posts each task to a main-looper Handler, so tasks run later on the main thread, in order.
 */
package download2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 任务执行在主线程
 */
public class MainThreadExecutor implements Executor {

    public final Handler h = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        h.post(command);
    }

}
