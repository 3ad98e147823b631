/*
 * Turns null or empty strings into "" so callers can use the result without null checks.
 */
package com.jalbevia.trip.common.utils;

import android.text.TextUtils;

public class StringUtils {

    public static String handlerNull(String content){
        if(TextUtils.isEmpty(content)){
            return "";
        }
        return content;
    }


}
