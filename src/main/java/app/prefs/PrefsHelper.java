/*
 * Wraps one private SharedPreferences file. Reads return fixed defaults when a key is missing:
 * false, 0, empty string, or a null set. Every write goes through put, which picks the editor
 * method by the value's runtime type and commits immediately. A single editor is created in the
 * constructor and reused for all writes.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsHelper {
    public final String name;
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsHelper(Context context, String sharedPrefsName) {
        this.context = context;
        prefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        // One editor serves every put; because each put commits, no change stays pending between
        // calls.
        editor = prefs.edit();
        name = sharedPrefsName;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, Boolean def) {
        return prefs.getBoolean(key, def);
    }

    public Float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public Long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    public void putBoolean(String key, Boolean value) {
        put(key, value);
    }

    public void putFloat(String key, Float value) {
        put(key, value);
    }

    public void putInt(String key, Integer value) {
        put(key, value);
    }

    public void putLong(String key, Long value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putStringSet(String key, Set<String> value) {
        put(key, value);
    }

    public final void putValue(SharedPreferences.Editor editor, String key, Object value) {
        // A null value matches none of these checks and ends in the RuntimeException below.
        if(value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // The cast is unchecked, so the set's elements are assumed to be Strings.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            throw new RuntimeException("unset data type");
        }
    }

    public final void put(String key, Object value) {
        putValue(editor, key, value);
        // commit writes synchronously, so a get made after put returns sees the new value.
        editor.commit();
    }


}
