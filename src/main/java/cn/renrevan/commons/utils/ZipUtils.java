/*
 * Extracts every entry of a zip archive into a folder, creating folders as needed and overwriting
 * files of the same name.
 */
package cn.renrevan.commons.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks the zip file zipFile into the folder outPath. */
    public static void UnZipFolder(String zipFile, String outPath) throws IOException {
        File outDir = new File(outPath);
        outDir.mkdirs();
        // The trailing separator makes the prefix check exact: with output /data/out, the path
        // /data/outside does not pass as inside.
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // Resolving ../ parts through the canonical path keeps each entry inside the
                // output folder. The first entry that falls outside aborts the whole unpack and
                // leaves the files already written.
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created because an archive may list a file before its folder entry,
                // or without one.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int len;
                    // Reading the ZipInputStream stops at the end of the current entry, so each
                    // file gets only its own bytes.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
