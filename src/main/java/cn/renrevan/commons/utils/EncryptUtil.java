package cn.renrevan.commons.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Names an offline data file after the app's package and the city code (MD5 in hex). */
public class EncryptUtil {

    public static String getEncryptName(Context context, String name) {
        String source = context.getPackageName() + "_" + name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return name;
        }
    }
}
