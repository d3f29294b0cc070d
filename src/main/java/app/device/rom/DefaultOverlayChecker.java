/*
 * Answers whether this app may draw over other apps, using Settings.canDrawOverlays.
 */
package app.device.rom;

import android.content.Context;
import android.provider.Settings;

/**
 * The platform's own draw-over-other-apps check.
 */
public class DefaultOverlayChecker {
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
