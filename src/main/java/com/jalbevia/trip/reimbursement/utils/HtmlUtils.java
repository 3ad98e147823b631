package com.jalbevia.trip.reimbursement.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Two-colour row text: a grey label followed by a black value.
 */
public class HtmlUtils {

    public static Spanned jointColorGrayAndBaclk(String gray, String black) {
        String html = "<font color='#999999'>" + TextUtils.htmlEncode(gray == null ? "" : gray)
                + "</font><font color='#333333'>" + TextUtils.htmlEncode(black == null ? "" : black)
                + "</font>";
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
