/*
 * Each instance holds one SharedPreferences handle. A put writes a single key and applies it at
 * once, and a get returns the given default when the key is missing.
 */
package app.quanotec.net.basemoudel.remote.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file ("sp_utils"), read and written by key.
 */
public class SPUtils {
    private static final String NAME = "sp_utils";
    private final SharedPreferences sp;

    public SPUtils(Context context) {
        // Opening the file through the application context keeps a long-lived instance from
        // holding on to the activity it was built from, and MODE_PRIVATE limits the file to this
        // app.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background without
        // reporting failure, so the next get already sees the value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException instead of
        // returning the default.
        return sp.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
