/*
 * Maps the stored theme choice from AppPreferences to an AppCompatDelegate night mode, applies it,
 * and restarts an activity so a new mode takes effect. getCurrentThemeMode is the one translation
 * point used by applyCurrentThemeMode and restartWithCurrentMode, and buildItems supplies the
 * three choices to the settings list.
 */
package app.setting.option;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.ArrayList;

import app.fenrilix.core.AppPreferences;

public class ThemeModeOptions extends OptionSource {
    public static ThemeModeOptions instance;

    /**
     * These are stored ids, not AppCompatDelegate modes; getCurrentThemeMode translates them, and
     * its result, not these ids, is what setDefaultNightMode takes.
     */
    public static final int FOLLOW_SYSTEM = 0;

    public static final int NIGHT_NO = 1;

    public static final int NIGHT_YES = 2;

    public static final int DEFAULT_MODE = FOLLOW_SYSTEM;
    
    public static ThemeModeOptions getInstance() {
        if (instance == null) {
            synchronized (ThemeModeOptions.class) {
                if (instance == null) {
                    instance = new ThemeModeOptions();
                }
            }
        }
        return instance;
    }

    public static int getCurrentThemeMode() {
        // The stored id is read from AppPreferences.getThemeMode(). FOLLOW_SYSTEM and any unknown
        // value map to MODE_NIGHT_FOLLOW_SYSTEM.
        int currentMode = AppPreferences.getInstance().getThemeMode();
        switch (currentMode) {
            case NIGHT_NO:
                return AppCompatDelegate.MODE_NIGHT_NO;
            case NIGHT_YES:
                return AppCompatDelegate.MODE_NIGHT_YES;
            case FOLLOW_SYSTEM:
            default:
                return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
    }

    public static void applyCurrentThemeMode() {
        // Sets the app-wide default night mode from the stored choice.
        AppCompatDelegate.setDefaultNightMode(getCurrentThemeMode());
    }

    /**
     * themeMode must be an AppCompatDelegate mode such as getCurrentThemeMode() returns, e.g.
     * stored NIGHT_YES (2) becomes MODE_NIGHT_YES.
     */
    public static void restartWithThemeMode(Activity activity, int themeMode, boolean notifyThemeChanged) {
        AppCompatDelegate.setDefaultNightMode(themeMode);
        // Reuses this activity's own intent, so the restarted screen gets the same action and
        // extras plus, when asked, a "theme_mode_change" key holding an empty Bundle as a marker.
        Intent intent = activity.getIntent();
        if (notifyThemeChanged) {
            intent.putExtra("theme_mode_change", new Bundle());
        }
        // The fade animations are set right after finish, before the same intent is launched
        // again, so this close-and-reopen uses them.
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.startActivity(intent);
    }

    public static void restartWithCurrentMode(Activity activity, boolean notifyThemeChanged) {
        // Same restart, with the mode taken from the stored choice.
        restartWithThemeMode(activity, getCurrentThemeMode(), notifyThemeChanged);
    }

    @Override
    public ArrayList<SelectItem> buildItems(Context context) {
        // Three items in id order 0 to 2, with titles from string resources.
        ArrayList<SelectItem> items = new ArrayList<>();
        SelectItem followSystem = new SelectItem(FOLLOW_SYSTEM, context.getString(R.string.mode_follow_system));
        SelectItem nightNo = new SelectItem(NIGHT_NO, context.getString(R.string.mode_night_no));
        SelectItem nightYes = new SelectItem(NIGHT_YES, context.getString(R.string.mode_night_yes));
        items.add(followSystem);
        items.add(nightNo);
        items.add(nightYes);
        return items;
    }
}
