/*
 * Reads the default display's size in pixels through the application context's WindowManager.
 * WebViewUtil uses both values to turn a map rectangle given in percent into pixel bounds.
 */
package cn.renrevan.commons.webview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {



    public static int getDisplayHeiget(Context context){
        // Going through the application context lets any Context be passed, and a fresh
        // DisplayMetrics is filled on each call, so a rotation shows up on the next call.
        WindowManager windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        //用getRealMetrics是包括了导航栏的高度
        int heightPixel = realDisplayMetrics.heightPixels;
        return heightPixel;
    }
    public static int getDisplayWidth(Context context){
        WindowManager windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        //用getMetrics是不包括导航栏的高度
        int widthPixel = displayMetrics.widthPixels;
        return widthPixel;
    }



}
