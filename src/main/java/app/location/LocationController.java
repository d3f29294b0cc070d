/*
 * Start and stop contract for location listening, used by the map controller and the background
 * tracker.
 */
package app.location;

public interface LocationController {

    /**
     * 启动定位
     */
    void startLocation();

    /**
     * 停止定位
     */
    void stopLocation();
}
