/*
 * Declares a callback that receives the level, tag and message of each log event.
 */
package app.deviceid;

public interface LogListener {
    void onEvent(int level, String tag, String message);
}
