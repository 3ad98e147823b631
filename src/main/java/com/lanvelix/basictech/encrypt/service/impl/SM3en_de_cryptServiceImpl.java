/*
 * Hashes a string with SM3 and returns the 32-byte digest as hex; decryption is not offered.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.business.SM3.SM3Digest;
import com.lanvelix.basictech.encrypt.service.IencryptSimpleService;

import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

public class SM3en_de_cryptServiceImpl implements IencryptSimpleService {
	/**
	 * SM3摘要
	 * @param plainText 传入的待摘要字符串
	 * @return 摘要值的16进制字符串
	 */
	@Override
	public String encryptData(String plainText) {
		byte[] md =new byte[32];
		// Fixed UTF-8 keeps the digest the same across platforms; the 32-byte result becomes 64
		// lowercase hex chars.
		byte[] msg =plainText.getBytes(StandardCharsets.UTF_8);				
		SM3Digest sm3 =new SM3Digest();
		sm3.update(msg, 0, msg.length);
		sm3.doFinal(md, 0);
		
		return new String(Hex.encode(md));
	}
	/**
	 * SM3摘要算法为不可逆算法，该方法未提供解密功能
	 */
	@Deprecated
	@Override
	public String decryptData(String cipherText) {
		///该方法作为摘要算法，无法解密，直接返回null值
		return null;
	}
	
}
