/*
 * Decides whether the app must guide the user through permission and device settings, based on the
 * Android version, granted permissions, Bluetooth and location state, battery optimization and
 * preferences from AppPreferences. needsPermissionGuide walks its checks in a fixed order and
 * stops at the first failing one. needsLocationGuideFor returns true only when every one of its
 * checks passes. Two static fields hold the last location-access result so that
 * checkPermissionChanged can detect a grant between calls.
 */
package permission.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.device.BluetoothHelper;
import app.device.rom.VendorRomDetector;

import app.location2.LocationUtils;

import app.log.Logger;

import app.permission.PermissionChecker;

import app.fenrilix.core.AppPreferences;

import app.util.ChannelFacade;

public class PermissionChecks {
    /**
     * Stays false until the first checkPermissionChanged call records a baseline, and is shared by
     * every caller in the process.
     */
    public static boolean locationChecked = false;
    public static boolean locationAvailable;

    /**
     * Returns true at the first unmet step. On Android 12 or later that is the Bluetooth
     * permissions; on earlier versions it is the location permissions, when getNotifyLocked is
     * set. After that come Bluetooth being on, the battery exemption when getNotifyIncoming is
     * set, and the background location issue when getNotifyGame is set.
     */
    public static boolean needsPermissionGuide(FragmentActivity activity) {
        PermissionChecker helper = new PermissionChecker(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (isBluetoothPermissionMissing(helper)) {
                //1.申请蓝牙权限
                return true;
            }
        } else {
            if (AppPreferences.getInstance().getNotifyLocked()) {
                if (isBackgroundLocationNeeded(activity)) {

                    //2.申请锁屏位置权限
                    if (!helper.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        return true;
                    }
                }

                if (!helper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        !helper.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return true;
                }
            }
        }

        if (!BluetoothHelper.isBluetoothEnabled(activity)) {
            //3.开启蓝牙
            return true;
        }

        if (!BatteryOptimizations.isIgnoringBatteryOptimization(activity) && AppPreferences.getInstance().getNotifyIncoming()) {
            //4.电池优化
            return true;
        }

        if (isBackgroundLocationIssue(activity) && AppPreferences.getInstance().getNotifyGame()) {
            //5.后台定位
            return true;
        }
        return false;
    }

    public static boolean needsLocationGuide(FragmentActivity activity) {
        PermissionChecker helper = new PermissionChecker(activity);
        return needsLocationGuideFor(helper, activity);
    }

    /**
     * Missing permissions give false, not true. For example, on Android 11 with fine location
     * denied it returns false at the first check.
     */
    public static boolean needsLocationGuideFor(PermissionChecker permissionChecker, Context context) {
        if (isLocationPermissionMissingFor(permissionChecker, context)) {
            return false;
        }

        if (isBluetoothPermissionMissing(permissionChecker)) {
            return false;
        }

        return BluetoothHelper.isBluetoothEnabled(context) &&
                BatteryOptimizations.isIgnoringBatteryOptimization(context) &&
                !isBackgroundLocationIssue(context);
    }

    public static boolean isLocationServiceOff(Context context) {
        // Returns the negation of ChannelFacade.isFirstLaunch.
        return !ChannelFacade.isFirstLaunch(context);
    }

    /**
     * 是否需要声明锁屏定位权限 (android 10以下不需要)
     */
    public static boolean isBackgroundLocationNeeded(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return isLocationServiceOff(context);
    }

    /**
     * 判断定位权限是否缺失，android12及以上不会缺失
     */
    public static boolean isLocationPermissionMissing(PermissionChecker helper) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return false;
        }

        //3.1项
        return !(helper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                helper.isGranted(Manifest.permission.ACCESS_FINE_LOCATION));

    }

    /**
     * 判断4-8是否存在问题
     */
    public static boolean isBackgroundLocationIssue(Context context) {
        // Only Android 10 and 11 get past this line. With location on there is no issue. On
        // Android 11, location being off is enough. On Android 10 it also needs a vendor version
        // of 11 or more, so version 10 with location off returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || Build.VERSION.SDK_INT <= (Build.VERSION_CODES.P)) {
            return false;
        }
        if (LocationUtils.isLocationEnabled(context)) {
            return false;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            return true;
        }

        return VendorRomDetector.getVersion() >= 11;
    }

    /**
     * 是否缺失Android 12蓝牙权限
     */
    public static boolean isBluetoothPermissionMissingFor(FragmentActivity activity) {
        PermissionChecker helper = new PermissionChecker(activity);
        return isBluetoothPermissionMissing(helper);
    }

    /**
     * 是否缺失Android 12蓝牙权限
     */
    public static boolean isBluetoothPermissionMissing(PermissionChecker helper) {

        // Before Android 12 these permissions do not exist, so nothing is missing. From 12 on,
        // both CONNECT and SCAN must be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        //3.1项
        return !(helper.isGranted(Manifest.permission.BLUETOOTH_CONNECT) &&
                helper.isGranted(Manifest.permission.BLUETOOTH_SCAN));
    }

    /**
     * 是否缺失1-2权限
     */
    public static boolean isLocationPermissionMissingFor(PermissionChecker permissionChecker, Context context) {
        // Applies the same location rules as the locked-screen branch of needsPermissionGuide,
        // without its preference gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return false;
        }
        if (isBackgroundLocationNeeded(context)) {
            //3.1 项
            if (!permissionChecker
                    .isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                return true;
            }
        }

        //1.2 项
        return !(permissionChecker.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                permissionChecker.isGranted(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * 是否已经赋权位置信息相关的权限
     */
    public static boolean hasLocationAccess(PermissionChecker helper) {
        // From Android 12 the result is whether the Bluetooth permissions are granted; on earlier
        // versions only fine location counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return !isBluetoothPermissionMissing(helper);
        }
        return helper.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 判断权限是否变化
     */
    public static boolean checkPermissionChanged(FragmentActivity fragmentActivity) {
        // The first call only records the baseline and returns false. Later calls re-read access
        // only while it is unavailable, and return true on the call where it turns available. Once
        // it is true it is not read again, so a denied, granted, granted sequence returns false,
        // true, false.
        PermissionChecker helper = new PermissionChecker(fragmentActivity);
        if (!locationChecked) {
            locationAvailable = hasLocationAccess(helper);
            locationChecked = true;
            return false;
        }

        if (!locationAvailable) {
            locationAvailable = hasLocationAccess(helper);
            if (locationAvailable) {
                Logger.log("isPermissionChange2Available");
                return true;
            }
        }
        return false;
    }
}
