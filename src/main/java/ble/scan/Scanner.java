package ble.scan;

public interface Scanner {

    /**
     * 开始扫描
     *
     * @throws Throwable
     */
    void startScan() throws Throwable;


    /**
     * 结束扫描
     *
     * @throws Throwable
     */
    void stopScan() throws Throwable;

}
