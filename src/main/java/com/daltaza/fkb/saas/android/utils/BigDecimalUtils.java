package com.daltaza.fkb.saas.android.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * The reimbursement module's money arithmetic, with the app's integer format and equality check.
 */
public class BigDecimalUtils extends com.jalbevia.trip.reimbursement.utils.BigDecimalUtils {

    /**
     * Whole number with thousands separators, e.g. "12345" gives "12,345". Text that is not a
     * number gives "0".
     */
    public static String formatInteger(String value) {
        BigDecimal decimal;
        try {
            decimal = TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            decimal = BigDecimal.ZERO;
        }
        DecimalFormat format = new DecimalFormat("#,##0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(decimal);
    }

    public static boolean equalValue(double v1, double v2) {
        return compare(v1, v2) == 0;
    }
}
