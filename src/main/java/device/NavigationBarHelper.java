package device;

import android.app.Activity;
import android.view.WindowInsets;

public class NavigationBarHelper {

    /**
     * Whether the navigation bar shows over this activity's window (API 30 and later).
     */
    public static boolean isNavigationBarVisible(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.isVisible(WindowInsets.Type.navigationBars());
    }
}
