package handler;

import android.app.Activity;

import island.util.ServiceChecker;

/**
 * After the user agreed to the accessibility disclosure: open the accessibility settings.
 */
public class ResultHandler {
    public static void onResultOk(Activity activity) {
        ServiceChecker.openAccessibilitySettings(activity);
    }
}
