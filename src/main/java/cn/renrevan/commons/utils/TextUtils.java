package cn.renrevan.commons.utils;

import java.math.BigDecimal;

public class TextUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A coordinate with at most six decimals, '.' as separator and no exponent. */
    public static String formatCoordinate(double coordinate) {
        return BigDecimal.valueOf(coordinate).setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
