package com.jalbevia.trip.reimbursement.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonsFilter implements InputFilter {

  public final static int LengthFilter = 20;
  private Pattern pattern = Pattern
          .compile("[^a-zA-Z0-9...\u2014\u2013\u3001\u3002\u2026\u2026\u2018\u2019\u201c\u201d\u3010\u3011\u300a\u300b\u00b7.\u2022\u3008\u3009\u22ef\u2015\u2015\u3014\u3016\u300e\u300f\u3017\u3015\u20ac\\uFF00-\\uFFFF \\u0000-\\u00FF \\u4E00-\\u9FA5_]");

  @Override
  public CharSequence filter(CharSequence source, int start, int end,
                             Spanned dest, int dstart, int dend) {
    if (source.toString().contentEquals("\n")) {
      return "";
    }
    Matcher matcher = pattern.matcher(source);

    if (!matcher.find()) {
      return null;
    } else {
      return "";
    }
  }

}
