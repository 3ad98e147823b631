package com.lanvelix.basictech.encrypt.business;

import com.lanvelix.basictech.encrypt.exception.ArgumentException;

/**
 * 加解密公用方法：16进制与字节数组互转，字符与unicode转义互转
 */
public class En_DePublicMethod {

    private static final String HEX = "0123456789ABCDEF";

    /**
     * 字节数组转为大写16进制字符串
     */
    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte v : b) {
            // Writes the high nibble, then the low nibble; the & 0x0F drops the sign bits that the
            // shift carries in for negative bytes, e.g. (byte)0xAF is -81, -81 >> 4 is -6, and -6
            // & 0x0F is 10, which gives 'A' then 'F'.
            sb.append(HEX.charAt((v >> 4) & 0x0F)).append(HEX.charAt(v & 0x0F));
        }
        return sb.toString();
    }

    /**
     * 16进制字符的字节数组转为字节数组
     *
     * @param b 16进制字符串的字节
     * @throws ArgumentException 长度不为偶数或含非16进制字符
     */
    public static byte[] hex2byte(byte[] b) throws ArgumentException {
        if (b.length % 2 != 0) {
            throw new ArgumentException("16进制字符串长度不为偶数");
        }
        byte[] out = new byte[b.length / 2];
        for (int i = 0; i < b.length; i += 2) {
            // Each byte is taken as a char code; Character.digit accepts 0-9, a-f and A-F and
            // returns -1 for anything else, including negative bytes.
            int hi = Character.digit(b[i], 16);
            int lo = Character.digit(b[i + 1], 16);
            if (hi < 0 || lo < 0) {
                throw new ArgumentException("含有非16进制字符");
            }
            // E.g. the characters '7' and 'f' give hi 7 and lo 15, so (7 << 4) | 15 = 0x7F.
            out[i / 2] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * 将非ASCII字符（及反斜杠）转为\\uXXXX形式
     */
    public static String utf8ToUnicode(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < 128 && c != '\\') {
                sb.append(c);
            } else {
                // Writes lowercase, four-digit hex of the UTF-16 unit, so a char outside the BMP
                // becomes two escapes, one per surrogate.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 将\\uXXXX形式还原为字符
     *
     * @throws ArgumentException 转义不完整或含非16进制字符
     */
    public static String decodeUnicod(String str) throws ArgumentException {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            // A backslash not followed by 'u' is copied through unchanged.
            if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u') {
                // An escape needs the backslash and 'u' plus four digits, six chars in all.
                if (i + 6 > str.length()) {
                    throw new ArgumentException(str + "中unicode转义不完整");
                }
                try {
                    sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                } catch (NumberFormatException e) {
                    throw new ArgumentException(str + "中unicode转义含非16进制字符");
                }
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }
}
