/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 * encryptData wraps md5 and returns null after an INFO log if it fails. decryptData always returns
 * null, because a digest cannot be reversed.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.constant.ALGORITHM;
import com.lanvelix.basictech.encrypt.exception.NoSuchException;
import com.lanvelix.basictech.encrypt.service.IencryptSimpleService;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

/**
 * 实现MD5标准加密接口
 * 编码: UTF-8
 */
public class MD5en_de_cryptServiceImpl implements IencryptSimpleService {
    private final Logger logger = Logger.getLogger(MD5en_de_cryptServiceImpl.class.getName());

    private String md5(String content) throws NoSuchException {
        // Null input is hashed as the empty string, so null and "" give the same digest.
        content = (content == null ? "" : content);

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(ALGORITHM.MD5.toString());
            messageDigest.update(content.getBytes("utf-8"));//utf-8编码
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用MD5算法");
        } catch (UnsupportedEncodingException e) {
            throw new NoSuchException(content + "无法进行utf8编码");
        }

        byte[] byteArray = messageDigest.digest();
        StringBuilder md5StrBuff = new StringBuilder(32);

        int i;
        for (int idx = 0; idx < byteArray.length; idx++) {
            // Java bytes are signed; adding 256 maps -128..-1 to 128..255, so byte -1 becomes 255
            // and prints "ff".
            i = byteArray[idx];
            if (i < 0) {
                i += 256;
            }
            // Values below 16 print as one hex digit, so a 0 is prefixed: 10 becomes "0a". This
            // keeps every byte at two characters and the total at 32.
            if (i < 16) {
                md5StrBuff.append("0").append(Integer.toHexString(i));
            } else {
                md5StrBuff.append(Integer.toHexString(i));
            }
        }
        return md5StrBuff.toString();
    }

    @Override
    public String encryptData(String original) {
        String returnDate = null;
        try {
            returnDate = this.md5(original);
        } catch (NoSuchException e) {
            logger.info("在MD5算法加密时抛出匹配异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
            return returnDate;
        }

        return returnDate;
    }

    @Override
    @Deprecated
    public String decryptData(String ciphertext) {
        // Always null: decryption is not supported for a digest.
        return null;
    }
}
