/*
 * Background thread that keeps a battery view in step with the latest headset status. The
 * constructor seeds both the view and data from HeadsetConnectionManager. setData swaps in newer
 * status from any thread. run polls every 500 ms and pushes data into the view whenever the view's
 * copy no longer matches. startRefresh and stopRefresh toggle the volatile running flag that ends
 * the loop.
 */
package airpods;

import com.zalrelia.fenrilix.view.customview.airpodsview.AbstractBatteryView;

import androidx.annotation.NonNull;

import app.headset.state.HeadsetStatus;
import app.fenrilix.core.HeadsetConnectionManager;

public class BatteryRefreshThread extends Thread implements BatteryRefresher {
  private final String tag;
  private AbstractBatteryView batteryView;
  /**
   * Volatile so a status passed to setData on another thread is seen by the polling loop on its
   * next pass.
   */
  private volatile HeadsetStatus data;
  private volatile boolean running;

  public BatteryRefreshThread(@NonNull AbstractBatteryView view) {
    this.tag = BatteryRefreshThread.class.getSimpleName();
    this.data = new HeadsetStatus();
    this.running = false;
    this.batteryView = view;
    HeadsetStatus info = HeadsetConnectionManager.getInstance().getStatus();
    if (this.batteryView != null) {
      this.batteryView.setCurrentData(info);
    }
    // A null status from the manager is replaced with an empty HeadsetStatus, so data starts
    // non-null even before any headset is known.
    if (info == null) {
      this.data = new HeadsetStatus();
    } else {
      this.data = info;
    }
  }

  @Override
  public void stopRefresh() {
    this.running = false;
  }

  @Override
  public void startRefresh() {
    // running is set before start() so the loop's first check sees true. Thread.start can run only
    // once per instance, so a second startRefresh on the same object throws
    // IllegalThreadStateException.
    this.running = true;
    start();
  }

  @Override
  public void setData(HeadsetStatus perSideBatteryData) {
    this.data = perSideBatteryData;
  }

  @Override
  public boolean isRunning() {
    return this.running;
  }

  @Override
  public void run() {
    super.run();
    try {
      if (this.batteryView == null) {
        return;
      }
      this.batteryView.setCurrentData(HeadsetConnectionManager.getInstance().getStatus());
      while (this.running) {
        // If the view holds no data, the loop never pushes anything. The 500 ms sleep bounds how
        // long a setData or stopRefresh call takes to show.
        if (this.batteryView.getCurrentData() != null &&
                !this.batteryView.getCurrentData().matches(this.data)) {
          this.batteryView.setCurrentData(this.data);
        }
        Thread.sleep(500L);
      }
    } catch (InterruptedException ex) {
      // An interrupt during sleep ends the thread after printing the trace.
      ex.printStackTrace();
    }
  }
}
