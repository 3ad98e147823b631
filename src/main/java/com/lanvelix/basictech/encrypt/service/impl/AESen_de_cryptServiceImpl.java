/*
 * Encrypts text with AES under a hex-encoded key and returns lowercase hex, and reverses the
 * process. Encryption runs utf8ToUnicode on the input, decodes the key with hex2byte into a
 * SecretKeySpec, encrypts with the provider's default AES transformation and hex-encodes the
 * result via byte2hex. Decryption decodes the hex, decrypts with an explicit AES/ECB/NoPadding
 * transformation, trims, then applies decodeUnicod. The public methods turn both checked failures
 * into an INFO log and a null result; instances keep no per-call state.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.business.En_DePublicMethod;
import com.lanvelix.basictech.encrypt.constant.ALGORITHM;
import com.lanvelix.basictech.encrypt.exception.ArgumentException;
import com.lanvelix.basictech.encrypt.exception.NoSuchException;
import com.lanvelix.basictech.encrypt.service.IencryptService;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 实现AES标准加解密接口
 * 加密算法: AES
 * 填充模式: ECB
 * 密钥长度: 128位（16字节），192位（24字节），256位（32字节）
 */
public class AESen_de_cryptServiceImpl implements IencryptService {
    private final Logger logger = Logger.getLogger(AESen_de_cryptServiceImpl.class.getName());

    /**
     * Charset used only when decrypt turns the hex ciphertext into bytes; the other getBytes and
     * new String calls here use the platform default.
     */
    private final String CODING = "UTF-8";

    public AESen_de_cryptServiceImpl() {

    }

    /**
     * 随机生成小写16进制字符串，长度为 (length / 8) * 2
     *
     * @param length AES密钥长度：128位（16字节），192位（24字节），256位（32字节）
     */
    @SuppressWarnings("unused")
    public String getRandomHexString(int length) {

        // Integer division already floors, so 128 gives 16 bytes and 32 hex characters; any length
        // below 8 yields an empty string.
        int randomNum = (int) java.lang.Math.floor(length / 8);
        int radix = "0123456789abcdef".length();

        //用于随机选取的基准字符
        String base = "0123456789abcdef";

        SecureRandom random = new SecureRandom();
        String sRand = "";
        for (int i = 0; i < (randomNum * 2); i++) {
            // Each position is drawn uniformly from the 16 lowercase hex digits.
            int pos = random.nextInt(radix);
            String offset = base.substring(pos, pos + 1);
            sRand += offset;
        }

        return sRand;
    }

    /**
     * 从密钥字符串得到密钥数据流
     *
     * @param secretKey 保存的密钥字须是散装的hex字符串
     */
    private SecretKeySpec getKeySpecFromByte(String secretKey) throws ArgumentException {
        byte[] raw;
        try {
            // The key text's platform-charset bytes are hex-decoded; AES key-size checking happens
            // later at cipher.init, and an empty decoded array makes the SecretKeySpec constructor
            // throw an uncaught IllegalArgumentException.
            raw = En_DePublicMethod.hex2byte(secretKey.getBytes());
        } catch (ArgumentException e) {
            // The original exception is replaced, not chained, so its detail is lost.
            throw new ArgumentException(secretKey + "转换为密钥数组时发生异常");
        }

        return new SecretKeySpec(raw, ALGORITHM.AES.toString());
    }

    private String encrypt(String content, SecretKeySpec kspec) throws NoSuchException {
        byte[] encodeData;
        try {
            // The bare name leaves mode and padding to the provider's defaults, while decrypt
            // names AES/ECB/NoPadding; the two must match for a round trip to work.
            Cipher cipher = Cipher.getInstance(ALGORITHM.AES.toString());

            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, kspec);

            // 执行加密操作
            encodeData = cipher.doFinal(content.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用AES算法");
        } catch (NoSuchPaddingException e) {
            throw new NoSuchException("无法使用填充模式");
        } catch (IllegalBlockSizeException e) {
            throw new NoSuchException("密文解密时密码块无法解析");
        } catch (BadPaddingException e) {
            throw new NoSuchException("解密密文不属于正常填充");
        } catch (InvalidKeyException e) {
            throw new NoSuchException("密钥不正确");
        }

        // Ciphertext bytes become hex via byte2hex; encryptData lowercases the result afterwards.
        return En_DePublicMethod.byte2hex(encodeData);
    }

