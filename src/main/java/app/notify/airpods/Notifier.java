/*
 * Contract for showing, refreshing and clearing the battery notification, and for resetting its
 * remembered state.
 */
package app.notify.airpods;

import app.headset.state.HeadsetStatus;

public interface Notifier {

    void reset();

    void showIfChanged(HeadsetStatus state, String deviceName, boolean shouldShow);

    void update(HeadsetStatus state, String deviceName);

    void cancel();
}
