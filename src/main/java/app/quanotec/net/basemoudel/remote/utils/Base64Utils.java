package app.quanotec.net.basemoudel.remote.utils;

import android.util.Base64;

/**
 * Base64 text of bytes (one line, no breaks), as the API takes images.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
