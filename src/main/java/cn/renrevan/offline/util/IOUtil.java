/*
 * Two stream helpers: a buffered copy between streams and a close that swallows IOException.
 */
package cn.renrevan.offline.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {

    /**
     * Reads in 8192-byte chunks until end of stream, flushes out and returns the byte count;
     * neither stream is closed. For example, 20000 bytes arrive as 8192, 8192 and 3616.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            total += len;
        }
        out.flush();
        return total;
    }

    /**
     * A null argument is skipped and an IOException from close is dropped; any other exception
     * still propagates.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
