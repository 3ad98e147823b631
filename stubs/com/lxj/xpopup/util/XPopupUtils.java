// Replacement for XPopup (com.lxj.xpopup), written from the project's callers.
package com.lxj.xpopup.util;

import android.graphics.Point;
import android.view.Window;

public class XPopupUtils {
    /** The height of the window's display in pixels, system bars included. */
    public static int getPhoneScreenHeight(Window window) {
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size.y;
    }
}
