/*
 * Reads a whole asset into a String decoded as UTF-8, returning an empty string when the asset
 * cannot be opened or read.
 */
package com.evtevia.trip.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取assets文件
 */
public class AssetUtils {

    /**
     * 以UTF-8读取assets下的文件，读取失败时为空串
     */
    public static String readStringFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads 4 KB at a time until end of stream; only n bytes are copied because the last
            // read usually fills only part of the buffer.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
