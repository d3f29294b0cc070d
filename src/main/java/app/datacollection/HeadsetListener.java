/*
 * Contract for receiving headset code values and for asking whether they are still wanted.
 */
package app.datacollection;

public interface HeadsetListener {
    boolean isCollecting();
    void onCodeChanged(String code);
}
