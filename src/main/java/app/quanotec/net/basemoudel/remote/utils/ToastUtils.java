/*
 * Static pass-throughs that hand text, string resource ids, arbitrary objects and gravity settings
 * unchanged to the com.hjq.toast ToastUtils class of the same name.
 */
package app.quanotec.net.basemoudel.remote.utils;

public class ToastUtils {

    public static void show(CharSequence text) {
        com.hjq.toast.ToastUtils.show(text);
    }

    public static void show(int resId) {
        com.hjq.toast.ToastUtils.show(resId);
    }

    public static void show(Object object) {
        com.hjq.toast.ToastUtils.show(object);
    }

    public static void setGravity(int gravity, int xOffset, int yOffset){
        com.hjq.toast.ToastUtils.setGravity(gravity, xOffset, yOffset);
    }
}
