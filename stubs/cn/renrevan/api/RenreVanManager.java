/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api;

import android.content.Context;

import cn.renrevan.commons.Constants;
import cn.renrevan.commons.utils.SharedPreferencesUtil;

/** Holds the application context for the map SDK, opens its settings and names the map service host. */
public class RenreVanManager {

    private static RenreVanManager instance;
    private final Context context;

    private RenreVanManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RenreVanManager getInstance(Context context) {
        if (instance == null) {
            instance = new RenreVanManager(context);
        }
        SharedPreferencesUtil.init(context);
        return instance;
    }

    public static Context getApplicationContext() {
        return instance == null ? null : instance.context;
    }

    public static String getApiBaseUrl() {
        return Constants.getApiBaseUrl();
    }
}
