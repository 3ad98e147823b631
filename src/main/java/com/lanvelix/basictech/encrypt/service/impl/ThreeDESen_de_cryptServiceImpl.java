/*
 * Wraps JCE triple-DES encryption of strings under a key taken from the caller's string.
 * Encryption passes the text through En_DePublicMethod.utf8ToUnicode, encrypts its default-charset
 * bytes and returns lowercase hex; decryption reverses those steps and trims the result. Each
 * public call first stores a new key spec in a shared field that the private cipher helpers and
 * get3DESRandomSuffix read, so the spec must be set before they run. A ciphertext prefixed with
 * "0x" has its final 16 hex chars replaced before decryption.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.business.En_DePublicMethod;
import com.lanvelix.basictech.encrypt.constant.ALGORITHM;
import com.lanvelix.basictech.encrypt.exception.ArgumentException;
import com.lanvelix.basictech.encrypt.exception.NoSuchException;
import com.lanvelix.basictech.encrypt.service.IencryptService;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class ThreeDESen_de_cryptServiceImpl implements IencryptService {
	//加解密秘钥
	private SecretKeySpec tripleDESKeySpec;
	//日志打印
	private final Logger logger = Logger.getLogger(ThreeDESen_de_cryptServiceImpl.class.getName());
	
	
	private SecretKeySpec getTripleDESKeySpecFromString(String src) {		
		// Key bytes come from the platform default charset; a key the provider rejects makes
		// cipher.init throw InvalidKeyException, reported as NoSuchException.
		SecretKeySpec keySpec = new SecretKeySpec(src.getBytes(), "DESede");

		return keySpec;
	}
	
	private SecretKeySpec getJSTripleDESKeySpecFromString(String src) {		
		SecretKeySpec keySpec = new SecretKeySpec(src.getBytes(), ALGORITHM.TripleDES.toString());

		return keySpec;
	}
	/**
	 * 三重DES加密
	 * @param data 传入的待加密的byte数组
	 * @return 返回加密后的byte数组
	 * @throws NoSuchException
	 */
	private byte[] tripleDESEncrypt(byte[] data) throws NoSuchException {
		try {
			// All five checked JCE failures are rethrown as NoSuchException with a message naming
			// the cause; the decrypt helper maps them the same way.
			Cipher cipher = Cipher.getInstance(ALGORITHM.TripleDES.toString());
			cipher.init(Cipher.ENCRYPT_MODE, tripleDESKeySpec);
			return cipher.doFinal(data);
		}catch(InvalidKeyException e) {
			throw new NoSuchException("密钥不正确");
		}catch(NoSuchAlgorithmException e) {
			throw new NoSuchException("无法使用3DES算法");
		}catch(NoSuchPaddingException e) {
			throw new NoSuchException("无法使用填充模式");
		}catch(IllegalBlockSizeException e) {
			throw new NoSuchException("密文解密时密码块无法解析");
		}catch(BadPaddingException e) {
			throw new NoSuchException("解密密文不属于正常填充");
		}
	}
	/**
	 * 三重DES解密
	 * @param data 传入的待解密的byte数组
	 * @return 返回解密后的byte数组
	 * @throws NoSuchException
	 */
	private byte[] tripleDESDecrypt(byte[] data) throws NoSuchException {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM.TripleDES.toString());
			cipher.init(Cipher.DECRYPT_MODE, tripleDESKeySpec);
			return cipher.doFinal(data);
		}catch(InvalidKeyException e) {
			throw new NoSuchException("密钥不正确");
		}catch(NoSuchAlgorithmException e) {
			throw new NoSuchException("无法使用3DES算法");
		}catch(NoSuchPaddingException e) {
			throw new NoSuchException("无法使用填充模式");
		}catch(IllegalBlockSizeException e) {
			throw new NoSuchException("密文解密时密码块无法解析");
		}catch(BadPaddingException e) {
			throw new NoSuchException("解密密文不属于正常填充");
		}
	}

	/**@param plainText 待加密的字符串
	 * @return 返回加密成功后的字符串
	 */
	private String tripleDESEncrypt(String plainText) throws NoSuchException {
		
		return En_DePublicMethod.byte2hex(tripleDESEncrypt(plainText.getBytes()));
	}
	
	private final String tripledecrypt(String src) throws ArgumentException {
		try {
			// trim drops leading and trailing chars up to U+0020; any failure, including bad hex,
			// becomes ArgumentException carrying the input.
			return new String(tripleDESDecrypt(En_DePublicMethod.hex2byte(src.getBytes()))).trim();
		}catch(Exception e) {
			throw new ArgumentException(src + "在转换byte数组时异常");
		}
	}
	public String getRandomString(int length) {
		String str = "";
		for(int i=0 ; i<length ; i++) {
			// The alphabet is 67 chars, so floor(random*67) is an index from 0 to 66; a length of
			// 0 or less returns an empty string.
			str+="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/-_=".charAt((int)Math.floor(Math.random()*67));
		}
		return str;
	}
	private String get3DESRandomSuffix() throws NoSuchException {
		// Eight spaces are 8 bytes; the last 16 hex chars, 8 bytes, of their encryption under the
		// current key form the replacement suffix.
		String RandomStr = tripleDESEncrypt("        ");
		return RandomStr.substring(RandomStr.length()-16);
	}
	
	private String EncryptByTripleDESAlgorithm(String plaintext, String key) throws NoSuchException {
		tripleDESKeySpec = getTripleDESKeySpecFromString(key);
		return tripleDESEncrypt(En_DePublicMethod.utf8ToUnicode(plaintext));
	}
	private String DecryptByTripleDESAlgorithm(String ciptherText, String key) throws ArgumentException, NoSuchException {
		// Set first, because get3DESRandomSuffix below encrypts with this field.
		tripleDESKeySpec = getJSTripleDESKeySpecFromString(key);
		// Example: "0x" plus 48 hex chars keeps the first 32 chars uppercased and appends the
		// 16-char suffix; fewer than 16 chars after the prefix make substring throw
		// StringIndexOutOfBoundsException, which decryptData does not catch.
		if (ciptherText.startsWith("0x")) {
			ciptherText = ciptherText.substring(2, ciptherText.length());
			String strR8 = get3DESRandomSuffix();
			ciptherText = ciptherText.toUpperCase().substring(0, ciptherText.length() - 16) + strR8;
		}
		return En_DePublicMethod.decodeUnicod(tripledecrypt(ciptherText));
	}
	
	/**
	 * 3DES加密
	 * 
	 * @param plainText
	 *            明文
	 * @param key
	 *            密钥
	 * @return 密文
	 */
	@Override
	public String encryptData(String plainText, String key) {
		String cipherText;
		try {
			cipherText = EncryptByTripleDESAlgorithm(plainText, key);
		} catch (NoSuchException e) {
			logger.info("在3DES算法加密时抛出无法匹配异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
			return null;
		}
		// Returned hex is lowercased, while the 0x branch of decryptData uppercases its input.
		return cipherText.toLowerCase();
	}

	/**
	 * 3DES解密
	 * 
	 * @param cipherText
	 *            密文
	 * @param key
	 *            密钥
	 * @return 明文
	 */
	@Override
	public String decryptData(String cipherText, String key) {
		String plainText;
		try {
			plainText = DecryptByTripleDESAlgorithm(cipherText, key);
		} catch (NoSuchException e) {
			logger.info("在3DES算法解密时抛出无法匹配异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
			return null;
		} catch (ArgumentException e) {
			logger.info("在3DES算法解密时抛出参数异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
			return null;
		}
		return plainText;
	}

	

}
