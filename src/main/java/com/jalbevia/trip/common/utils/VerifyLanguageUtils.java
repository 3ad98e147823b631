/*
 * Classifies a string as letters-only or not, to pick a search strategy.
 */
package com.jalbevia.trip.common.utils;

import java.util.regex.Pattern;

/**
 * Description: 中英文验证工具类
 */
public class VerifyLanguageUtils {

    public static final int MODE_FOREIGN = 1;
    public static final int MODE_CHINESE = 2;

    /**
     * 判断字符串是不是全部是英文字母
     * @return 1：表示全部是英文
     *          2：不全是英文
     */
    public static int verify(String str) {
        int mode = Pattern.compile("[a-zA-Z]+").matcher(str).matches() ? MODE_FOREIGN : MODE_CHINESE;
        // Only strings made entirely of ASCII letters get MODE_FOREIGN. This second check can only
        // confirm Chinese, so digits, mixed text or an empty string all give MODE_CHINESE.
        mode = Pattern.compile("[\u4E00-\u9FA5]+").matcher(str).matches() ? MODE_CHINESE : mode;
        return mode;
    }
}
