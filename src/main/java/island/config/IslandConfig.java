/*
 * Stores island settings in a named preferences file through PrefsHelper: two booleans directly,
 * and three DIParams as Gson JSON under their own keys. init must run before any getter or setter,
 * because prefStore stays null until then. A page with nothing stored gets built-in defaults, made
 * fresh on each read. The compact and expanded getters return the basic and headset pages.
 */
package island.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivorio.zentenix.bean.DIParams;

import app.prefs.PrefsHelper;

/**
 * Stored island settings: the main switch, the landscape switch and the params of the three
 * pages (basic = the compact island, headset, charge). Lengths are in dp; the duration and the
 * display time (radius, in 100 ms) are times.
 */
public class IslandConfig {
    public static final String PREFS_NAME = "island_config";
    public static final String KEY_FEATURE = "feature_enabled";
    public static final String KEY_LANDSCAPE = "landscape_enabled";
    public static final String KEY_BASIC = "basic_params";
    public static final String KEY_HEADSET = "headset_params";
    public static final String KEY_CHARGE = "charge_params";

    /**
     * Lazy singleton with double-checked locking; volatile stops other threads from seeing a
     * half-built instance.
     */
    public static volatile IslandConfig instance;

    public static IslandConfig getInstance() {
        if (instance == null) {
            synchronized (IslandConfig.class) {
                if (instance == null) {
                    instance = new IslandConfig();
                }
            }
        }
        return instance;
    }

    public PrefsHelper prefStore;
    public final Gson gson = new Gson();

    public void init(Context context) {
        prefStore = new PrefsHelper(context.getApplicationContext(), PREFS_NAME);
    }

    public boolean isFeatureEnabled() {
        return prefStore.getBoolean(KEY_FEATURE, false);
    }

    public void setFeatureEnabled(boolean enabled) {
        prefStore.putBoolean(KEY_FEATURE, enabled);
    }

    public boolean isLandscapeEnabled() {
        return prefStore.getBoolean(KEY_LANDSCAPE, false);
    }

    public void setLandscapeEnabled(boolean enabled) {
        prefStore.putBoolean(KEY_LANDSCAPE, enabled);
    }

    public DIParams getCompactParams() {
        return getBasicParams();
    }

    public DIParams getExpandedParams(Context context) {
        return getHeadsetParams(context);
    }

    public DIParams getBasicParams() {
        return readParams(KEY_BASIC, new DIParams(0).setEnabled(true)
                .setY(8).setWidth(110).setHeight(32).setGravity(16));
    }

    public DIParams getHeadsetParams(Context context) {
        return readParams(KEY_HEADSET, createContentParams(1));
    }

    public DIParams getChargeParams(Context context) {
        return readParams(KEY_CHARGE, createContentParams(2));
    }

    public void setBasicParams(DIParams params) {
        writeParams(KEY_BASIC, params);
    }

    public void setHeadsetParams(DIParams params) {
        writeParams(KEY_HEADSET, params);
    }

    public void setChargeParams(DIParams params) {
        writeParams(KEY_CHARGE, params);
    }

    /**
     * Default for the pages with content: headset (mode 1) and charge (mode 2) get the same shape
     * and differ only in mode.
     */
    public final DIParams createContentParams(int mode) {
        return new DIParams(mode).setEnabled(true)
                .setY(8).setWidth(300).setHeight(72).setGravity(30)
                .setPaddingLeft(16).setPaddingRight(16).setPaddingBottom(8)
                .setDuration(1000).setRadius(50);
    }

    public final DIParams readParams(String key, DIParams def) {
        String json = prefStore.getString(key);
        // A missing or empty value falls back to the default. The default is not written back, so
        // it is rebuilt on the next read.
        if (TextUtils.isEmpty(json)) {
            return def;
        }
        // A stored value replaces the default as a whole: fields absent from the JSON do not take
        // their values from def.
        return gson.fromJson(json, DIParams.class);
    }

    public final void writeParams(String key, DIParams params) {
        // The whole object is serialized each time, so changing one field means reading, changing
        // and writing the full params.
        prefStore.putString(key, gson.toJson(params));
    }
}
