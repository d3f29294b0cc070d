package keyoption;

import android.app.Activity;

/**
 * The key options of the settings page that builds the key rows.
 */
public class KeyOptionsProvider implements KeyOptionsSource {
    public Activity activity;

    public KeyOptionsProvider(Activity activity) {
        this.activity = activity;
    }
}
