/*
 * Reads the night bits of the configuration's uiMode; the Context form delegates to the Resources
 * form.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Whether the app currently shows its night (dark) theme.
 */
public class ThemeUtils {

    public static boolean isDarkMode(Resources resources) {
        // The mask drops the other uiMode bits, so only the night setting is compared.
        int mode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isDarkMode(context.getResources());
    }
}
