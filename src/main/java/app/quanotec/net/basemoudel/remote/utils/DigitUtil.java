package app.quanotec.net.basemoudel.remote.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money rounding and masking of phone, card and certificate numbers for display.
 */
public class DigitUtil {

    /**
     * Rounds half up to two decimals, e.g. 10.005 gives 10.01.
     */
    public static double twoDouble(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Two decimals as text, e.g. 30.7 gives "30.70".
     */
    public static String bigTwo(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 13812345678 gives 138****5678; other lengths are returned as given.
     */
    public static String phoneHide(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Keeps the first and last four characters of an identity card number.
     */
    public static String idCardHide(String card) {
        return hide(card, 4, 4);
    }

    public static String passportHide(String passport) {
        return hide(passport, 2, 2);
    }

    public static String taiwanCompatriotsCertificateHide(String card) {
        return hide(card, 2, 2);
    }

    /**
     * Only the last four digits show, in groups of four: "**** **** **** 1234".
     */
    public static String bankCard(String card) {
        if (card == null || card.length() <= 4) {
            return card;
        }
        return "**** **** **** " + card.substring(card.length() - 4);
    }

    private static String hide(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - tail)).toString();
    }
}
