/*
 * Static checks that decide whether the permissions a ROM needs are in place, combining a vendor
 * version number with the overlay state from OverlayPermissionChecker. checkAllPermissions picks
 * one check by the ROM type from RomTypeDetector. Types 4, 2 and 1 have their own checks, and
 * every other type reads the overlay permission alone.
 */
package permission.check;

import android.content.Context;
import android.os.Build;

import app.device.rom.MiuiDetector;
import app.device.rom.PermissionModeHelper;
import app.device.rom.RomTypeDetector;
import app.device.rom.VendorRomDetector;

/**
 * 权限状态检查工具类
 */
public class PermissionStatusChecker {

    public static boolean checkLocationStatus(Context context) {
        // The version comes from VendorRomDetector. For example, version 8 returns true with no
        // check at all, while version 9 depends on the overlay permission.
        int miuiVersion = VendorRomDetector.getVersion();

        boolean success = false;
        if (miuiVersion < 0) {
            //版本无效
           success =  false;
        } else if (miuiVersion >= 9) {
            //版本9及以上，判断悬浮窗权限
            success = OverlayPermissionChecker.checkOverlayPermissionAlias(context);
        } else {
            //其它版本跳过
             success = true;
        }
        return success;
    }

    public static boolean checkBackgroundStatus(Context context) {
        // Here the version comes from MiuiDetector. Version 10 needs only
        // MiuiDetector.checkPermission, while version 11 or later also needs the overlay
        // permission, which is read only when the first check passes.
        int miuiVersion = MiuiDetector.getVersion();
        boolean success = false;
        if (miuiVersion < 0) {
            //版本无效
             success = false;
        } else if (miuiVersion < 11) {
             success =  MiuiDetector.checkPermission(context);
        } else {
            //版本11及以上，额外判断悬浮窗权限
            success = MiuiDetector.checkPermission(context)
                    && OverlayPermissionChecker.checkOverlayPermissionAlias(context);
        }
        return success;
    }

    public static boolean checkNotificationPermission(Context context) {
        boolean success = false;
        // Below Android 9 the notification check is answered by the overlay permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //9.0及以上，结果为0表示已授权
            success =  PermissionModeHelper.getMode(context) == 0;
        }else {
            success =  OverlayPermissionChecker.checkOverlayPermissionAlias(context);
        }
        return success;
    }

    /**
     * Reads the overlay permission state only; it opens no settings screen.
     */
    public static boolean checkOverlayStatus(Context context) {
        return OverlayPermissionChecker.hasOverlayPermission(context);
    }

    /**
     * 按ROM类型检查权限状态
     * @param context 上下文
     */
    public static boolean checkAllPermissions(Context context) {
        // success starts false, but each switch branch assigns it.
        boolean success = false;
        
        RomTypeDetector romTypeDetector = new RomTypeDetector();
        int romType = romTypeDetector.getRomType();
        
        switch (romType) {
            case 4:
                success = checkNotificationPermission(context);
                break;
            case 2:
                success = checkBackgroundStatus(context);
                break;
            case 1:
                success = checkLocationStatus(context);
                break;
            default:
                // 其他ROM使用默认检测方式
                success = OverlayPermissionChecker.checkOverlayPermissionAlias(context);
                break;
        }
        return success;
    }

}
