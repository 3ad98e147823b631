/*
 * Encodes and decodes standard padded Base64 through java.util.Base64. Decoding errors are
 * rethrown as CharNotFoundException instead of IllegalArgumentException.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.exception.CharNotFoundException;

import java.util.Base64;

/**
 * BASE64编解码
 */
public class BASE64en_de_cryptServiceImpl {

    public static String encodeb(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * @throws CharNotFoundException 含非BASE64字符
     */
    public static byte[] decodeb(String data) throws CharNotFoundException {
        try {
            // The basic decoder rejects line breaks and any char outside the alphabet, so
            // MIME-wrapped input fails here.
            return Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new CharNotFoundException(data + "不是BASE64编码");
        }
    }

    /**
     * @throws CharNotFoundException 含非BASE64字符
     */
    public static byte[] decode(byte[] data) throws CharNotFoundException {
        try {
            return Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new CharNotFoundException("不是BASE64编码");
        }
    }
}
