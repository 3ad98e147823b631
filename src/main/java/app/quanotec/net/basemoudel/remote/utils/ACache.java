/*
 * Caches strings on disk, one file per key, with one instance per cache folder path that all
 * callers share. put and getAsString synchronize on that instance, so a read never sees a write
 * half done. Values are stored as UTF-8 and read back whole.
 */
package app.quanotec.net.basemoudel.remote.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * String cache kept as one file per key in the app's cache folder ("ACache"); entries live until
 * the cache folder is cleared.
 */
public class ACache {
    /**
     * Keyed by the folder's absolute path; access is guarded by the synchronized get.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        // The folder is created on the first put; if it cannot be made, the value is dropped
        // without any report.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        // Opening the stream truncates the file, so a new value replaces the old one completely.
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            // A null value is stored as an empty file and is read back as "", not null.
            out.write(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * The stored text, or null when nothing is stored under the key.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file is read into memory at once, sized from its current length.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // Stops early if the file shrinks while it is read, keeping only the bytes
                // actually read.
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            MyLog.printStackTrace(e);
            return null;
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode in decimal; a null key throws NullPointerException
        // here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
