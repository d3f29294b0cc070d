package strategy;

import android.app.Activity;

import permission.check.OverlayPermissionChecker;

/**
 * The popup window over other apps, opened the way the phone's ROM asks for it.
 */
public class PopupWindowStrategy extends WarnStrategy {
    public PopupWindowStrategy(Activity activity, String warnText) {
        super(activity, warnText);
    }

    @Override
    public boolean openPermission() {
        return OverlayPermissionChecker.requestOverlayPermission(activity);
    }
}
