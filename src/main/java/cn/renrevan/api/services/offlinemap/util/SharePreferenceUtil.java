/*
 * Wraps Android SharedPreferences for offline flags and string sets. The context is stored in a
 * static field set by the constructor, and every static helper reads that field, so getInstance
 * must run before getString, getBoolean, saveString or saveBoolean. The static helpers use the
 * default preferences file, while get and update open a separate file named after the key.
 */
package cn.renrevan.api.services.offlinemap.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SharePreferenceUtil {

    public static final String UPGRADE_LISTS_MAP = "UPGRADE_LISTS_MAP";
    public static final String UPGRADE_LISTS_POI = "UPGRADE_LISTS_POI";
    public static final String UPGRADE_LISTS_ROUTE = "UPGRADE_LISTS_ROUTE";

    public static final String ACTIVE_PASSIVE_MAP = "ACTIVE_PASSIVE_MAP";
    public static final String ACTIVE_PASSIVE_POI = "ACTIVE_PASSIVE_POI";
    public static final String ACTIVE_PASSIVE_ROUTE = "ACTIVE_PASSIVE_ROUTE";

    public static Context mContext;

    public static volatile SharePreferenceUtil instance = null;

    public SharePreferenceUtil(Context mContext) {
        SharePreferenceUtil.mContext = mContext;
    }

    /**
     * 获取实例
     */
    public static SharePreferenceUtil getInstance(Context context) {
        // Double-checked locking on the volatile instance: the outer check skips the lock once the
        // instance exists, and the inner check stops two threads that both saw null from each
        // building one. A later call with a different context returns the first instance
        // unchanged.
        if (instance == null) {
            //加锁
            synchronized (SharePreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharePreferenceUtil(context);
                }
            }
        }
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public enum OfflineSharePreferenceKeyEnum {
        DownloadCurrentCity,
        DownloadCurrentCityMap,
        offline_data_path,
        wifiEnabled,
        offlineMapEnabled,
        DownloadBriefMap,
        OfflineGuideTipShown,
        OfflineUpdateMapVer
    }

    public void setDownloadCurrentCity() {

    }

    public static void setDownloadBriefMap() {

    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }


    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public Set<String> get(String key) {
        // The key names both the preferences file and the entry inside it, so update must get the
        // same key for the two methods to meet.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(key, 0);
        // When nothing is stored under the key, the result is a new empty CopyOnWriteArraySet.
        Set<String> datas = sharedPreferences.getStringSet(key, new CopyOnWriteArraySet<String>());
        return datas;
    }

    public void update(String key, CopyOnWriteArraySet<String> cacheResultItems) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.putStringSet(key, cacheResultItems);
        editor.apply();
    }
}
