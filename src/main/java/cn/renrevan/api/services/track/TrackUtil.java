/*
 * Keeps tracking values in the app's default SharedPreferences through static helpers, so all
 * callers share one store keyed by string. init must run before any other call, because every read
 * and write goes through getPreferences, which resolves the store from the sContext that init
 * sets. Lists are stored as one Gson JSON array string under a single key and rebuilt element by
 * element when read.
 */
package cn.renrevan.api.services.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class TrackUtil {
    /**
     * Set only by init, to the application context, and read by every static method through
     * getPreferences.
     */
    public static Context sContext;
    public static final String TERMINAL_ID = "terminal_id";

    /**
     * Uses commit, so the clear is written synchronously; the save methods use apply instead.
     */
    public static void clearSp() {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor != null) {
            editor.clear().commit();
        }
    }
    /**
     * get方法
     */
    public static boolean getBoolean(String key, boolean dft) {
        return getPreferences().getBoolean(key, dft);
    }
    public static int getInt(String key, int dft) {
        return getPreferences().getInt(key, dft);
    }
    /**
     * Returns an empty list when nothing is stored under key. Otherwise each array element is
     * converted to clazz separately, because the generic element type is not available at runtime.
     */
    public static <T> ArrayList<T> getList(String key, Class<T> clazz) {
        ArrayList<T> items = new ArrayList<T>();
        String jsonString = getPreferences().getString(key, null);
        if (jsonString == null)
            return items;
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = parser.parse(jsonString).getAsJsonArray();

        for (JsonElement element : jsonArray) {
            items.add(gson.fromJson(element, clazz));

        }
        return items;
    }
    public static long getLong(String key, long dft) {
        return getPreferences().getLong(key, dft);
    }
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }
    public static String getString(String key, String dft) {
        return getPreferences().getString(key, dft);
    }
    public static String getTerminalId() {
        return getString(TERMINAL_ID, "");
    }
    /**
     * Stores the application context rather than the one passed in, so the static field outlives
     * any single component.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
    /**
     * 存值对应的方法
     */
    public static void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
    public static void saveInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
    // 最多只保存前50条
    public static <T> void saveList(String key, List<T> items) {
        // A null list leaves any earlier value under key unchanged.
        if (items == null)
            return;
        Gson gson = new Gson();
        // Only the first 50 elements are written. A list of 75 stores items 0 through 49, and
        // getList then returns 50.
        if (items.size() > 50) {
            String json = gson.toJson(items.subList(0, 50));
            getPreferences().edit().putString(key, json).apply();
        } else {
            String json = gson.toJson(items);
            getPreferences().edit().putString(key, json).apply();
        }
    }
    public static void saveLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }
    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
    public static void setTerminalId(String id) {
        saveString(TERMINAL_ID, id);
    }
}
