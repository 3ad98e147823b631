package com.daltaza.fkb.saas.android.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for a number of days: whole days or half days, e.g. "3", "2.5" ("2." while typing).
 */
public class DayFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.[05]?)?") ? null : "";
    }
}
