/*
 * Builds BLE ScanFilters on manufacturer-specific data for company id 76. Each sized filter fixes
 * the first two bytes under a mask of -1 (0xFF) and masks the rest to zero, so later bytes may
 * hold anything. The advertised record must still be at least as long as the pattern array to
 * match.
 */
package app.airpods;

import android.bluetooth.le.ScanFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 蓝牙扫描过滤器配置
 */
public class ScanFilters {

    /**
     * 创建制造商数据为 21 字节、前两字节为 7, 19 的扫描过滤器
     *
     * @return 扫描过滤器
     */
    public static ScanFilter createAirPodsFilter() {
        // Example: a 21-byte record starting 7, 19 matches; the same start in a 17-byte record
        // fails because the record is shorter than the 21-byte pattern.
        byte[] manufacturerData = new byte[21];
        byte[] manufacturerMask = new byte[21];
        // 只匹配制造商数据的前两个字节
        manufacturerData[0] = 7;
        manufacturerData[1] = 19;
        manufacturerMask[0] = -1;
        manufacturerMask[1] = -1;
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setManufacturerData(76, manufacturerData, manufacturerMask);
        return builder.build();
    }

    /**
     * 创建苹果制造商过滤器
     *
     * @return Apple制造商过滤器
     */
    public static ScanFilter createAppleFilter() {
        ScanFilter.Builder builder = new ScanFilter.Builder();

        // No data or mask is given, so only manufacturer id 76 is set on this filter.
        builder.setManufacturerData(76, null, null);
        return builder.build();
    }

    /**
     * 创建制造商数据为 27 字节、前两字节为 7, 25 的扫描过滤器
     *
     * @return 扫描过滤器
     */
    public static ScanFilter createAirPodsProFilter() {
        byte[] manufacturerData = new byte[27];
        byte[] manufacturerMask = new byte[27];
        // 只匹配制造商数据的前两个字节
        manufacturerData[0] = 7;
        manufacturerData[1] = 25;
        manufacturerMask[0] = -1;
        manufacturerMask[1] = -1;
        ScanFilter.Builder builder = new ScanFilter.Builder();

        builder.setManufacturerData(76, manufacturerData, manufacturerMask);
        return builder.build();
    }

    /**
     * 创建只含 createAirPodsProFilter 的过滤器列表
     *
     * @return 过滤器列表
     */
    public static List<ScanFilter> createAirPodsProFilters() {
        // singletonList returns an immutable list, so callers cannot add filters to it, unlike the
        // ArrayList from createAllFilters.
        return Collections.singletonList(createAirPodsProFilter());
    }

    /**
     * 创建制造商数据为 17 字节、前两字节为 7, 15 的扫描过滤器
     *
     * @return 扫描过滤器
     */
    public static ScanFilter createAirPods2Filter() {
        byte[] manufacturerData = new byte[17];
        byte[] manufacturerMask = new byte[17];
        // 只匹配制造商数据的前两个字节
        manufacturerData[0] = 7;
        manufacturerData[1] = 15;
        manufacturerMask[0] = -1;
        manufacturerMask[1] = -1;
        ScanFilter.Builder builder = new ScanFilter.Builder();

        builder.setManufacturerData(76, manufacturerData, manufacturerMask);
        return builder.build();
    }

    /**
     * 创建只含 createAirPods2Filter 的过滤器列表
     *
     * @return 过滤器列表
     */
    public static List<ScanFilter> createAirPods2Filters() {
        return Collections.singletonList(createAirPods2Filter());
    }

    /**
     * 创建完整过滤器列表
     *
     * @return 完整过滤器列表
     */
    public static List<ScanFilter> createAllFilters() {
        // When a scan is given this list, a result matching any one of the three filters is
        // reported.
        List<ScanFilter> filters = new ArrayList<>();
        filters.add(createAirPodsProFilter());
        filters.add(createAirPods2Filter());
        filters.add(createAirPodsFilter());
        return filters;
    }
}
