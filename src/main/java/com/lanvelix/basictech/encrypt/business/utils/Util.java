/*
 * Converts byte arrays to uppercase hex and back for the SM algorithms, reporting errors as the
 * module's own exceptions.
 */
package com.lanvelix.basictech.encrypt.business.utils;

import com.lanvelix.basictech.encrypt.exception.ArgumentException;
import com.lanvelix.basictech.encrypt.exception.NonEvenException;

/**
 * 国密算法用的16进制转换
 */
public class Util {

    /**
     * 字节数组转为大写16进制字符串
     *
     * @throws ArgumentException 数组为空
     */
    public static String byteToHex(byte[] b) throws ArgumentException {
        if (b == null) {
            throw new ArgumentException("字节数组为空");
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte v : b) {
            // & 0xFF makes the byte unsigned, e.g. (byte)-1 gives "ff"; one-digit results get a
            // leading zero.
            String h = Integer.toHexString(v & 0xFF);
            if (h.length() == 1) {
                sb.append('0');
            }
            sb.append(h);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 16进制字符串转为字节数组
     *
     * @throws NonEvenException 长度不为偶数或含非16进制字符
     */
    public static byte[] hexToByte(String hex) throws NonEvenException {
        // A null string throws NullPointerException here rather than NonEvenException.
        if (hex.length() % 2 != 0) {
            throw new NonEvenException(hex);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            try {
                // Each pair of chars gives one byte, e.g. "7F" gives 127, while "FF" parses as 255
                // and the cast makes it -1.
                out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            } catch (NumberFormatException e) {
                throw new NonEvenException(hex + "含非16进制字符");
            }
        }
        return out;
    }
}
