/*
 * Stores Bluetooth and connection settings as static typed get/set pairs over one private
 * SharedPreferences file. The file is named by BLUE_SETTING_CONFIG and looked up from
 * RenreVanManager's application context on every call. Named wrappers add a log line and fix the
 * key and default for the connect type, the saved device name and MAC, and the ip, port, user,
 * passwd and mount strings. Only getString catches a failure to open the file. The int setter
 * writes synchronously, and the string and boolean setters write asynchronously.
 */
package cn.renrevan.api.location.bds;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.renrevan.api.RenreVanManager;

public class BluetoothSpV2Util {
    private static final String TAG = BluetoothSpV2Util.class.getSimpleName();
    public static boolean DEBUG = false;
    /**
     * The preferences file name shared by every accessor; renaming it orphans values already
     * stored under the old name.
     */
    public static final String BLUE_SETTING_CONFIG = "SharedPreferences";
    public static final String CONNECT_TYPE = "connect_type";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_MAC = "device_mac";

    private static final String IP = "ip";
    private static final String PORT = "port";
    private static final String USER = "user";
    private static final String PASSWD = "passwd";
    private static final String MOUNT = "mount";
    private static final String DEFAULT_IP = "";
    private static final String DEFAULT_PORT = "";

    /**
     * Returns defaultResult if opening the preferences throws; the other accessors let that
     * exception propagate.
     */
    public static String getString(String key, String defaultResult) {
        SharedPreferences settings;
        try {
            settings = RenreVanManager.getApplicationContext().getSharedPreferences(BLUE_SETTING_CONFIG,
                    Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultResult;
        }
        return settings.getString(key, defaultResult);
    }

    /**
     * apply() updates memory at once and writes to disk in the background; the value is returned
     * so callers can use it inline.
     */
    public static String setString(String key, String value) {
        SharedPreferences settings = RenreVanManager.getApplicationContext().getSharedPreferences(BLUE_SETTING_CONFIG, Context.MODE_PRIVATE);
        settings.edit().putString(key, value).apply();
        return value;
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a non-int value.
     */
    public static int getInt(String key, int defaultResult) {
        SharedPreferences settings = RenreVanManager.getApplicationContext().getSharedPreferences(BLUE_SETTING_CONFIG, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultResult);
    }

    public static int setInt(String key, int value) {
        SharedPreferences settings = RenreVanManager.getApplicationContext().getSharedPreferences(BLUE_SETTING_CONFIG, Context.MODE_PRIVATE);
        // commit() blocks the calling thread until the write finishes, unlike apply() in the other
        // setters.
        settings.edit().putInt(key, value).commit();
        return value;
    }

    public static boolean getBool(String key, boolean defaultResult) {
        SharedPreferences settings = RenreVanManager.getApplicationContext().getSharedPreferences(BLUE_SETTING_CONFIG, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultResult);
    }

    public static boolean setBool(String key, boolean value) {
        SharedPreferences settings = RenreVanManager.getApplicationContext().getSharedPreferences(BLUE_SETTING_CONFIG, Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, value).apply();
        return value;
    }


    /**
     * Returns 0 when no type has been saved.
     */
    public static int getConnectType() {
        Log.d(TAG, "getConnectType()");
        return getInt(CONNECT_TYPE, 0);
    }

    public static void setConnectType(int type) {
        Log.d(TAG, "setConnectType() type=" + type);
        setInt(CONNECT_TYPE, type);
    }

    public static String getDeviceName() {
        Log.d(TAG, "getDeviceName()");
        return getString(DEVICE_NAME, "");
    }

    public static void setDeviceName(String name) {
        Log.d(TAG, "setDeviceName()");
        setString(DEVICE_NAME, name);
    }

    public static String getDeviceMac() {
        Log.d(TAG, "getDeviceMac()");
        return getString(DEVICE_MAC, "");
    }

    public static void setDeviceMac(String mac) {
        Log.d(TAG, "setDeviceMac()");
        setString(DEVICE_MAC, mac);
    }

    /**
     * Returns DEFAULT_IP when no address was saved.
     */
    public static String getIp() {
        Log.d(TAG, "getDeviceName()");
        return getString(IP, DEFAULT_IP);
    }

    public static void setIP(String ip) {
        Log.d(TAG, "setDeviceName()");
        setString(IP, ip);
    }

    /**
     * The port is kept as a string, so callers must parse it themselves.
     */
    public static String getPort() {
        Log.d(TAG, "getPort()");
        return getString(PORT, DEFAULT_PORT);
    }

    public static void setPort(String port) {
        Log.d(TAG, "setPort()");
        setString(PORT, port);
    }

    public static String getUser() {
        Log.d(TAG, "getUser()");
        return getString(USER, "");
    }

    public static void setUser(String user) {
        Log.d(TAG, "setUser()");
        setString(USER, user);
    }

    public static String getPasswd() {
        Log.d(TAG, "getPasswd()");
        return getString(PASSWD, "");
    }

    public static void setPasswd(String passwd) {
        Log.d(TAG, "setPasswd()");
        setString(PASSWD, passwd);
    }

    public static String getMount() {
        Log.d(TAG, "getMount()");
        return getString(MOUNT, "");
    }

    public static void setMount(String mount) {
        Log.d(TAG, "setMount()");
        setString(MOUNT, mount);
    }

}
