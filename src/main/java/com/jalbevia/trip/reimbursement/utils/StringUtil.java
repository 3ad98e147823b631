/*
 * Checks whether a text consists only of digits.
 */
package com.jalbevia.trip.reimbursement.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * True for a non-empty text of digits only.
     */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0-9; a sign or point,
            // as in "-1" or "1.5", fails.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
