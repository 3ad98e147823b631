package com.jalbevia.trip.reimbursement.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money arithmetic in BigDecimal, so sums of amounts carry no binary noise.
 */
public class BigDecimalUtils {

    /**
     * Money text with thousands separators and two decimals, e.g. "1234.5" gives "1,234.50". Text
     * that is not a number gives "0.00".
     */
    public static String format(String value) {
        BigDecimal decimal;
        try {
            decimal = TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            decimal = BigDecimal.ZERO;
        }
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(decimal);
    }

    /**
     * A missing value counts as zero.
     */
    public static boolean isZero(Double value) {
        return value == null || BigDecimal.valueOf(value).compareTo(BigDecimal.ZERO) == 0;
    }

    public static boolean isZero(double value) {
        return BigDecimal.valueOf(value).compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Missing values count as zero.
     */
    public static Double add(Double v1, Double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static Double subtract(Double v1, Double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    public static int compare(double v1, double v2) {
        return BigDecimal.valueOf(v1).compareTo(BigDecimal.valueOf(v2));
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static Double formatRound(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 四舍五入, to the given number of decimals.
     */
    public static double formatRoundUp(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal decimal(Double value) {
        return value == null ? BigDecimal.ZERO : BigDecimal.valueOf(value);
    }
}
