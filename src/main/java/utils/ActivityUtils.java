package utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.zalrelia.fenrilix.R;

import app.util.DialogUtils;

/**
 * Window setup of the full-screen pages that draw their own toolbar.
 */
public class ActivityUtils {

    /**
     * A white status bar, with the content kept clear of it.
     */
    public static void initWindow(Activity activity) {
        DialogUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.white));
    }
}
