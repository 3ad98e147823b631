/*
 * Computes a SHA-256 digest of text and returns it as lowercase hex. encryptData passes the text
 * to Encrypt, which hashes its UTF-8 bytes and formats the digest with bytes2Hex. decryptData
 * always returns null, since a digest cannot be reversed.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.exception.NoSuchException;
import com.lanvelix.basictech.encrypt.service.IencryptSimpleService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

/**
 * 文件名称:SHA256en_de_cryptServiceImpl</br>
 * 类功能说明:SHA加密算法的类</br>
 */
public class SHA256en_de_cryptServiceImpl implements IencryptSimpleService {
    private final Logger logger= Logger.getLogger(SHA256en_de_cryptServiceImpl.class.getName());
    /**
     * <加密算法类型>
     */
    private final String ALGORITHM_TYPR = "SHA-256";

    /**
     * <加密算法>
     *
     * @param content:加密的原文
     * @throws NoSuchException:没找到算法
     * @Return String
     */
    private String Encrypt(String content)throws NoSuchException {
        MessageDigest md;
        // Fixing UTF-8 makes the same text hash the same way on every platform.
        byte [] data=content.getBytes(StandardCharsets.UTF_8);
        try {
            md = MessageDigest.getInstance(ALGORITHM_TYPR);
            md.update(data);
            return bytes2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用SHA-256算法");
        }
    }

    /**
     * <将加密后的字节转换为16进制字符串>
     *
     * @param byteArray:加密的字节
     * @Return String
     */
    private String bytes2Hex(byte[] byteArray) {
        String hexString="";
        for (int index = 0; index < byteArray.length; index++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff"; byte 10 gives "a", which is padded below to "0a". The 32-byte digest
            // always yields 64 characters.
            String tempString=Integer.toHexString(byteArray[index]&0XFF);
            // 一个字节对应两位十六进制字符,不足两位时前面补0
            if(tempString.length()==1)
            {
                hexString+="0";
            }
            hexString+=tempString;
        }
        return hexString;
    }

    @Override
    public String encryptData(String content) {
        try {
            return Encrypt(content);
        }catch (NoSuchException e)
        {
            // On failure the message is logged and null is returned instead of a hash.
            logger.info("在SHA256算法加密时抛出无法匹配异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
            return null;
        }


    }

    @Override
    @Deprecated
    public String decryptData(String content) {
        return null;
    }
}
