/*
 * Start and stop contract for a scanning component's lifecycle.
 */
package ble.scan;

public interface ScanLifecycle {

    void start();

    void stop();

}
