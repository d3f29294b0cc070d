package airpods;

import app.headset.state.HeadsetStatus;

/**
 * Interface for refreshing battery display data.
 */
public interface BatteryRefresher {
  /** Stop the refresh loop. */
  void stopRefresh();

  /** Start the refresh loop. */
  void startRefresh();

  /**
   * Update the data to be displayed.
   * @param perSideBatteryData headset status data
   */
  void setData(HeadsetStatus perSideBatteryData);

  /** Whether the refresh loop is currently running. */
  boolean isRunning();
}
