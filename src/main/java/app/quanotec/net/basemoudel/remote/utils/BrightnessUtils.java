package app.quanotec.net.basemoudel.remote.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Reads the system screen brightness (0 to 255) and sets one window's brightness.
 */
public class BrightnessUtils {

    public static int getSystemBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            MyLog.printStackTrace(e);
            return 255;
        }
    }

    /**
     * brightness 0 to 255 for this activity's window only; -1 hands control back to the system.
     */
    public static void changeAppBrightness(int brightness, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness == -1
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(1, Math.min(brightness, 255)) / 255f;
        window.setAttributes(lp);
    }
}
