/*
 * Encrypts text with DES and returns lowercase hex, and reverses the process. Each public call
 * first stores a key spec built from the raw key text in the DESKeySpec field. The byte-level
 * encrypt and decrypt methods and getRandomSuffix then read that field, so the key must be set
 * before they run. Text passes through utf8ToUnicode before encryption and decodeUnicod after
 * decryption, with byte2hex and hex2byte between them. Ciphertext prefixed with 0x has its last
 * block replaced before decrypting, and checked failures are logged and turned into null.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.business.En_DePublicMethod;
import com.lanvelix.basictech.encrypt.constant.ALGORITHM;
import com.lanvelix.basictech.encrypt.exception.ArgumentException;
import com.lanvelix.basictech.encrypt.exception.NoSuchException;
import com.lanvelix.basictech.encrypt.service.IencryptService;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESen_de_cryptServiceImpl implements IencryptService {
    /**
     * Holds the key for the current call; both *ByDESAlgorithm methods assign it before any cipher
     * work reads it, and it is replaced on every call. The field shares its type's name, so in
     * expressions the name means the field.
     */
    private DESKeySpec DESKeySpec;
    private final Logger logger = Logger.getLogger(DESen_de_cryptServiceImpl.class.getName());

    /**
     * 转换得到平台使用的密钥数据流
     *
     * @param keyStr 保存的密钥字符串
     */
    private DESKeySpec getDESKeySpecFromString(String keyStr) throws NoSuchException {
        try {
            // Key bytes use the platform charset. DESKeySpec takes only the first 8 bytes, so
            // "12345678" and "12345678xyz" act as the same key. Fewer than 8 bytes throws
            // InvalidKeyException, and a null key throws an uncaught NullPointerException.
            return new DESKeySpec(keyStr.getBytes());
        } catch (InvalidKeyException e) {
            throw new NoSuchException(keyStr + "少于8字节，密钥生成异常");
        }
    }

    /**
     * 使用当前DESKeySpec对数据进行DES加密
     */
    private byte[] encrypt(byte[] datasource) throws NoSuchException {
        try {
            SecureRandom random = new SecureRandom();
            // The key is rebuilt from the stored spec on every call; the enum name DES equals the
            // literal "DES" used in decrypt.
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM.DES.toString());
            SecretKey securekey = keyFactory.generateSecret(DESKeySpec);

            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM.DES.toString());

            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);

            // 执行加密操作
            return cipher.doFinal(datasource);
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用DES算法");
        } catch (InvalidKeySpecException e) {
            throw new NoSuchException("密钥异常");
        } catch (NoSuchPaddingException e) {
            throw new NoSuchException("无法使用填充模式");
        } catch (InvalidKeyException e) {
            throw new NoSuchException("密钥不正确");
        } catch (IllegalBlockSizeException e) {
            throw new NoSuchException("密文解密时密码块无法解析");
        } catch (BadPaddingException e) {
            throw new NoSuchException("解密密文不属于正常填充");
        }
    }

    /**
     * 使用当前DESKeySpec对数据进行DES解密
     */
    private byte[] decrypt(byte[] src) throws NoSuchException {
        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();
        try {
            // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成
            // 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(DESKeySpec);

            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM.DES.toString());

            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, random);

            // 正式执行解密操作
            return cipher.doFinal(src);
        } catch (BadPaddingException e) {
            throw new NoSuchException("解密密文不属于正常填充");
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用DES算法");
        } catch (InvalidKeySpecException e) {
            throw new NoSuchException("密钥异常");
        } catch (NoSuchPaddingException e) {
            throw new NoSuchException("无法使用填充模式");
        } catch (InvalidKeyException e) {
            throw new NoSuchException("密钥不正确");
        } catch (IllegalBlockSizeException e) {
            throw new NoSuchException("密文解密时密码块无法解析");
        }
    }

    private final String encrypt(String content) throws NoSuchException {
        // Plain bytes come from the platform charset, and byte2hex hex-encodes the ciphertext.
        return En_DePublicMethod.byte2hex(encrypt(content.getBytes()));
    }

    private final String decrypt(String content) throws NoSuchException, ArgumentException {
        byte[] decodeData;
        try {
            // hex2byte's failure is rethrown with the ciphertext in the message, without the
            // original as cause.
            decodeData = En_DePublicMethod.hex2byte(content.getBytes());
        } catch (ArgumentException e) {
            throw new ArgumentException(content + "在解密时byte数组转换异常");
        }

        decodeData = decrypt(decodeData);

        // Decoded with the platform charset and trimmed, which strips every leading and trailing
        // char at or below U+0020.
        return new String(decodeData).trim();
    }

    /**
     * 使用算法加密
     *
     * @param original  原始数据
     * @param Secretkey 密钥
     * @return 加密后的数据
     * @throws NoSuchException
     */
    private String EncryptByDESAlgorithm(String original, String Secretkey)
            throws NoSuchException {
        //将字符进行进制转换
        String hexFormatString = En_DePublicMethod.utf8ToUnicode(original);

        //拿到密钥信息
        DESKeySpec = getDESKeySpecFromString(Secretkey);

        // The key field is stored first because encrypt(byte[]) reads the field rather than taking
        // a key parameter.
        return this.encrypt(hexFormatString);
    }

    /**
     * 使用算法解密
     *
     * @param ciphertext 待解密的数据
     * @param Secretkey  密钥
     * @return 解密后的数据
     * @throws NoSuchException
     */
    private String DecryptByDESAlgorithm(String ciphertext, String Secretkey)
            throws NoSuchException, ArgumentException {
        //拿到密钥信息
        DESKeySpec = getDESKeySpecFromString(Secretkey);

        // For 0x-prefixed input: strip the prefix, uppercase, drop the last 16 hex characters (one
        // 8-byte DES block) and append getRandomSuffix. For example, "0x" plus 48 hex characters
        // keeps 32 and ends at 48 again. Fewer than 16 characters after the prefix makes substring
        // throw an uncaught StringIndexOutOfBoundsException.
        if (ciphertext.startsWith("0x")) {
            ciphertext = ciphertext.substring(2, ciphertext.length());
            //去掉0x前缀后，将密文末尾16位替换为当前密钥下的尾部块
            String randomString = this.getRandomSuffix();
            // getRandomSuffix needs the key field, which was set above; only this branch
            // uppercases, so unprefixed ciphertext reaches hex2byte in its given case.
            ciphertext = ciphertext.toUpperCase().substring(0, ciphertext.length() - 16) + randomString;
        }

        String ret = this.decrypt(ciphertext);//DES解密的字符串

        try {
            // A decodeUnicod failure is rethrown with a fixed message, dropping the original
            // detail.
            return En_DePublicMethod.decodeUnicod(ret);
        } catch (ArgumentException e) {
            throw new ArgumentException("解密后转换utf编码时异常");
        }
    }

    /**
     * 加密8个空格，取结果末尾16位hex字符
     *
     * @throws NoSuchException
     */
    private String getRandomSuffix() throws NoSuchException {
        // Eight spaces fill exactly one 8-byte block. If the provider default is ECB with PKCS5
        // padding, the result has two blocks, and the last 16 hex characters are the encrypted
        // all-padding block, which is the same for every block-aligned plaintext under this key.
        String mid = this.encrypt("        ");
        return mid.substring(mid.length() - 16);
    }

    /**
     * 随机生成指定长度的数字、大小写字母与符号组合
     *
     * @param length 生成的字符数
     */
    @SuppressWarnings("unused")
    public String getRandomString(int length) {
        // 67 symbols: 52 letters, 10 digits and five punctuation marks.
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/-_=";
        String final_str = "";

        SecureRandom random = new SecureRandom();
        // Each character is drawn uniformly; a length of zero or less yields an empty string.
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            final_str += str.charAt(number);
        }

        return final_str;
    }

    @Override
    public String encryptData(String original, String Secretkey) {
        String returnDate = null;
        try {
            // EncryptByDESAlgorithm declares only NoSuchException, so that is the only checked
            // failure handled; runtime exceptions pass through.
            returnDate = this.EncryptByDESAlgorithm(original, Secretkey);
        } catch (NoSuchException e) {
            logger.info("在DES算法加密时抛出无法匹配异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
            // On failure, logs at INFO and returns null.
            return returnDate;
        }

        // Lowercases the hex output; the 0x branch of decryption uppercases it again.
        return returnDate.toLowerCase();
    }

    @Override
    public String decryptData(String ciphertext, String Secretkey) {
        String returnDate = null;
        try {
            // Both checked failures are logged at INFO and answered with null; on success the
            // decodeUnicod result is returned unchanged.
            returnDate = this.DecryptByDESAlgorithm(ciphertext, Secretkey);
        } catch (NoSuchException e) {
            logger.info("在DES算法解密时抛出无法匹配异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
            return returnDate;
        } catch (ArgumentException e) {
            logger.info("在DES算法解密时抛出参数异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
            return returnDate;
        }

        return returnDate;
    }
}
