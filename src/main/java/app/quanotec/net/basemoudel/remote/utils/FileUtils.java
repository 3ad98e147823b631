package app.quanotec.net.basemoudel.remote.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: read as bytes, shrink in place before upload, delete a folder tree.
 */
public class FileUtils {
    /** Pictures larger than this are re-encoded as JPEG until they fit (or quality runs low). */
    private static final int MAX_PICTURE_BYTES = 500 * 1024;

    public static byte[] getPicByte(String path) {
        return path == null ? new byte[0] : getPicByte(new File(path));
    }

    /**
     * The whole file; empty when it cannot be read.
     */
    public static byte[] getPicByte(File file) {
        if (file == null || !file.isFile()) {
            return new byte[0];
        }
        try (FileInputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            MyLog.printStackTrace(e);
            return new byte[0];
        }
    }

    /**
     * Rewrites the picture at path as a JPEG of at most MAX_PICTURE_BYTES, lowering the quality
     * step by step; smaller files and files that are no picture stay as they are.
     */
    public static void imageZoom(String path, Context context) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() <= MAX_PICTURE_BYTES) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_PICTURE_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * Deletes the folder and all it holds (or the single file).
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
