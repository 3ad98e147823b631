// Replacement for LFilePicker's StringUtils (outside library, not served): only the member its callers use.
package com.leon.lfilepickerlibrary.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
