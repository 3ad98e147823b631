/*
 * Provides RSA encryption and decryption driven by hex modulus and exponent strings, plus
 * SHA1WithRSA signing and verifying with Base64-encoded keys. The public interface methods call
 * private helpers, catch their checked exceptions, and turn failure into null or false. Encryption
 * and decryption do not take keys as arguments: they read the rsaPublicKey and rsaPrivateKey
 * fields. Each encrypt or decrypt call, and generateRSAKey, overwrites those fields before use, so
 * the key applied is whichever was stored last. Signing and verifying build their keys from the
 * supplied Base64 text and leave the fields untouched.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.business.En_DePublicMethod;
import com.lanvelix.basictech.encrypt.constant.ALGORITHM;
import com.lanvelix.basictech.encrypt.exception.ArgumentException;
import com.lanvelix.basictech.encrypt.exception.CharNotFoundException;
import com.lanvelix.basictech.encrypt.exception.CommonException;
import com.lanvelix.basictech.encrypt.exception.NoSuchException;
import com.lanvelix.basictech.encrypt.service.ISignService;
import com.lanvelix.basictech.encrypt.service.IencryptComplexService;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 文件名称:RSAen_de_cryptServiceImpl</br>
 * 类功能说明:加密与解密工具类</br>
 * 功能:RSA算法加密与解密,签名与验签</br>
 */
public class RSAen_de_cryptServiceImpl implements IencryptComplexService,ISignService {
    /**
     * Failures caught by the public methods are written here at info level, except in the two
     * byte-array signature methods.
     */
    private final Logger logger= Logger.getLogger(RSAen_de_cryptServiceImpl.class.getName());

    /**
     * <JS普通加密加密方式>
     */
    private final String RSA_JS = "RSA/ECB/PKCS1Padding" ;

    /**
     * <签名算法>
     */
    private final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * <RSA私钥,解密和签名时使用>
     */
    private RSAPrivateKey rsaPrivateKey;

    /**
     * <RSA公钥，加密和验签时使用>
     */
    private RSAPublicKey rsaPublicKey;

