/*
 * Shrinks an image file bigger than 1024 KB by re-encoding it as JPEG at falling quality and
 * replacing the file in place.
 */
package com.evtevia.trip.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件压缩
 */
public class FileUtils {
    /**
     * 压缩后的上限（KB）
     */
    private static final int MAX_SIZE_KB = 1024;

    /**
     * 图片文件超过上限时，逐步降低JPEG质量重新写回原文件；文件不存在、不是图片或未超限时不改动
     */
    public static void imageZoom(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // Integer division: 1,049,599 bytes gives 1024 and is left alone, 1,049,600 gives 1025 and
        // is compressed.
        if (!file.exists() || file.length() / 1024 <= MAX_SIZE_KB) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80, down to 10; at 10 the loop stops even if the result is still over
        // the limit, and that result is written. The output is JPEG even for a PNG source, under
        // the same name.
        while (out.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Writing to a side file first means a failed write leaves the original file untouched.
        File tmp = new File(path + ".tmp");
        try (FileOutputStream fos = new FileOutputStream(tmp)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return;
        }
        // If the rename fails, the temporary file is removed and the original stays as it was.
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }
}
