/*
 * Filter contract for scan results, with on/off and reset controls.
 */
package app.bluetooth.scan;

import ble.scan.ScanResultData;

public interface ScanFilter2 {
    ScanResultData filter(ScanResultData device);

    void setEnable(boolean enable);

    void reset();
}
