/*
 * Callback interface for changes in report state, network type and file readiness, with the
 * storage kinds used.
 */
package app.reflow;

/**
 * 状态变更监听器
 *
 */
public interface ReflowListener {
    /**
     * 当前状态变更时回调
     * @param reportState 当前状态值
     */
    void onStateChanged(ReportRecord.ReportState reportState);

    void onNetworkChanged(NetworkMonitor.NetworkType networkType);

    /**
     * 某个文件就绪时回调
     */
    void onFileReady(String fileName);

    enum StorageKind {
        FILES,
        BUFFER;
    }
}
