/*
 * Masks identity-document numbers by replacing a type-specific run of characters with asterisks,
 * choosing the run from the numeric type code and, for types 1 to 3, the number's length.
 * getEncryption maps the same codes (1 to 5) to display names, so callers can show a label beside
 * the masked number. Codes not listed pass through unchanged, or map to an empty name.
 */
package com.evtevia.trip.utils;

import java.text.DecimalFormat;

public class CertificateUtils {

    /**
     * Only '#' digits and no grouping, so up to 11 fractional digits are kept and trailing zeros
     * are dropped: 2.50 formats as "2.5" and 3.0 as "3".
     */
    public static final DecimalFormat LOW_PRECISION = new DecimalFormat("###################.###########");

    /**
     * 证件号加密
     *
     * @param certificateType
     * @param originCode
     * @return
     */
    public static String encryptionCode(int certificateType, String originCode) {
        StringBuilder sb;
        // Types 1 to 3 are masked only at the exact lengths checked; any other length is returned
        // as given. A null number throws here for any code from 1 to 5.
        switch (certificateType) {
            case 1://身份证
                if (originCode.length() == 18) {
                    sb = new StringBuilder(originCode);
                    originCode = sb.replace(6, 14, "********").toString();
                } else if (originCode.length() == 15) {
                    sb = new StringBuilder(originCode);
                    originCode = sb.replace(6, 12, "******").toString();
                }
                break;
            case 2://护照
                // replace swaps indices 1–4 for five asterisks, so a 9-character number comes out
                // 10 characters long; the 8-character case swaps three for four.
                if (originCode.length() == 9) {
                    sb = new StringBuilder(originCode);
                    originCode = sb.replace(1, 5, "*****").toString();
                } else if (originCode.length() == 8) {
                    sb = new StringBuilder(originCode);
                    originCode = sb.replace(1, 4, "****").toString();
                }
                break;
            case 3://港澳台通行证
                if (originCode.length() == 9) {
                    sb = new StringBuilder(originCode);
                    originCode = sb.replace(1, 6, "*****").toString();
                } else if (originCode.length() == 11) {
                    sb = new StringBuilder(originCode);
                    originCode = sb.replace(1, 8, "********").toString();
                }
                break;
            case 5://台胞证
                // No length check here: replace clamps the end index, so a 3-character number
                // becomes "****".
                sb = new StringBuilder(originCode);
                originCode = sb.replace(0, 4, "****").toString();
                break;
            case 4://军官证
                sb = new StringBuilder(originCode);
                originCode = sb.replace(0, 5, "*****").toString();
                break;
            default://其他
        }
        return originCode;
    }

    /**
     * 获取证件类型
     *
     * @param type
     * @return
     */
    public static String getEncryption(int type) {
        // Any code outside 1 to 5 returns the empty string.
        String encryption = "";
        switch (type) {
            case 1:
                encryption = "身份证";
                break;
            case 2:
                encryption = "护照";
                break;
            case 3:
                encryption = "港澳台通行证";
                break;
            case 4:
                encryption = "军官证";
                break;
            case 5:
                encryption = "台胞证";
                break;
        }
        return encryption;
    }

}
