package com.daltaza.fkb.saas.android.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * Text helpers for names, phone numbers and gesture paths.
 */
public class StringUtils extends com.jalbevia.trip.common.utils.StringUtils {

    /**
     * The last two characters of a name, as shown in a round avatar; shorter names whole, null as "".
     */
    public static String getTwoName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.length() <= 2 ? name : name.substring(name.length() - 2);
    }

    /**
     * A gesture path as text: the cell indexes in order, e.g. [0, 4, 8] gives "048".
     */
    public static String integerList2String(List<Integer> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (Integer index : list) {
                builder.append(index);
            }
        }
        return builder.toString();
    }

    /**
     * A phone number in groups 3-4-4, e.g. "138****5678" gives "138 **** 5678"; null gives "".
     */
    public static String setSpace(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(phone.charAt(i));
        }
        return builder.toString();
    }
}
