/*
 * Implements SM2 public-key encryption, decryption, signing and verification, plus key generation,
 * over hex and Base64 strings. Encryption yields hex C1||C2||C3: the uncompressed ephemeral point,
 * the message encrypted in place, and a 32-byte check value from Capher. Decryption splits that
 * layout back apart and rejects it when the recomputed check value differs. Signing and
 * verification both hash an SM2 Z value (from a fixed user id and the public key) followed by the
 * data with SM3, and carry r and s as a DER SEQUENCE wrapped in Base64. The public interface
 * methods turn checked exceptions into null or false, with log lines in most of them.
 */
package com.lanvelix.basictech.encrypt.service.impl;

import com.lanvelix.basictech.encrypt.business.SM2.SM2;
import com.lanvelix.basictech.encrypt.business.SM2.SM2Result;
import com.lanvelix.basictech.encrypt.business.SM3.SM3Digest;
import com.lanvelix.basictech.encrypt.business.utils.Capher;
import com.lanvelix.basictech.encrypt.business.utils.Util;
import com.lanvelix.basictech.encrypt.exception.ArgumentException;
import com.lanvelix.basictech.encrypt.exception.CharNotFoundException;
import com.lanvelix.basictech.encrypt.exception.NonEvenException;
import com.lanvelix.basictech.encrypt.exception.StreamException;
import com.lanvelix.basictech.encrypt.service.ISignService;
import com.lanvelix.basictech.encrypt.service.IencryptService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Logger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

public class SM2en_de_cryptServiceImpl implements IencryptService, ISignService {
	private final Logger logger = Logger.getLogger(SM2en_de_cryptServiceImpl.class.getName());
	/**
	 * Supplies the curve and key-pair generator used by generateKeyPair, encrypt and decrypt; sign
	 * and verifySign fetch their own via SM2.Instance().
	 */
	private SM2 sm2 = SM2.Instance();

