/*
 * Defines the per-type settings that a reflow pipeline reads. Subclasses supply the mode,
 * endpoint, type name, network type, size limits, separator, flush and expiry intervals, and the
 * encoding applied to data. The base class supplies defaults and lazily builds derived values. The
 * unique key, directory name, cache directory and uploader are each computed on first request and
 * cached in public fields, so assigning one of those fields beforehand overrides the derived
 * value. Hooks such as onPrepare, onDataReady, logStats and isAllowedFile default to no-ops or
 * permissive answers.
 */
package app.reflow;

import app.deviceid.AppContext;
import app.deviceid.DeviceInfo;
import app.deviceid.FileUtil;
import app.deviceid.Log;
import app.deviceid.Uploader;
import app.deviceid.ValueUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import java.util.ArrayList;
import java.util.List;

public abstract class ReflowConfig {
    public String dirName;
    public String cacheDir;
    public enum OnlineMode {
        NONE, OnLine, OffLine
    }
    public enum NetworkType {
        Wifi, Mobile, MobileAndWifi
    }

    public abstract ReflowConfig.OnlineMode getMode();
    public abstract String getUrl();

    public abstract String getTypeName();

    public abstract ReflowConfig.NetworkType getNetworkType();

    public abstract boolean isUploadAllowed();
    public volatile String uniqueKey;
    /**
     * Builds typeName_osId, plus _channel when isAppendSuffix is true. osId is the last 8
     * characters of the device id, or "default" when the id is null or shorter than 8. For
     * example, type "Stat" with a device id ending in "abcd1234" gives "Stat_abcd1234_" followed
     * by the channel. The result is cached in the volatile field, so later channel changes are not
     * seen. Two threads calling at once before it is set may both compute and store it.
     */
    public String getUniqueKey(){
        if (ValueUtil.isEmpty(uniqueKey)){
            String deviceId = DeviceInfo.getDeviceId();
            final int OSID_DEFAULT_LENGTH = 8;
            String osId;
            if(deviceId != null && deviceId.length() >= OSID_DEFAULT_LENGTH){
                osId = deviceId.substring(deviceId.length() - OSID_DEFAULT_LENGTH);
            }else{
                osId = "default";
            }
            String uk = this.getTypeName() + "_" + osId;
            uk = isAppendSuffix() ? uk + "_" + DeviceInfo.getChannel() : uk;
            uniqueKey = uk;
        }
        return uniqueKey;

    }

    /**
     * 文件头部铺垫
     */
    public String getHeader() {
        return "";
    }

    public String getTrailer() {
        return "";
    }
    public abstract String getSeparator();
    public abstract long getFlushIntervalMs();
    public abstract long getExpireMs();

    public boolean isRealTime(){
        return false;
    }
    public void onPrepare() {
    }

    public void onDataReady(@NonNull byte[] data, boolean isForcePack, String tag){
        //do nothing
    }

    public abstract byte[] encode(byte[] data);

    public boolean shouldSkipUpload(){
        return false;
    }
    /**
     * Derived from the type name on first call and then cached; a null or empty field triggers
     * recomputation.
     */
    public String getDirName() {
        if (ValueUtil.isEmpty(dirName)){
            dirName = ReflowUtil.buildDeviceKey(getTypeName());
        }
        return dirName;
    }

    /**
     * Gives each type its own subdirectory, named by getTypeName, under the app directory that
     * FileUtil returns for "txCdRf"; it is cached after the first call.
     */
    public String  getCacheDir(){
        if (ValueUtil.isEmpty(cacheDir)) {
            cacheDir = FileUtil.getDir(AppContext.getContext(),"txCdRf").getAbsolutePath() + "/" + getTypeName();
        }
        return cacheDir;
    }

    public void logStats(ReflowStats stats) {
        Log.info("Reflow",getTypeName() + ", " + stats.toString());
    }
    public boolean isAllowedFile(String fileName) {
        return true;
    }
    @Size(min = 2, max = 2)
    public abstract long[] getSizeRange();
    @Size(min = 2, max = 2)
    public abstract long[] getTotalSizeRange();
    public abstract long getMinFileSize();
    /**
     * Default of 50 MiB; the int product 52,428,800 fits without overflow.
     */
    public long getMaxFileSize(){
        return 50 * 1024 * 1024;
    }
    /**
     * The 100L literal makes the arithmetic long, because 107,374,182,400 bytes (100 GiB) would
     * overflow int.
     */
    public long getMaxTotalSize() {
        return 100L * 1024 * 1024 * 1024;
    }
    public abstract long getMaxCacheSize();

    public boolean isAppendSuffix() {
        return true;
    }

    /**
     * The wf and nwf counters each have Back variants, and toString prints each of the four groups
     * in the order files, bytes, errors, retries.
     */
    public static class ReflowStats{
        public long wfFiles = 0;
        public long wfBackFiles = 0;
        public long nwfFiles = 0;
        public long nwfBackFiles = 0;
        public long wfErrors = 0;
        public long wfBackErrors = 0;
        public long nwfErrors = 0;
        public long nwfBackErrors = 0;
        public long wfBytes = 0;
        public long wfBackBytes = 0;
        public long nwfBytes = 0;
        public long nwfBackBytes = 0;
        public long wfRetries = 0;
        public long wfBackRetries = 0;
        public long nwfRetries = 0;
        public long nwfBackRetries = 0;
        public long fileCount  = 0;
        public int dirCount = 0;
        public long spaceLimit = 0;
        public long freeSpace = 0;

        @Override
        public String toString() {
            // Directory and space figures come first, as dirFiles=[dirCount,fileCount] and
            // spaceRemain=[freeSpace, spaceLimit].
            String logStr = "dirFiles=" + "[" + this.dirCount + "," + this.fileCount + "]" + ", spaceRemain=" + "[" + this.freeSpace + ", " + this.spaceLimit + "]";
            logStr += ", wf_f=[" + this.wfFiles + ", " + this.wfBytes + ", " + this.wfErrors + ", " + this.wfRetries + "]";
            logStr += ", wf_b=[" + this.wfBackFiles + ", " + this.wfBackBytes + ", " + this.wfBackErrors + ", " + this.wfBackRetries + "]";
            logStr += ", nwf_f=[" + this.nwfFiles + ", " + this.nwfBytes + ", " + this.nwfErrors + ", " + this.nwfRetries + "]";
            logStr += ", nwf_b=[" + this.nwfBackFiles + ", " + this.nwfBackBytes + ", " + this.nwfBackErrors + ", " + this.nwfBackRetries + "]";

            return logStr;
        }
    }

    public Uploader uploader = null;
    /**
     * Creates a BundleRequestClient on first use unless the field was already assigned, then
     * returns that same instance on every call.
     */
    public Uploader getUploader() {
        if(uploader == null){
            uploader = new BundleRequestClient();
        }
        return uploader;
    }
    /**
     * getPendingFiles returns this list itself rather than a copy, so every caller reads and
     * mutates the same shared state.
     */
    public List<String> pendingFiles = new ArrayList<>();

    public List<String> getPendingFiles() {
        return pendingFiles;
    }


    public int getConcurrency() {
        return 1;
    }

    public int getTimeoutMs() {
        return 1000;
    }
    public abstract int getBufferSize();

    public int getPriority() {
        return 1;
    }
}
