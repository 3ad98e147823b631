/*
 * Keeps static collector flags and a log folder under the app's internal files directory for the
 * SDK's local logs.
 */
package cn.renrevan.commons.utils;

import android.content.Context;

import java.io.File;

/** Sets up the folder and collectors for the SDK's local logs. */
public class LocalLogUitl {

    public static File sLogDir;
    public static boolean sLogCollecting;
    public static boolean sCommonLogCollecting;

    public static void createSGFile(Context context) {
        // Creates files/sglog and any missing parents; an existing folder is left as it is.
        sLogDir = new File(context.getFilesDir(), "sglog");
        sLogDir.mkdirs();
    }

    public static void createLogCollector() {
        sLogCollecting = true;
    }

    public static void createCommonLogCollector() {
        sCommonLogCollecting = true;
    }
}
