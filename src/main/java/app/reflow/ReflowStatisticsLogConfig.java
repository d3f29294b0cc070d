/*
 * Supplies the reflow settings for the statistics log type "Stat": online, real-time, uploadable
 * over either network while the SwitchManager switch is enabled, with data compressed through
 * PayloadCompressor. Every header request builds a fresh device-status line and records an
 * EventLogger event, so each header reflects the state at the moment it was produced. Limits
 * override the base defaults, notably a 100 MiB maximum file size and a higher priority of 5.
 */
package app.reflow;

import app.deviceid.DateUtil;
import app.deviceid.DebugLog;
import app.deviceid.EventLogger;
import app.deviceid.Log;
import app.deviceid.SwitchManager;
import app.deviceid.Bytes;
import app.deviceid.ValueUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReflowStatisticsLogConfig extends ReflowConfig{
    public static SimpleDateFormat timeFormat = DateUtil.getFormat("yyyyMMdd-HHmmss");
    /**
     * Reused by every buildStatLine call, which resets its time instead of allocating a new Date.
     */
    public final Date date = new Date();
    @Override
    public OnlineMode getMode() {
        return OnlineMode.OnLine;
    }

    @Override
    public String getUrl() {
        return "https://reflow.example/backflow/trajectory_uni";
    }

    @Override
    public String getTypeName() {
        return "Stat";
    }

    @Override
    public String getUniqueKey() {
        return super.getUniqueKey();
    }

    @Override
    public String getHeader() {
        // The header is the prefix, then "Stat,", then the status line, giving
        // "1\tStat,time,connection,model,os,level".
        String head = getHeaderPrefix() + "Stat," + buildStatLine();
        // Logging and the event call are wrapped so that any Throwable they raise is only logged
        // when debug logging is on and never prevents the header from being returned.
        try {
            Log.debug("ReflowStatisticsLogConfig","head:"+head);
            EventLogger.getInstance().logEvent("SYSTEM",DeviceIdProvider.getDeviceId());
        } catch (Throwable e) {
            if(DebugLog.isEnabled()){
                DebugLog.logPairError("ReflowStatisticsLogConfig", "insertBufferHeaderEveryTime error.", e);
            }
        }
        return head;
    }

    public String getHeaderPrefix(){
        return  "1\t";
    }
    public String buildStatLine() {
        DeviceStatus record = DeviceStatusProvider.getInstance().getStatus();
        DeviceStatus.ConnectionType connectionType = record.getConnectionType();
        final DeviceStatus.StatusLevel level = record.getLevel();
        date.setTime(System.currentTimeMillis());
        // The field order is timestamp (yyyyMMdd-HHmmss), connection code, device model, OS
        // version, then status level label.
        return timeFormat.format(date) + "," + connectionType.getCode() + "," + SystemInfo.getModel() + ","
                + SystemInfo.getOsVersion() + "," + level.getLabel();
    }

    @Override
    public boolean isUploadAllowed() {
        return SwitchManager.getInstance().isEnabled();
    }

    @Override
    public boolean isRealTime() {
        return true;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public boolean shouldSkipUpload() {
        return super.shouldSkipUpload();
    }

    @Override
    public String getSeparator() {
        return "$";
    }

    @Override
    public long getFlushIntervalMs() {
        // 20 minutes, which is 1,200,000 ms.
        return 20 * 60 * 1000;
    }

    @Override
    public long getExpireMs() {
        // 24 hours is 86,400,000 ms, which fits in int before widening to long.
        return 24 * 60 * 60 * 1000;
    }

    @Override
    public String getCacheDir() {
        return super.getCacheDir();
    }

    @Override
    public NetworkType getNetworkType() {
        return NetworkType.MobileAndWifi;
    }

    @Override
    public byte[] encode(byte[] data) {
        // A result that ValueUtil treats as empty is replaced by Bytes.EMPTY, so the shared empty
        // array is returned instead.
        byte[] encode = PayloadCompressor.getInstance().compress(data, true);
        return ValueUtil.isEmpty(encode)? Bytes.EMPTY:encode;
    }

    @Override
    public long[] getSizeRange() {
        // Ranges from 100 KiB to 100 MiB; the int products 102,400 and 104,857,600 fit before
        // widening to long.
        return new long[]{100 * 1024L, 100 * 1024 * 1024L};
    }

    @Override
    public long[] getTotalSizeRange() {
        // Ranges from 10 MiB to 500 MiB; the largest product, 524,288,000, still fits in int.
        return new long[]{10 * 1024 * 1024L, 500 * 1024 * 1024L} ;
    }

    @Override
    public long getMinFileSize() {
        return 100 * 1024L;
    }

    @Override
    public long getMaxFileSize() {
        // Doubles the base class's 50 MiB default to 100 MiB, the same value as the upper bound of
        // getSizeRange.
        return 100 * 1024 * 1024L;
    }

    @Override
    public long getMaxCacheSize() {
        return 50 * 1024 * 1024L;
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public int getBufferSize() {
        return 50 * 1024;
    }
}