	/**
	 * 该方法位于国密SM2加解密工具中，功能是获取一个国密SM2的秘钥对。
	 * 
	 * @return 获取的秘钥对以Map形式返回，其中的Key是"pubKey"与"priKey",Value均为16进制的字符串编码
	 */
	public Map<String, String> generateKeyPair() {
		// Both entries are lowercase hex; pubKey uses the same uncompressed point encoding that
		// encrypt emits as C1.
		Map<String, String> keyData = new WeakHashMap<String, String>();
		AsymmetricCipherKeyPair keyPair = sm2.ecc_key_pair_generator.generateKeyPair();
		ECPrivateKeyParameters ecpriv = (ECPrivateKeyParameters) keyPair.getPrivate();
	    ECPublicKeyParameters ecpub = (ECPublicKeyParameters) keyPair.getPublic();
	    BigInteger privateKey = ecpriv.getD();
	    ECPoint publicKey = ecpub.getQ();
		try {
			keyData.put("pubKey", Util.byteToHex(publicKey.getEncoded(false)).toLowerCase());
			// BigInteger.toByteArray is two's complement, so this hex may carry a leading 00 byte
			// or be shorter than a full-width scalar; decrypt and sign read it back with new
			// BigInteger(1, ...), where a leading zero has no effect.
			keyData.put("priKey", Util.byteToHex(privateKey.toByteArray()).toLowerCase());
		} catch (Exception e) {
			logger.info("在国密sm2算法获取密钥对失败！");
			return null;
		}
		return keyData;
	}
	/**
	 * SM2原生加密算法
	 * @param publicKey 公钥（byte数组）
	 * @param plaintext 明文（byte数组）
	 * @return (C1，C2，C3)三个部分组成的加密结果
	 * @throws ArgumentException 属于SM2算法抛出的异常
	 */
	public final String encrypt(byte[] publicKey, byte[] plaintext) throws ArgumentException {
		// A null or empty key or plaintext yields null rather than an exception; encryptData
		// passes that null through.
		if (publicKey == null || publicKey.length == 0) {
			return null;
		}
		if (plaintext == null || plaintext.length == 0) {
			return null;
		}
		// Capher.Encrypt transforms its buffer in place, so the caller's array is copied first and
		// the copy becomes C2.
		byte[] in = new byte[plaintext.length];
		System.arraycopy(plaintext, 0, in, 0, plaintext.length);
		Capher capher = new Capher();
		ECPoint userKey = sm2.ecc_curve.decodePoint(publicKey);
		// Init_enc must run before Encrypt and Dofinal: it returns C1 and sets up the state the
		// other two use, and Dofinal then writes the 32-byte C3.
		ECPoint c1 = capher.Init_enc(sm2, userKey);
		capher.Encrypt(in);
		byte[] c3 = new byte[32];
		capher.Dofinal(c3);
		try {
			// With C1 at 65 bytes, as decrypt assumes, the output is 2*(65+n+32) hex chars; a
			// 5-byte plaintext gives 204.
			return new StringBuilder(String.valueOf(Util.byteToHex(c1.getEncoded(false)))).append(Util.byteToHex(in)).append(Util.byteToHex(c3)).toString();
		} catch (ArgumentException e) {
			throw new ArgumentException("在进行国密sm2加密后的密文拼接转换时异常");
		}
	}
	/**
	 * SM2原生解密算法
	 * @param privateKey 私钥（byte数组）
	 * @param cipherText （C1，C2，C3）三个部分组成的密文（byte数组）
	 * @return 解密后的明文（byte数组）
	 * @throws NonEvenException
	 * @throws ArgumentException
	 */
	public final byte[] decrypt(byte[] privateKey, byte[] cipherText)
			throws NonEvenException, ArgumentException {
		if (privateKey == null || privateKey.length == 0) {
			return null;
		}
		if (cipherText == null || cipherText.length == 0) {
			return null;
		}
		byte[] c1Bytes;
		byte[] encData;
		byte[] c3;
		String info;
		try {
			info = Util.byteToHex(cipherText);
		} catch (ArgumentException e) {
			throw new ArgumentException("国密sm2解密时密文进行hex转换时异常");
		}
		// 97 bytes is the fixed overhead decrypt assumes, 65 for C1 plus 32 for C3; the slicing
		// below works on hex, so every byte offset is doubled.
		if (cipherText.length < 97) {
			throw new ArgumentException("国密sm2解密时密文长度不足");
		}
		c1Bytes = Util.hexToByte(info.substring(0, 130));
		// Example: a 102-byte ciphertext gives c2Len 5, so C1 is hex 0..130, C2 is 130..140 and C3
		// is 140..204.
		int c2Len = cipherText.length - 97;
		encData = Util.hexToByte(info.substring(130, 130 + 2 * c2Len));
		c3 = Util.hexToByte(info.substring(130 + 2 * c2Len, 194 + 2 * c2Len));
		BigInteger userD = new BigInteger(1, privateKey);
		ECPoint c1 = sm2.ecc_curve.decodePoint(c1Bytes);
		Capher capher = new Capher();
		// Same order as encrypt: initialise from the private scalar and C1, decrypt C2 in place,
		// then derive C3 for comparison.
		capher.Init_dec(userD, c1);
		capher.Decrypt(encData);
		byte[] c3Calc = new byte[32];
		capher.Dofinal(c3Calc);
		// A mismatch, from a wrong key or altered data, throws instead of returning the decrypted
		// bytes.
		if (!MessageDigest.isEqual(c3, c3Calc)) {
			throw new ArgumentException("国密sm2解密时密文校验值不一致");
		}
		return encData;
	}
	/**
	 * 签名算法
	 * @param privateKey 私钥（16进制编码字符串）
	 * @param sourceData 原始数据（byte数组）
	 * @return 签名值
	 * @throws NonEvenException
	 */
	private final String sign(String privateKey, byte[] sourceData)
			throws NonEvenException {

		
		byte[] keykeyByte = Util.hexToByte(privateKey);
		byte[] sm2Z = "1".getBytes();// 按照密码学的要求需要是USERID
		if (keykeyByte == null || keykeyByte.length == 0) {
			return null;
		}

		SM2 sm2 = SM2.Instance();
		// The public key is recomputed as G multiplied by d, so Z can be built without the caller
		// supplying it.
		BigInteger userD = new BigInteger(1, keykeyByte);
        // 公钥
        ECPoint userC = sm2.ecc_point_g.multiply(userD);
		
		SM3Digest sm3 = new SM3Digest();
		// Digest input is Z followed by the data; verifySign must use the same user id bytes and
		// the matching public key, or the digests differ and verification fails.
		byte[] z = sm2.sm2GetZ(sm2Z, userC);
		sm3.update(z, 0, z.length);
		sm3.update(sourceData, 0, sourceData.length);
		byte[] md = new byte[32];
		sm3.doFinal(md, 0);
		SM2Result sm2Result = new SM2Result();
		// sm2Sign fills r and s in sm2Result; they are then DER-encoded as SEQUENCE { INTEGER r,
		// INTEGER s }, the structure verifySign parses.
		sm2.sm2Sign(md,userD,userC,sm2Result);
		ASN1Integer d_r = new ASN1Integer(sm2Result.r);
		ASN1Integer d_s = new ASN1Integer(sm2Result.s);

		ASN1EncodableVector v2 = new ASN1EncodableVector();
		v2.add(d_r);
		v2.add(d_s);
		DERSequence sign = new DERSequence(v2);
		byte[] signdata;
		try {
			signdata = sign.getEncoded(ASN1Encoding.DER);
		} catch (IOException e) {
			return null;
		}
		// Base64 text of the DER bytes; verifySign expects exactly this form back.
		return BASE64en_de_cryptServiceImpl.encodeb(signdata);
	}
	/**
	 * SM2签名验证算法
	 * @param publicKey 公钥（16进制编码字符串）
	 * @param sourceData 签名前的源数据（byte数组）
	 * @param signData 签名（byte数组）
	 * @return 签名验证成功（true）/失败（false）
	 * @throws CharNotFoundException
	 * @throws NonEvenException
	 * @throws StreamException
	 */
	private final boolean verifySign(String publicKey, byte[] sourceData, byte[] signData)
			throws CharNotFoundException, NonEvenException, StreamException {
		
		// signData is Base64 text held as bytes, as produced by sign, and is decoded before DER
		// parsing.
		byte[] signBs = BASE64en_de_cryptServiceImpl.decode(signData);
		byte[] pubkeyByte = Util.hexToByte(publicKey);
		byte[] sm2Z = "1".getBytes();// 按照密码学的要求需要是USERID
		if (pubkeyByte == null || pubkeyByte.length == 0) {
			return false;
		}

		SM2 sm2 = SM2.Instance();
		// decodePoint accepts standard point encodings, such as the uncompressed form in which
		// generateKeyPair writes pubKey.
		ECPoint userC = sm2.ecc_curve.decodePoint(pubkeyByte);
		
		SM3Digest sm3 = new SM3Digest();
		byte[] z = sm2.sm2GetZ(sm2Z, userC);
		sm3.update(z, 0, z.length);
		sm3.update(sourceData, 0, sourceData.length);
		byte[] md = new byte[32];
		sm3.doFinal(md, 0);
		ByteArrayInputStream inputStream = new ByteArrayInputStream(signBs);
		ASN1InputStream derInputStream = new ASN1InputStream(inputStream);
		ASN1Primitive derObject= null;
		try {
			derObject = derInputStream.readObject();
			derInputStream.close();
		} catch (IOException e) {
			throw new StreamException("验签时进行读取字节数组时发生异常");
		}finally {
			try {
				derInputStream.close();
			} catch (IOException e) {
				throw new StreamException("验签时ASN1输入流关闭异常");
			}
	    }
		// Expects a SEQUENCE whose first two elements are INTEGER r and then INTEGER s; other
		// shapes fail on these casts with runtime exceptions that the public wrappers do not
		// catch.
		ASN1Sequence asn1 = (ASN1Sequence) derObject;
		Enumeration<?> e = asn1.getObjects();
		BigInteger r = ((ASN1Integer) e.nextElement()).getValue();
        BigInteger s = ((ASN1Integer) e.nextElement()).getValue();
		SM2Result sm2Result = new SM2Result();
		sm2Result.r = r;
		sm2Result.s = s;
		// sm2Verify stores its recomputed value in sm2Result.R; the signature holds only when that
		// equals the supplied r.
		sm2.sm2Verify(md, userC, sm2Result.r, sm2Result.s, sm2Result);
		return sm2Result.r.equals(sm2Result.R);
	}
	
