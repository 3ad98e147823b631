/*
 * Masks card numbers for display by keeping the first and last four characters.
 */
package com.evtevia.trip.utils;

public class DataUtils {

    /**
     * 安全卡号（隐藏中间卡号，保留前4位和后4位）
     *
     * @param cardNo 卡号
     * @return 安全卡号
     */
    public static String renderSafeCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() <= 8) {
            return cardNo;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(cardNo, 0, 4);
        // One asterisk per middle character: a 12-digit number gets four. Null or 8-or-fewer
        // characters are returned unchanged.
        for (int i = 0; i < cardNo.length() - 8; i++) {
            buffer.append("*");
        }
        buffer.append(cardNo, cardNo.length() - 4, cardNo.length());
        return buffer.toString();
    }

}
