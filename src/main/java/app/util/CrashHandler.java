/*
 * init installs this object as the default uncaught-exception handler. Each crash is logged under
 * the thread name, passed to CrashReporter, and then forwarded to the handler that was installed
 * before.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.log.Logger;

/** Logs and reports an uncaught exception through CrashReporter, then lets the previous handler end the process. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The previous handler is read before the replacement. Reading it afterwards would return
        // this handler, and forwarding would call itself again.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Logger.error(thread.getName(), Log.getStackTraceString(error));
        CrashReporter.reportError(context, error, thread.getName());
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