	/**
	 * sm2加密
	 * 
	 * @param plainText
	 *            明文
	 * @param publicKey
	 *            公钥
	 * @return 密文
	 */
	@Override
	public String encryptData(String plainText, String publicKey) {
		String cipherText;
		try {
			// getBytes uses the platform default charset, and decryptData decodes with the same
			// default, so both sides need matching defaults for text to round-trip.
			cipherText = encrypt(Util.hexToByte(publicKey), plainText.getBytes());
		} catch (ArgumentException e) {
			logger.info("国密sm2算法加密抛出ArgumentException异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
			return null;
		} catch (NonEvenException e) {
			logger.info("国密sm2算法加密抛出NonEvenException异常，加密失败！" + System.getProperty("line.separator") + e.getMessage());
			return null;
		}
		// A null from encrypt (empty key or plaintext) passes through; otherwise the hex is
		// lowercased.
		return cipherText == null ? null : cipherText.toLowerCase();
	}

	/**
	 * sm2解密
	 * 
	 * @param cipherText
	 *            密文
	 * @param privateKey
	 *            密钥
	 * @return 明文
	 */
	@Override
	public String decryptData(String cipherText, String privateKey) {
		String plainText;
		byte[] plaintext;
		try {
			plaintext = decrypt(Util.hexToByte(privateKey), Util.hexToByte(cipherText));
			// Decoded with the platform default charset; plaintext is null only when decrypt
			// rejected empty input.
			plainText = plaintext == null ? null : new String(plaintext);
		} catch (NonEvenException e) {
			logger.info("国密sm2算法解密抛出NonEvenException异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
			return null;
		} catch (ArgumentException e) {
			logger.info("国密sm2算法解密抛出ArgumentException异常，解密失败！" + System.getProperty("line.separator") + e.getMessage());
			return null;
		}
		return plainText;
	}
	
	/**
	 * @param data
	 *            传入的字节数组
	 * @param priKey
	 *            私钥的HEX编码
	 */
	@Override
	public String signature(byte[] data, String priKey) {
		String signBytes;
		try {
			signBytes = sign(priKey, data);
		} catch (NonEvenException e) {
			return null;
		}
		return signBytes;
	}
	/**
	 * @param data
	 *            传入的字节数组
	 * @param signData
	 *            签名验签数据
	 * @param pubKey
	 *            公钥的HEX编码
	 */
	@Override
	public boolean verifySignature(byte[] data, byte[] signData, String pubKey) {
		boolean flag = false;
		try {
			flag = verifySign(pubKey, data, signData);
		} catch (CharNotFoundException e) {
			return false;
		} catch (NonEvenException e) {
			return false;
		} catch (StreamException e) {
			return false;
		}
		return flag;
	}

	/**
	 * @param priKey
	 *            私钥的HEX编码
	 * @param data
	 *            传入的字符串
	 */
	@Override
	public String signature(String priKey, String data)  {
		String signBytes;
		try {
			signBytes = sign(priKey, data.getBytes());
		} catch (NonEvenException e) {
			logger.info("国密sm2算法签名时抛出异常，签名失败！" + System.getProperty("line.separator") + e.getMessage());
			return null;
		}
		return signBytes;
	}
	/**
	 * @param data
	 *            传入的字符串
	 * @param signData
	 *            签名验签数据
	 * @param pubKey
	 *            公钥的HEX编码
	 */
	@Override
	public boolean verifySignature(String pubKey, String data, String signData)  {
		boolean flag = false;
		try {
			// The characters of signData are passed as bytes because verifySign Base64-decodes
			// them itself.
			flag = verifySign(pubKey, data.getBytes(), signData.getBytes());
		} catch (CharNotFoundException e) {
			logger.info("国密sm2算法验签时抛出异常，验签失败！" + System.getProperty("line.separator") + e.getMessage());
			return false;
		} catch (NonEvenException e) {
			logger.info("国密sm2算法验签时抛出异常，验签失败！" + System.getProperty("line.separator") + e.getMessage());
			return false;
		} catch (StreamException e) {
			logger.info("国密sm2算法验签时抛出异常，验签失败！" + System.getProperty("line.separator") + e.getMessage());
			return false;
		}
		return flag;
	}

	
}
