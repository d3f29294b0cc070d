/*
 * Contract for showing, refreshing and clearing the battery notification, and for resetting its
 * remembered state.
 */
package app.notify.airpods;

import model.BatteryState;

public interface Notifier {

    void reset();

    void showIfChanged(BatteryState state, String deviceName, boolean shouldShow);

    void update(BatteryState state, String deviceName);

    void cancel();
}