    /**
     * 返回的明文会进行trim操作
     *
     * @param content 加密的数据
     * @param kspec   密钥流
     * @return 明文数据
     * @throws NoSuchException 无法使用指定算法或密钥
     */
    private String decrypt(String content, SecretKeySpec kspec) throws NoSuchException, ArgumentException {
        byte[] decodeData;

        try {
            // NoPadding requires the decoded ciphertext to be a multiple of 16 bytes (32 hex
            // characters), otherwise doFinal throws IllegalBlockSizeException, reported as
            // NoSuchException; any padding added on the encrypt side stays in the output.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");//采用AES电子密码本模式，不进行填充
            cipher.init(Cipher.DECRYPT_MODE, kspec);

            // An ArgumentException from hex2byte is not caught here and propagates through the
            // throws clause.
            decodeData = cipher.doFinal(En_DePublicMethod.hex2byte(content.getBytes(CODING)));
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用AES算法");
        } catch (NoSuchPaddingException e) {
            throw new NoSuchException("无法使用填充模式");
        } catch (InvalidKeyException e) {
            throw new NoSuchException("密钥不正确");
        } catch (IllegalBlockSizeException e) {
            throw new NoSuchException("密文解密时密码块无法解析");
        } catch (BadPaddingException e) {
            throw new NoSuchException("解密密文不属于正常填充");
        } catch (UnsupportedEncodingException e) {
            throw new NoSuchException("字符编码格式异常");
        }

        // trim drops every leading or trailing char at or below U+0020; PKCS5-style pad bytes
        // (values 1 to 16) fall in that range, as would real whitespace at the ends of the text.
        return new String(decodeData).trim();
    }

    /**
     * 根据约定的数据结构进行分析和处理
     *
     * @param original  原始数据
     * @param Secretkey 密钥
     * @return 加密后的数据
     * @throws ArgumentException
     * @throws NoSuchException
     */
    private String EncryptByAESAlgorithm(String original, String Secretkey)
            throws ArgumentException, NoSuchException {
        //将字符进行进制转换
        String hexFormatString = En_DePublicMethod.utf8ToUnicode(original);
        //拿到密钥信息
        SecretKeySpec kspec = getKeySpecFromByte(Secretkey);

        // The output must later pass through decodeUnicod to undo utf8ToUnicode;
        // DecryptByAESAlgorithm does that.
        return this.encrypt(hexFormatString, kspec);
    }

    /**
     * 根据约定的数据结构进行分析和处理
     *
     * @param ciphertext 待解密的数据
     * @param Secretkey  密钥
     * @return 解密后的数据
     * @throws ArgumentException
     * @throws NoSuchException
     */
    private String DecryptByAESAlgorithm(String ciphertext, String Secretkey)
            throws ArgumentException, NoSuchException {
        //拿到密钥，利用设置密钥和生成密钥设置SecretKeySpec
        SecretKeySpec keySpec = getKeySpecFromByte(Secretkey.toUpperCase());
        // Only the key is uppercased before hex decoding, while the encrypt path decodes it as
        // given; the ciphertext is passed on unchanged.
        String decode_str = this.decrypt(ciphertext, keySpec);//AES解密的字符串

        // Reverses the utf8ToUnicode step applied during encryption.
        return En_DePublicMethod.decodeUnicod(decode_str);
    }

    @Override
    public String encryptData(String original, String Secretkey) {
        String returnDate = null;
        try {
            // Only the two checked exceptions are caught; runtime exceptions, such as the
            // NullPointerException a null Secretkey causes in getKeySpecFromByte, reach the
            // caller.
            returnDate = this.EncryptByAESAlgorithm(original, Secretkey);
        } catch (ArgumentException e) {
            // Failures are logged at INFO level and become a null return, so callers must check
            // for null.
            logger.info("在AES算法加密时抛出参数异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
            return returnDate;
        } catch (NoSuchException e) {
            logger.info("在AES算法加密时抛出无法匹配异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
            return returnDate;
        }

        // Lowercasing makes the output independent of the letter case byte2hex produces.
        return returnDate.toLowerCase();
    }

    @Override
    public String decryptData(String ciphertext, String Secretkey) {
        String returnDate = null;
        try {
            // On success the decodeUnicod result is returned as is; any checked failure yields
            // null after logging, and a null Secretkey throws at toUpperCase.
            returnDate = this.DecryptByAESAlgorithm(ciphertext, Secretkey);
        } catch (ArgumentException e) {
            logger.info("在AES算法解密时抛出参数异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
            return returnDate;
        } catch (NoSuchException e) {
            logger.info("在AES算法解密时抛出无法匹配异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
            return returnDate;
        }

        return returnDate;
    }
}
