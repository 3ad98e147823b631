/*
 * Blocks any edit whose resulting text has a second '.' or more than the allowed digits after the
 * point.
 */
package com.daltaza.fkb.saas.android.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps at most the given number of digits after the decimal point.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final int digits;

    public DecimalDigitsInputFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // With digits 2, "12.345" gives 6 - 2 - 1 = 3 > 2, so the edit is dropped; returning null
        // keeps it.
        if (point >= 0 && (result.length() - point - 1 > digits || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
