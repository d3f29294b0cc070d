/*
 * Formats report records into comma-separated lines, builds per-config and per-device preference
 * keys, tracks how much was reported over mobile data each day, and prunes a directory by age,
 * size and count. The quota check and the key helpers share one SharedPreferences store through
 * getPrefs, and suffixKey keeps each config's counters apart. cleanDirSafely wraps
 * cleanDirStrategy2 so a failure while deleting files is only logged.
 */
package app.reflow;

import app.deviceid.DebugLog;
import app.deviceid.DeviceInfo;
import app.deviceid.FileUtil;
import app.deviceid.PrefsHelper;
import app.deviceid.ValueUtil;

import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class ReflowUtil {
    public static volatile SharedPreferences cachedPrefs;

    /**
     * 计算当天（UTC）已经过的毫秒数，并加上东八区的8小时偏移
     * @param currentTimeMillis 指定的当前毫秒时间
     * @return 当天已过毫秒数加8小时，单位毫秒
     */
    public static long elapsedInDay(long currentTimeMillis) {
        // Example: at 01:00 UTC the remainder is 3600000, so the result is 32400000; subtracting
        // it from the current time gives 16:00 UTC of the previous day, which is midnight at
        // UTC+8.
        return currentTimeMillis % 86400000L + 28800000L;
    }

    public static SharedPreferences getPrefs() {
        // When cachedPrefs is null the fallback store is not assigned back to it, so every such
        // call asks PrefsHelper again.
        return cachedPrefs == null ? PrefsHelper.getSharedPrefs("LocationSDK_Reflow") : cachedPrefs;
    }

    /**
     * Builds an 11-field line in which the event name, key, biz name and seventh field are always
     * empty and the time field is written twice; a null value from a getter is appended as the
     * text "null" by StringBuilder.
     */
    public static String formatReportLine(ReportRecord.ReportHeader header, ReportRecord.ReportBody body) {

        String eventName = "";  //biz

        String android = body.getDeviceModel();

        String timeField1 = body.getTimeField();

        String timeField2 = body.getTimeField();

        String appName = header.getAppName();

        StringBuilder sb = new StringBuilder();
        String bizName = "";
        String key = "";
        String appKey = header.getSource();
        String gpsAddress = body.getAddress();

        sb.append(eventName).append(',');
        sb.append(key).append(',');
        sb.append(android).append(',');
        sb.append(DeviceInfo.getFallbackId()).append(',');
        // An address that ValueUtil reports as empty becomes an empty field, so the column count
        // does not change.
        sb.append(ValueUtil.isEmpty(gpsAddress) ? "" : gpsAddress).append(',');
        sb.append(bizName).append(',');
        sb.append("").append(',');
        sb.append(timeField1).append(',');
        sb.append(timeField2).append(',');
        sb.append(appName).append(',');
        sb.append((ValueUtil.isEmpty(appKey)) ? "" : appKey);


        return sb.toString();
    }


    /**
     * Builds a 19-field line in a fixed order; latitude is field 6 and longitude field 13, so they
     * are not adjacent, and the caller's appKey is always the last field.
     */
    public static String formatRecord(ReportRecord record, String appKey) {


        ReportRecord.ReportHeader header = record.getHeader();
        ReportRecord.ReportBody body = record.getBody();
        String platform = header.getPlatform(); //app平台
        StringBuilder sb = new StringBuilder();
        String logName = header.getEventName();
        String logId = header.getKey();

        String bizName = header.getVersion();

        String cellId = body.getCellId();
        String carrier = body.getCarrier();
        String lat = body.getLatitude();
        String lon = body.getLongitude();
        String altitude = body.getAltitude();
        String speed = body.getSpeed();
        String timeField = body.getTimeField();
        String accuracy = body.getAccuracy();
        String network = body.getNetwork();
        String region = body.getRegion();
        String phone = body.getPhone();
        String city = body.getCity();

        String packageName = body.getPackage();

        String appid = appKey;

        sb.append(platform).append(',');
        sb.append(logName).append(',');

        // logId
        sb.append(logId).append(',');

        // biz
        sb.append(bizName).append(',');

        // 基础定位信息
        sb.append(carrier).append(',');
        sb.append(lat).append(',');
        sb.append(body.getDeviceModel()).append(',');
        sb.append(region).append(',');
        sb.append(city).append(',');
        sb.append(speed).append(',');
        sb.append(timeField).append(',');
        sb.append(network).append(',');
        sb.append(lon).append(',');
        sb.append(packageName).append(',');
        sb.append(accuracy).append(',');
        sb.append(altitude).append(',');
        sb.append(cellId).append(',');
        sb.append(phone).append(',');
        sb.append(appid);

        return sb.toString();
    }


    public static String suffixKey(ReflowConfig config, String suffix) {
        // Example: a config of type "X" with suffix "_today_mobile_buffer_cost" gives
        // "X_today_mobile_buffer_cost", so each config type keeps its own counters.
        return config.getTypeName() + suffix;
    }

    // suffix_设备型号(或备用ID)_appId
    public static String buildDeviceKey(String suffix) {
        ReportRecord currentRecord = ReflowManager.getInstance().getCurrentRecord();
        // A null current record or an empty model both fall back to DeviceInfo.getFallbackId(), so
        // the middle part of the key is never left blank on purpose.
        String androidId = currentRecord == null ? "" : currentRecord.getBody().getDeviceModel();
        return suffix + "_" + (ValueUtil.isEmpty(androidId) ? DeviceInfo.getFallbackId() :
                androidId) + "_" + DeviceInfo.getAppId();
    }

    /**
     * 目录清理策略，出错时只记录日志
     */
    public static void cleanDirSafely(String dirPath, long expireAge, long maxDirFileSize, int maxFileCount, List<String> ingoreFileNameRegex) {
        try {
            // Catching Throwable also covers a PatternSyntaxException from a bad ignore regex and
            // failures while listing or deleting files.
            cleanDirStrategy2(dirPath, expireAge, maxDirFileSize, maxFileCount, ingoreFileNameRegex);
        } catch (Throwable tr) {
            if (DebugLog.isEnabled()) {
                DebugLog.logPairError("ReflowUtil", "cleanDirStrategy() error.", tr);
            }
        }
    }

    /**
     * 判断今日移动网络下的流量是否超量；移动网络下未超量时，累计记录本次消耗
     * @param config   配置信息
     * @param flowCost 本次消耗的数量
     * @return 当前是否超量的布尔值，移动数据状态下才进行流量统计，非移动网络则返回false
     */
    public static boolean exceedsMobileQuota(ReflowConfig config, long flowCost) {
        NetworkMonitor.NetworkType netStatus = NetworkMonitor.getCurrentNetwork();
        boolean result = false;
        long costWhenMobTrafic = flowCost;
        long curTimeMs = System.currentTimeMillis();
        // Stored as the day marker, so a marker from any other day means the saved cost belongs to
        // an earlier day.
        long curjudgeTimeToday = curTimeMs - elapsedInDay(curTimeMs);//当天（按UTC日期）东八区零点的毫秒数
        String todayCostKey = suffixKey(config, "_today_mobile_buffer_cost");
        String curTimeKey = suffixKey(config, "_today_mobile_buffer_time");
        long spTime = (Long) PrefsHelper.getValue(getPrefs(), curTimeKey, 0L);
        long spCost = (Long) PrefsHelper.getValue(getPrefs(), todayCostKey, 0L);
        long costToday = spCost;
        if (spTime != curjudgeTimeToday){
            costToday = 0L;//不是今日的记录，清零
        }
        long timeToday = curjudgeTimeToday;
        if (NetworkMonitor.NetworkType.NETWORK_MOBILE == netStatus) {
            // The limit is checked before this call's cost is added, so the call that crosses the
            // limit still records and returns false, and only later calls return true; once over,
            // nothing more is written.
            if (costToday > config.getMaxFileSize()) {
                result = true;
            } else {
                PrefsHelper.putValue(getPrefs(), curTimeKey, timeToday);
                PrefsHelper.putValue(getPrefs(), todayCostKey, costToday + costWhenMobTrafic);
            }
        } else {
            // Off mobile data nothing is read into or written to the stored counters.
            result = false;
        }

        if (DebugLog.isEnabled()) {
            DebugLog.logPair("ReflowUtil", "judgeExceedMobileTrafficToday:" +result + ", "+
                    config.getTypeName() +
                    ", netStatus="+ netStatus+
                    ", curTimeMs="+ curTimeMs  +
                    ", timeToday="+ timeToday  +
                    ", costToday="+ costToday +
                    ", spTime="+ spTime +
                    ", spCost="+ spCost);
        }
        return result;
    }

    public static void cleanDirStrategy2(String dirPath, long expireAge, long maxDirFileSize, int maxFileCount, List<String> ingoreFileNameRegex) {
        File workDir = new File(dirPath);
        // A path that is missing or is a file leaves the directory untouched.
        if (workDir.exists() && workDir.isDirectory()) {
            if (ingoreFileNameRegex == null) {
                ingoreFileNameRegex = Collections.emptyList();
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logPair("ReflowUtil", "cleanDirStrategy: " + dirPath + ", " + expireAge + "ms, " + maxDirFileSize + ", " + maxFileCount + ", " + ingoreFileNameRegex);
            }
            File[] listFiles = workDir.listFiles();
            if (DebugLog.isEnabled()) {
                DebugLog.logPair("ReflowUtil", "cleanDirStrategy: listFiles() length=" + (listFiles == null ? "null" : listFiles.length));
            }
            // An empty directory, or a listing that fails and gives null, ends the cleanup here.
            if (ValueUtil.isEmptyArray(listFiles)) {
                return;
            }
            List<Pattern> ignRegexList = new ArrayList<>();
            for (String regex : ingoreFileNameRegex) {
                ignRegexList.add(Pattern.compile(regex));
            }
            long currentTime = System.currentTimeMillis();
            List<File> remainFiles = new ArrayList<>();
            long delFileLen = 0L;
            long remainFileLen = 0L;
            long delFileCount = 0L;
            for (File file : listFiles) {
                if (file != null && file.exists() && !file.isDirectory()) {
                    String fileName = file.getName();
                    long len = file.length();
                    long lastModifiedTime = file.lastModified();
                    // The absolute difference also treats a file dated far in the future as
                    // expired.
                    boolean expired = Math.abs(currentTime - lastModifiedTime) > expireAge;
                    // Expired and empty files are deleted before the ignore patterns are checked,
                    // so an ignore pattern never protects them.
                    if (expired || 0 == len) {
                        delFileLen += len;
                        delFileCount++;
                        boolean deleteFlag = FileUtil.deleteFile(file);
                        if (DebugLog.isEnabled()) {
                            DebugLog.logPair("ReflowUtil", "cleanDirStrategy: delete file: expired=" + expired + ", fileLen=" + len + ", curT=" + currentTime + ", lastModified=" + lastModifiedTime +
                                    ", deleteFlag=" + deleteFlag + ", fileNam=" + fileName);
                        }
                        continue;
                    }

                    boolean ignore = false;
                    for (Pattern ignPattern : ignRegexList) {
                        // matches() requires the whole file name to fit the pattern, not just a
                        // part of it.
                        if (ignPattern.matcher(fileName).matches()) {
                            ignore = true;
                            if (DebugLog.isEnabled()) {
                                DebugLog.logPair("ReflowUtil", "cleanDirStrategy: ignore fileName by regex:" + fileName + ", " + ignPattern.pattern());
                            }
                            break;
                        }
                    }
                    if (ignore) {
                        continue;
                    }
                    // Ignored files are left out of remainFiles and remainFileLen, so they never
                    // count toward the size or count limits.
                    remainFiles.add(file);
                    remainFileLen += len;
                }
            }

            if (DebugLog.isEnabled()) {
                DebugLog.logPair("ReflowUtil", "cleanDirStrategy: step1 : remainFileCount=" + remainFiles.size() + ", remainFileLen=" + remainFileLen +
                        ", delFileCount=" + delFileCount + ", delFileLen=" + delFileLen);
            }
            // The counters are reset so the step2 log reports only what the size and count pass
            // deletes.
            delFileCount = 0L;
            delFileLen = 0L;
            //如果超过了指定的空间或数量，则进行清理，删除最旧的数据
            if (remainFileLen > maxDirFileSize || (remainFiles.size() > maxFileCount)) {
                //倒序(时间最新的放前面)
                Collections.sort(remainFiles, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() - f2.lastModified();
                        if (diff > 0) {
                            return -1;
                        } else if (diff < 0) {
                            return 1;
                        }
                        return 0;
                    }
                });

                long tmpSize = 0L;
                int tmpIdx = 0;
                // Files are taken newest first while the running size is still below the limit, so
                // the last kept file can push the total above it; at most maxFileCount files are
                // kept. Example: limit 100 and sizes 60, 50, 30
                // keep the first two (110) and delete the 30.
                for (tmpIdx = 0; tmpIdx < remainFiles.size() && tmpSize < maxDirFileSize && tmpIdx < maxFileCount; tmpIdx++) {
                    tmpSize += remainFiles.get(tmpIdx).length();
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logPair("ReflowUtil", "cleanDirStrategy: tmpIdx=" + tmpIdx + ", size=" + remainFiles.size());
                }
                tmpIdx = Math.min(Math.max(tmpIdx, 0), remainFiles.size());
                // The sublist is copied because removeAll changes remainFiles, which would
                // invalidate a sublist view of it.
                List<File> delFiles = new ArrayList<>(remainFiles.subList(tmpIdx, remainFiles.size()));
                remainFiles.removeAll(delFiles);
                delFileCount = delFiles.size();
                // Sizes are read again during the loop above, so this is the removed size only if
                // no file changed in between; with the example, 140 - 110 = 30.
                delFileLen = remainFileLen - tmpSize;
                remainFileLen = tmpSize;
                StringBuilder sb = new StringBuilder("cleanDirStrategy: delete files exceed dirSize " + delFiles.size() + "-[" + tmpIdx + "," + remainFiles.size() + ") :");
                for (int tmpIdx2 = 0; tmpIdx2 < delFiles.size(); tmpIdx2++) {
                    File tmpFile = delFiles.get(tmpIdx2);
                    boolean deleteOK = FileUtil.deleteFile(tmpFile);
                    if (DebugLog.isEnabled()) {
                        sb.append(tmpIdx2 == 0 ? "" : ";").append(tmpFile.getName()).append(",").append(tmpFile.lastModified()).append(",").append(deleteOK);
                    }
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logPair("ReflowUtil", sb.toString());
                }
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logPair("ReflowUtil", "cleanDirStrategy: step2 : remainFileCount=" + remainFiles.size() + ", remainFileLen=" + remainFileLen +
                        ", delFileCount=" + delFileCount + ", delFileLen=" + delFileLen);
            }
        }
    }



}
