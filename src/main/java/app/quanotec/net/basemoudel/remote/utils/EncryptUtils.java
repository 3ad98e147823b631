package app.quanotec.net.basemoudel.remote.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Reads answers the API server sends encrypted (content type "jsonx"): Base64 text of RSA blocks
 * made with the server's private key, opened with its public key.
 */
public class EncryptUtils {
    /**
     * The server's RSA public key, Base64 of its X.509 form. The app ships none: it is a setting
     * for the build that talks to a server using one; while unset nothing is decrypted.
     */
    public static String RSA_PUBLIC_KEY = "";

    /**
     * The decrypted text, or an empty string when the text is no such ciphertext or no key is
     * set; callers then read the text as it came.
     */
    public static String RSADecrypt(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(RSA_PUBLIC_KEY)) {
            return "";
        }
        try {
            byte[] keyBytes = Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            byte[] data = Base64.decode(text.trim(), Base64.DEFAULT);
            int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
            if (data.length == 0 || data.length % block != 0) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, block));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            MyLog.printStackTrace(e);
            return "";
        }
    }
}
