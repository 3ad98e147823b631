/*
 * Stores the SDK's settings as strings and one boolean in a private preferences file named
 * renrevan_sdk, plus lists encoded with Gson. init must run first: until then every getter returns
 * its default and every setter does nothing. Writes use apply, so they land in memory at once and
 * reach disk in the background.
 */
package cn.renrevan.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renrevan.commons.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The SDK's settings: offline data versions and paths, and the saved Bluetooth devices. */
public class SharedPreferencesUtil {

    public static final String NAME = "renrevan_sdk";
    public static SharedPreferences sp;

    public static void init(Context context) {
        // Uses the application context, so the static reference does not hold on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String def) {
        return sp == null ? def : sp.getString(key, def);
    }

    private static void putString(String key, String value) {
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * A missing key gives an empty list. Stored JSON is decoded as an ArrayList of cls through a
     * parameterized type, since a plain ArrayList.class would yield Gson's untyped maps. Malformed
     * JSON throws Gson's JsonSyntaxException.
     */
    public static <T> ArrayList<T> getList(String key, Class<T> cls) {
        String json = getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        ArrayList<T> list = new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        // Gson returns null for the text "null", which is what saveList stores for a null list.
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> void saveList(String key, ArrayList<T> list) {
        putString(key, new Gson().toJson(list));
    }

    public static String getOfflineDownloadBaseUrl() {
        // When no URL was saved, falls back to the current service address from Constants, read at
        // call time.
        return getString("offline_download_base_url", Constants.getApiBaseUrl());
    }

    public static String getCheckUpdateDistrict() {
        // Defaults to the string "0", not to an empty string.
        return getString("check_update_district", "0");
    }

    public static void setCheckUpdateDistrict(String value) {
        putString("check_update_district", value);
    }

    public static void setCheckOfflineDate(String value) {
        putString("check_offline_date", value);
    }

    public static String getCityMetaPath() {
        return getString("city_meta_path", "");
    }

    public static void setCityMetaPath(String value) {
        putString("city_meta_path", value);
    }

    public static String getCityMetaVersion() {
        return getString("city_meta_version", "");
    }

    public static void setCityMetaVersion(String value) {
        putString("city_meta_version", value);
    }

    public static String getDistrictPath() {
        return getString("district_path", "");
    }

    public static void setDistrictPath(String value) {
        putString("district_path", value);
    }

    public static String getDistrictVersion() {
        return getString("district_version", "");
    }

    public static void setDistrictVersion(String value) {
        putString("district_version", value);
    }

    public static String getUpdateDaoType() {
        return getString("update_dao_type", "");
    }

    public static void setUpdateDaoType(String value) {
        putString("update_dao_type", value);
    }

    public static boolean isPrCheckDistrict() {
        // False both before init and when the value was never set.
        return sp != null && sp.getBoolean("pr_check_district", false);
    }

    public static void setIsPrCheckDistrict(boolean value) {
        if (sp != null) {
            sp.edit().putBoolean("pr_check_district", value).apply();
        }
    }
}
