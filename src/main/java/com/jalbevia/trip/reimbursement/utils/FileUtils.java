package com.jalbevia.trip.reimbursement.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * Description: 文件工具类
 */
public class FileUtils {

    private static final String NAME = File.separator + "Camera";

    /**
     * 获取存放照片的目录: the camera folder under external storage when mounted, else under the
     * app cache; "" when it cannot be made.
     */
    public static String getOutCameraFileSavePath(Activity activity) {
        String base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : activity.getCacheDir().getAbsolutePath();
        File file = new File(base + NAME);
        return file.exists() || file.mkdir() ? file.getAbsolutePath() : "";
    }
}
