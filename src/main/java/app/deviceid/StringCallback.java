/*
 * Callback that is handed one string result through onResult.
 */
package app.deviceid;

public interface StringCallback {
    void onResult(String str);
}
