/*
 * Static report and log calls; both bodies are empty, so calls return at once.
 */
package app.util;

import android.content.Context;

public class CrashReporter {
    public static void reportError(Context context, Throwable error, String message) {
    }

    public static void logError(Context context, String message) {
    }
}