    /**
     * <根据模数和指数生成公钥>
     *
     * @param strModulus 模数
     * @param pubExponent 公共指数
     * @throws NoSuchException
     * @return RSAPublicKey
     */
    private RSAPublicKey generatePublicKey(String strModulus,String pubExponent)throws NoSuchException
    {
        try {
            KeyFactory keyFact = KeyFactory.getInstance(ALGORITHM.RSA.toString());
            // Both values are parsed as base-16 text, matching the toString(16) output that
            // generateRSAKey stores; a string that is not hex makes BigInteger throw
            // NumberFormatException, which is not caught here.
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(strModulus, 16), new BigInteger(pubExponent, 16));
            return (RSAPublicKey) keyFact.generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new NoSuchException("生成公钥时异常");
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用RSA算法");
        }
    }

    /**
     * <根据模数和指数生成私钥>
     *
     * @param strModulus 模数
     * @param priExponent 私有指数
     * @throws NoSuchException
     * @return RSAPrivateKey
     */
    private RSAPrivateKey generatePrivateKey(String strModulus,String priExponent)throws NoSuchException
    {
        try {
            KeyFactory keyFact = KeyFactory.getInstance(ALGORITHM.RSA.toString());
            // Same hex parsing as the public key; the exponent must be the private exponent, such
            // as the "priExponent" entry from generateRSAKey.
            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(new BigInteger(strModulus, 16), new BigInteger(priExponent, 16));
            return (RSAPrivateKey) keyFact.generatePrivate(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new NoSuchException("生成私钥时异常");
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用RSA算法");
        }
    }

    /**
     * <RSA 加密,JS加密方式>
     *
     * @param plainTextData:明文
     * @param publicKey:公钥
     * @throws NoSuchException
     * @return byte[]
     */
    private byte[] encryptForJS2(String plainTextData, PublicKey publicKey)throws NoSuchException {
        Cipher cipher = null;
        byte[] output = null;
        try {
            // SecureRandom supplies the random PKCS#1 padding bytes, so encrypting the same text
            // twice gives different ciphertexts.
            SecureRandom sr = new SecureRandom(); // 随机因子
            cipher = Cipher.getInstance(RSA_JS);
            cipher.init(Cipher.ENCRYPT_MODE,publicKey, sr);
            // PKCS#1 v1.5 padding in ECB mode encrypts one block only, so the UTF-8 bytes must fit
            // in the modulus length minus 11 bytes; for a 1024-bit key that is 117 bytes. Longer
            // input fails with IllegalBlockSizeException.
            output=cipher.doFinal(plainTextData.getBytes("UTF-8"));
        } catch (NoSuchPaddingException e) {
            throw new NoSuchException("无法使用填充模式");
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用RSA算法");
        } catch (InvalidKeyException e) {
            throw new NoSuchException("密钥不正确");
        } catch (IllegalBlockSizeException e) {
            throw new NoSuchException("密文解密时密码块无法解析");
        } catch (BadPaddingException e) {
            throw new NoSuchException("解密密文不属于正常填充");
        } catch (UnsupportedEncodingException e) {
            throw new NoSuchException("字符转换utf8编码格式异常");
        }
        return output;
    }

    /**
     * <RSA 加密,JS加密方式>
     *
     * @param plainTextData：明文
     * @throws NoSuchException
     * @return String
     */
    private final String encryptForJS2(String plainTextData)throws NoSuchException {
        // Uses the rsaPublicKey field, so EncryptByRSAAlgorithm or generateRSAKey must set it
        // first; the cipher bytes are returned as hex text through byte2hex.
        byte []data=encryptForJS2(plainTextData,this.rsaPublicKey);
        return En_DePublicMethod.byte2hex(data);
    }

    /**
     * <RSA 私钥解密>
     *
     * @param secByte：密文字符数组
     * @throws NoSuchException
     * @return byte[]
     */
    private byte[] decrypt(byte []secByte)throws NoSuchException {
        byte[] plainByte = null;
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(ALGORITHM.RSA.toString());
            // Reads the rsaPrivateKey field, which DecryptByRSAAlgorithm or generateRSAKey must
            // set beforehand.
            cipher.init(Cipher.DECRYPT_MODE, this.rsaPrivateKey);
            plainByte = cipher.doFinal(secByte);
        } catch (NoSuchPaddingException e) {
            throw new NoSuchException("无法使用填充模式");
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用RSA算法");
        } catch (InvalidKeyException e) {
            throw new NoSuchException("密钥不正确");
        } catch (IllegalBlockSizeException e) {
            throw new NoSuchException("密文解密时密码块无法解析");
        } catch (BadPaddingException e) {
            throw new NoSuchException("解密密文不属于正常填充");
        }
        return plainByte;
    }

    /**
     * <RSA 私钥解密,解密后去除最后一个0字节及其之前的字节>
     *
     * @param secTextData
     * @throws NoSuchException
     * @return String
     */
    private String decrypt(String secTextData)throws NoSuchException,ArgumentException {
        /**
         * <RSA解密出来的数据的字节>
         */
        byte []data=null;
        /**
         * <RSA解密后去除最后一个0字节及其之前数据的结果>
         */
        byte []finData=null;
        /**
         * <RSA解密中标记是否出现过值为0的字节>
         */
        boolean bool=false;
        try {
            // 用私钥解密
            data=decrypt(En_DePublicMethod.hex2byte(secTextData.getBytes()));
            // Keeps only the bytes after the last zero byte: each zero found replaces finData, so
            // the final zero wins. Example: decrypted {5,0,7,0,65,66} gives finData {65,66},
            // decoded as "AB". If the last byte is zero, finData is empty and the result is "".
            for(int index=0;index<data.length;++index)
            {
                if(data[index]==0)
                {
                    bool=true;
                    finData=new byte[data.length-index-1];
                    System.arraycopy(data,index+1,finData,0,finData.length);
                }
            }
            // With no zero byte anywhere, the whole decrypted array is used unchanged.
            if(!bool)
            {
                finData=new byte[data.length];
                System.arraycopy(data,0,finData,0,finData.length);
            }
            // 转换为字符串
            return new String(finData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new NoSuchException("解密数组进行utf8编码生成字符串时异常");
        } catch (ArgumentException e) {
            throw new ArgumentException(secTextData+"解密时进行byte数组转换时发生异常");
        }
    }

    /**
     * <生成各种体制的公钥与私钥>
     *
     * @param keyLength:密钥长度
     * @return Map<String,String>
     */
    public Map<String, String> generateRSAKey(int keyLength){
        // The map receives five entries: "strModulus", "pukExponent" and "priExponent" as hex, and
        // "privateKey" and "publicKey" as Base64 of the keys' encoded forms. Generation also
        // replaces both key fields.
        Map<String,String> map=new WeakHashMap<String,String>();
        KeyPairGenerator keyPairGen = null;
        try {
            keyPairGen = KeyPairGenerator.getInstance(ALGORITHM.RSA.toString());
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        //初始化密钥对生成器
        keyPairGen.initialize(keyLength,new SecureRandom());
        //生成一个密钥对，保存在keyPair中
        KeyPair keyPair = keyPairGen.generateKeyPair();
        //得到公钥
        this.rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
        //得到私钥
        this.rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
        //模数
        map.put("strModulus",rsaPublicKey.getModulus().toString(16));
        //公共指数
        map.put("pukExponent", rsaPublicKey.getPublicExponent().toString(16));
        //私有指数
        map.put("priExponent", rsaPrivateKey.getPrivateExponent().toString(16));
        // 将公钥和私钥保存到Map
        /**
         * <将私钥转换成base64编码格式>
         */
        map.put("privateKey", BASE64en_de_cryptServiceImpl.encodeb(rsaPrivateKey.getEncoded()));
        /**
         * <将公钥转换成base64编码格式>
         */
        map.put("publicKey", BASE64en_de_cryptServiceImpl.encodeb(rsaPublicKey.getEncoded()));

        // The hex entries are the inputs that encryptData and decryptData expect as modules and
        // exp; the Base64 entries are the key strings for signature and verifySignature.
        return map;
    }

    /**
     * <RSA 解密，使用模数，私有指数>
     *
     * @param modulus:模数
     * @param exponent：私有指数
     * @param secText：密文
     * @throws NoSuchException
     * @throws ArgumentException
     * @return String
     */
    private String DecryptByRSAAlgorithm(String modulus,String exponent,String secText)throws NoSuchException,ArgumentException {
        // The field must be replaced before decrypt runs, because decrypt reads the key only from
        // rsaPrivateKey.
        this.rsaPrivateKey=generatePrivateKey(modulus,exponent);
        return decrypt(secText); //使用私钥解密
    }

    /**
     * <RSA加密，使用公钥模数，公钥指数>
     *
     * @param modulus:公钥的模
     * @param exponent：公钥指数
     * @param plainText:明文
     * @throws NoSuchException
     * @return String
     */
    private String EncryptByRSAAlgorithm(String modulus,String exponent,String plainText)throws NoSuchException {
        // The field must be set before encryptForJS2 runs, because that overload reads the key
        // only from rsaPublicKey.
        this.rsaPublicKey=generatePublicKey(modulus,exponent);
        return this.encryptForJS2(plainText); //使用公钥加密
    }
    /**
     * <签名>
     * @param content::签名前的数据
     * @param privateKey:私钥的base64编码
     * @Return String
     * @throws CommonException
     * @throws NoSuchException
     */
    private String sign(byte [] content,String privateKey)throws CommonException,NoSuchException {
        byte [] data=null;
        try {
            // The Base64 text must decode to a PKCS#8 private key, the format of the "privateKey"
            // entry from generateRSAKey.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(BASE64en_de_cryptServiceImpl.decodeb(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM.RSA.toString());
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            // The content is hashed with SHA-1 and signed with RSA; doCheck must use the same
            // algorithm for verification to succeed.
            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content);
            data = signature.sign();
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用RSA算法");
        } catch (InvalidKeyException e) {
            throw new NoSuchException("密钥不正确");
        } catch (InvalidKeySpecException e) {
            throw new NoSuchException("使用私钥签名时异常");
        } catch (SignatureException e) {
            throw new CommonException("签名异常");
        } catch (CharNotFoundException e) {
            throw new NoSuchException("字节转换编码异常");
        }
        // The raw signature bytes are returned as Base64 text, the form that verifySignature
        // passes back in through sign.
        return BASE64en_de_cryptServiceImpl.encodeb(data);
    }

    /**
     * <验签方法>
     * @param content:被签名的原文
     * @param sign:签名
     * @param publicKey:公钥
     * @return boolean
     **/
    private boolean doCheck(byte[] content, byte[] sign, String publicKey)throws NoSuchException,CommonException {
        try
        {
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM.RSA.toString());
            // The key text must decode to an X.509 public key, the format of the "publicKey" entry
            // from generateRSAKey.
            byte[] encodedKey = BASE64en_de_cryptServiceImpl.decodeb(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content);
            // The signature arrives as Base64 text bytes and is decoded before checking. A
            // mismatch returns false, while malformed keys or signatures throw instead.
            return signature.verify(BASE64en_de_cryptServiceImpl.decode(sign));
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchException("无法使用RSA算法");
        } catch (InvalidKeySpecException e) {
            throw new NoSuchException("使用公钥验签时异常");
        } catch (CharNotFoundException e) {
            throw new NoSuchException("字节转换编码异常");
        } catch (InvalidKeyException e) {
            throw new NoSuchException("密钥不正确");
        } catch (SignatureException e) {
            throw new CommonException("验签异常");
        }

    }
    /**
     * Arguments are reordered for the helper: modules and exp form the public key, and content is
     * the plaintext. The result is hex ciphertext, or null on failure.
     */
    @Override
    public String encryptData(String content, String modules, String exp) {
        try {
            return EncryptByRSAAlgorithm(modules, exp, content);
        }catch (NoSuchException e)
        {
            logger.info("在RSA算法加密时抛出无法匹配异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
            return null;
        }
    }

    /**
     * Content must be the hex ciphertext from encryptData. Modules and exp must be the modulus and
     * private exponent of the same key pair. Null is returned on failure.
     */
    @Override
    public String decryptData(String content, String modules, String exp) {
        try {
            return DecryptByRSAAlgorithm(modules, exp, content);
        }catch (NoSuchException e)
        {
            logger.info("在RSA算法解密时抛出无法匹配异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
            return null;
        }
        catch (ArgumentException e)
        {
            logger.info("在RSA算法解密时抛出参数异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
            return null;
        }
    }

    @Override
    public String signature(String privateKey, String content) {
        try {
            // getBytes() uses the platform default charset, so signer and verifier must share that
            // charset for the same text to yield matching bytes.
            return sign(content.getBytes(), privateKey);
        }catch (CommonException e)
        {
            logger.info("在RSA算法签名时抛出异常，签名失败！" + System.getProperty("line.separator") + e.getMessage());
            return null;
        }
        catch (NoSuchException e)
        {
            logger.info("在RSA算法签名时抛出异常，签名失败！" + System.getProperty("line.separator") + e.getMessage());
            return null;
        }
    }

    /**
     *
     * @param publicKey:第三方的公钥
     * @param content:接受到服务的未解密的原文
     * @param sign:第三方的签名
     * @return boolean
     */
    @Override
    public boolean verifySignature(String publicKey, String content, String sign) {
        try
        {
            // Both strings are converted with the platform default charset. A false result can
            // mean either a mismatched signature or an exception, and the caller cannot tell
            // which.
            return doCheck(content.getBytes(), sign.getBytes(), publicKey);
        }catch (NoSuchException e){
            logger.info("在RSA算法验签时抛出异常，验签失败！" + System.getProperty("line.separator") + e.getMessage());
            return false;
        }
        catch (CommonException e)
        {
            logger.info("在RSA算法验签时抛出异常，验签失败！" + System.getProperty("line.separator") + e.getMessage());
            return false;
        }
    }


    @Override
    public String signature(byte[] content, String privateKey) {
        try {
            // Unlike the String overload, failures are printed as stack traces instead of logged,
            // and the method then returns null.
            return sign(content, privateKey);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NoSuchException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean verifySignature(byte[] content, byte[] sign, String publicKey) {
        try {
            // Every failure is turned into false without logging, so it cannot be told apart from
            // a signature that does not match.
            return doCheck(content,sign,publicKey);
        } catch (NoSuchException e) {
            return false;
        } catch (CommonException e) {
            return false;
        }
    }
}
