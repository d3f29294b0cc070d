/*
 * Declares the device and session details a report supplies, such as IMEI, model, brand, versions,
 * timestamp and token, plus the report categories.
 */
package app.reflow;

public interface ReportInfo {
    String getImei();

    String getModel();

    String getBrand();

    String getSdkVersion();

    String getOsVersion();

    long getTimestamp();

    String getToken();

    enum ReportType {
        /**
         * 核心日志上报
         */
        CORELOG,
        /**
         * 预定位请求上报
         */
        PRELOCREQ,
        /**
         * 正式定位请求上报
         */
        FORMALLOCREQ,
        /**
         * 监控上报
         */
        MONTIOR,
        CORSSDK
    }
}
