/*
 * Resolves a Camera folder for photos and saves a Bitmap as a JPEG into the device's DCIM/Camera
 * directory so the gallery can show it. getOutCameraFileSavePath uses external storage when it is
 * mounted and otherwise falls back to the activity's private cache directory. saveBitmapIntoPhoto
 * writes the file, registers the image with MediaStore and asks the media scanner to index it,
 * then reports the outcome with a toast.
 */
package com.daltaza.fkb.saas.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description: 文件工具类
 */
public class FileUtils {

    private static final String NAME = File.separator + "Camera";

    /**
     * 获取存放照片的目录
     */
    static String getOutCameraFileSavePath(Activity mActivity) {
        // With storage mounted the result is the external root plus "/Camera". mkdir creates only
        // that last folder, and if it cannot, the empty string is returned.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + NAME;
            File file = new File(path);
            if (file.exists() || file.mkdir()) {
                return path;
            }
        } else {
            String path = mActivity.getCacheDir().getAbsolutePath() + NAME;
            File file = new File(path);
            if (file.exists() || file.mkdir()) {
                return path;
            }

        }
        return "";
    }

    /**
     * 保存bitmap到本地
     */
    public static void saveBitmapIntoPhoto(Context context, Bitmap mBitmap, String logName) {
        // The file is named logName plus ".jpg"; an existing file with that name is overwritten.
        String savePath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                + File.separator;
        File filePic = new File(savePath, logName + ".jpg");
        String picPath = filePic.toString();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picPath);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The success or failure toast depends only on this block, the MediaStore insert and the
        // scan broadcast, not on whether the file write above succeeded.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    mBitmap, picPath, null);
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(filePic);
            intent.setData(uri);
            context.sendBroadcast(intent);
            ToastUtils.show("图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("图片保存失败");
        }
    }
}
