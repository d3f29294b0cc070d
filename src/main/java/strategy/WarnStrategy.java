package strategy;

import android.app.Activity;
import android.content.Intent;

/**
 * One kind of missing permission on PriorityWarnActivity: the text that explains it, and how its
 * settings screen is opened.
 */
public abstract class WarnStrategy {
    public Activity activity;
    public String warnText;

    public WarnStrategy(Activity activity, String warnText) {
        this.activity = activity;
        this.warnText = warnText;
    }

    public String getWarnText() {
        return warnText;
    }

    /**
     * Opens the permission's settings screen; false when it cannot be opened.
     */
    public abstract boolean openPermission();

    public final boolean startSettings(Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
