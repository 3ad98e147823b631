// Replacement for LFilePicker's FileUtils (outside library, not served): only the members its callers use.
package com.leon.lfilepickerlibrary.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * The folder's entries that pass the filter and the size rule (files of at least targetSize
     * bytes when isGreater, at most otherwise; no rule when targetSize is 0 or less), folders
     * first, each group by name. An unreadable or missing folder gives an empty list.
     */
    public static List<File> getFileList(String path, FileFilter filter, boolean isGreater, long targetSize) {
        List<File> list = new ArrayList<>();
        for (File file : listOf(path, filter)) {
            if (file.isDirectory() || targetSize <= 0
                    || (isGreater ? file.length() >= targetSize : file.length() <= targetSize)) {
                list.add(file);
            }
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().toLowerCase(Locale.ROOT).compareTo(b.getName().toLowerCase(Locale.ROOT));
            }
        });
        return list;
    }

    /**
     * The folder's entries that pass the filter, most recently changed first.
     */
    public static List<File> getLatelyFileList(String path, FileFilter filter) {
        List<File> list = new ArrayList<>(listOf(path, filter));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return list;
    }

    private static List<File> listOf(String path, FileFilter filter) {
        File[] files = new File(path).listFiles(filter);
        List<File> list = new ArrayList<>();
        if (files != null) {
            Collections.addAll(list, files);
        }
        return list;
    }
}
