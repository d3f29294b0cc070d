/*
 * Writes log lines as "source -> message" under a fixed tag through Log, and only when Log reports
 * that logging is enabled.
 */
package app.deviceid;

public class DebugLog {

    public static void logPair(String source, String message) {
        if (isEnabled()) {
            Log.log("ReflowLogUtil", source + " -> " + message);
        }
    }

    public static void logPairError(String source, String message, Throwable tr) {
        if (isEnabled()) {
            Log.logError("ReflowLogUtil", source + " -> " + message, tr);
        }
    }

    public static boolean isEnabled() {
        return Log.isEnabled();
    }
}
