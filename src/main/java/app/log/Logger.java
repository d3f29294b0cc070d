/*
 * Routes each log call to android.util.Log at debug, info, warn or error level, taking tag and
 * message from the varargs through tag() and text(). d, debug, log and print all log at debug
 * level, and e and error both log at error level.
 */
package app.log;

import android.util.Log;

/** The app's log facade over android.util.Log; a call with two parts logs (tag, message). */
public final class Logger {
    private static final String TAG = "Fenrilix";

    private Logger() {
    }

    /**
     * With two or more parts the first one becomes the tag, and with one part or none TAG is used.
     * For example, d("Scan", "start") logs under Scan, while d("start") logs under Fenrilix.
     */
    private static String tag(Object... parts) {
        return parts.length > 1 ? String.valueOf(parts[0]) : TAG;
    }

    /**
     * Only the last part becomes the message, so with three parts the middle one is dropped. With
     * no parts the message is empty.
     */
    private static String text(Object... parts) {
        return parts.length == 0 ? "" : String.valueOf(parts[parts.length - 1]);
    }

    public static void d(Object... parts) {
        Log.d(tag(parts), text(parts));
    }

    public static void debug(Object... parts) {
        Log.d(tag(parts), text(parts));
    }

    public static void log(Object... parts) {
        Log.d(tag(parts), text(parts));
    }

    public static void print(Object... parts) {
        Log.d(tag(parts), text(parts));
    }

    public static void info(Object... parts) {
        Log.i(tag(parts), text(parts));
    }

    public static void warn(Object... parts) {
        Log.w(tag(parts), text(parts));
    }

    public static void e(Object... parts) {
        Log.e(tag(parts), text(parts));
    }

    public static void error(Object... parts) {
        Log.e(tag(parts), text(parts));
    }
}
