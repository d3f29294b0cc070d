/*
 * Static helpers that read and request the permission to draw over other apps, branching on the
 * number returned by RomTypeDetector.getRomType. Reads go through canDrawOverlays, which several
 * alias methods reach. Requests hand off to vendor helpers for some ROM types and otherwise open
 * the system overlay settings page for this package. A new RomTypeDetector is built on each call
 * that needs the type, and nothing is cached.
 */
package permission.check;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import app.device.rom.DefaultOverlayChecker;
import app.device.rom.FloatWindowChecker;
import app.device.rom.FlymeDetector;
import app.device.rom.MiuiDetector;
import app.device.rom.OverlayOpsChecker;
import app.device.rom.RomTypeDetector;
import app.device.rom.VendorRomDetector;

/**
 * 悬浮窗权限检测工具类
 */
public class OverlayPermissionChecker {

    /**
     * Uses DefaultOverlayChecker, a separate path from canDrawOverlays and its aliases.
     */
    public static boolean checkPermission(Context context) {
        return DefaultOverlayChecker.checkPermission(context);
    }

    /**
     * 检查悬浮窗权限
     * @return true表示有权限，false表示无权限
     */
    public static boolean checkOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    /**
     * 请求悬浮窗权限（按ROM类型引导用户去设置）
     */
    public static boolean requestOverlayPermission(Context context) {
        RomTypeDetector romTypeDetector = new RomTypeDetector();
        int romType = romTypeDetector.getRomType();

        switch (romType) {

            // Type 6 returns the vendor helper's result directly and does not fall back to the
            // settings page.
            case 6:
                return checkHuaweiPopup(context);
            case 4:
                // Type 4 on Android 9 or later hands off to ServiceUtil and returns true whatever
                // it does. On older versions it breaks out to the settings page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ServiceUtil.applyPermission(context);
                    return true;
                }
                break;
            case 2:
                // Type 2 uses checkOppoPopup only when MiuiDetector reports version 12 or above;
                // version 11, for example, opens the settings page instead.
                if (MiuiDetector.getVersion() >= 12) {
                    return checkOppoPopup(context);
                }
                break;
            default:
                break;
        }
        return openOverlaySettings(context);
    }

    /**
     * 检查标准悬浮窗权限
     * @param context 上下文
     * @return true:已开启悬浮窗权限  false:未开启
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean canDrawOverlays(Context context) {
        RomTypeDetector romTypeDetector = new RomTypeDetector();
        int romType = romTypeDetector.getRomType();
        //ROM类型6使用单独的方式检查权限
        if (romType == 6) {
            // Type 6 is answered by OverlayOpsChecker rather than by Settings.canDrawOverlays.
            return OverlayOpsChecker.checkPermission(context);
        }

        return Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return checkOverlayPermission(context);
    }

    public static boolean checkHuaweiPopup(Context context) {
        return FlymeDetector.applyPermission(context);
    }

    public static boolean checkOppoPopup(Context context) {
        return MiuiDetector.applyPermission(context);
    }

    public static boolean checkPopupPermission(Context context) {
        return VendorRomDetector.checkPermission(context);
    }

    /**
     * 打开悬浮窗权限设置页面
     */
    public static boolean openOverlaySettings(Context context) {
        try {
            // The package URI points the settings screen at this app's entry. Any exception while
            // starting it is logged and reported as false.
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * checkOverlayPermission的别名
     * @param context 上下文
     * @return true表示有权限，false表示无权限
     */
    public static boolean checkOverlayPermissionAlias(Context context) {
        return checkOverlayPermission(context);
    }

    public static boolean checkFloatPermission(Context context) {
        return FloatWindowChecker.checkPermission(context);
    }
}
