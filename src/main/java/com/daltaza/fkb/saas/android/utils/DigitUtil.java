package com.daltaza.fkb.saas.android.utils;

import java.math.BigDecimal;

/**
 * The base module's rounding, with sums of amounts free of binary noise.
 */
public class DigitUtil extends app.quanotec.net.basemoudel.remote.utils.DigitUtil {

    public static double twoAdd(double v1, double v2) {
        return new BigDecimal(String.valueOf(v1)).add(new BigDecimal(String.valueOf(v2))).doubleValue();
    }

    public static double threeAdd(double v1, double v2, double v3) {
        return new BigDecimal(String.valueOf(twoAdd(v1, v2))).add(new BigDecimal(String.valueOf(v3))).doubleValue();
    }
}
