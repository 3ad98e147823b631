package cn.renrevan.offline.util;

import android.content.Context;

import java.io.File;

/** Where the offline data lives: the app's external files folder, or its own files folder. */
public class OfflineDataFileUtil {

    public static String getCurrentOfflineDataStorage(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
