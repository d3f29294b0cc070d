/*
 * Contract for a component that receives headset code strings and reports whether it is
 * collecting.
 */
package app.headset.report;

public interface HeadsetTracker {

    boolean isCollecting();

    void onCode(String code);
}
