// Replacement for LFilePicker's LFileFilter (outside library, not served), written from its callers.
package com.leon.lfilepickerlibrary.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Lets folders through, and files whose extension is one of the given types (any file when none).
 */
public class LFileFilter implements FileFilter {
    private final String[] mTypes;

    public LFileFilter(String[] types) {
        this.mTypes = types;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() || mTypes == null || mTypes.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String type : mTypes) {
            if (name.endsWith("." + type.toLowerCase(Locale.ROOT).replaceFirst("^\\.", ""))) {
                return true;
            }
        }
        return false;
    }
}
