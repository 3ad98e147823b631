/*
 * Round-trips one text through each cipher service and checks how each reacts to bad keys, altered
 * data and foreign signatures. Failures here come back as null or false, not as exceptions. The
 * RSA and SM2 services hand out their key material as string maps, and the digest services are
 * checked against fixed outputs for the input "abc".
 */
package com.lanvelix.basictech.encrypt.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvelix.basictech.encrypt.business.SM2.SM2;

import java.math.BigInteger;
import java.util.Map;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class EncryptServicesTest {
    /**
     * Mixes Chinese, ASCII, a '#' and one backslash, so a round trip must keep multibyte
     * characters and escape-like characters intact.
     */
    private static final String TEXT = "差旅报销 claim #42 \\ ok";

    @Test
    public void aesRoundTripAndBadKey() {
        AESen_de_cryptServiceImpl aes = new AESen_de_cryptServiceImpl();
        // A fresh hex key each run; the two-character "zz" key is refused with null instead of an
        // exception.
        String key = aes.getRandomHexString(128);
        String cipher = aes.encryptData(TEXT, key);
        assertNotEquals(TEXT, cipher);
        assertEquals(TEXT, aes.decryptData(cipher, key));
        assertNull(aes.encryptData(TEXT, "zz"));
    }

    @Test
    public void desRoundTripAndShortKey() {
        DESen_de_cryptServiceImpl des = new DESen_de_cryptServiceImpl();
        // "k3y-8byt" is eight characters, the size of a DES key. The five-character "short" key
        // gives null, and "abc" is not ciphertext this service accepts.
        String cipher = des.encryptData(TEXT, "k3y-8byt");
        assertEquals(TEXT, des.decryptData(cipher, "k3y-8byt"));
        assertNull(des.encryptData(TEXT, "short"));
        assertNull(des.decryptData("abc", "k3y-8byt"));
    }

    @Test
    public void tripleDesRoundTrip() {
        ThreeDESen_de_cryptServiceImpl des3 = new ThreeDESen_de_cryptServiceImpl();
        // A 24-character key, the triple DES key size; decrypting with a different 24-byte key
        // gives null rather than garbled text.
        String key = "0123456789abcdefABCDEFGH";
        String cipher = des3.encryptData(TEXT, key);
        assertEquals(TEXT, des3.decryptData(cipher, key));
        assertNull(des3.decryptData(cipher, "another-key-of-24-bytes!"));
    }

    @Test
    public void rsaEncryptAndSign() {
        RSAen_de_cryptServiceImpl rsa = new RSAen_de_cryptServiceImpl();
        // The map holds the modulus and both exponents as strings for encryption, plus encoded
        // keys under privateKey and publicKey for signing.
        Map<String, String> keys = rsa.generateRSAKey(1024);
        String cipher = rsa.encryptData(TEXT, keys.get("strModulus"), keys.get("pukExponent"));
        assertEquals(TEXT, rsa.decryptData(cipher, keys.get("strModulus"), keys.get("priExponent")));
        String sign = rsa.signature(keys.get("privateKey"), TEXT);
        assertTrue(rsa.verifySignature(keys.get("publicKey"), TEXT, sign));
        assertFalse(rsa.verifySignature(keys.get("publicKey"), TEXT + "!", sign));
        // A signature that is not Base64 makes verification return false instead of throwing.
        assertFalse(rsa.verifySignature(keys.get("publicKey"), TEXT, "not base64 *"));
    }

    @Test
    public void sm2EncryptAndSign() {
        SM2en_de_cryptServiceImpl sm2 = new SM2en_de_cryptServiceImpl();
        // The pubKey and priKey entries are hex strings: pubKey encrypts and verifies, priKey
        // decrypts and signs.
        Map<String, String> keys = sm2.generateKeyPair();
        String cipher = sm2.encryptData(TEXT, keys.get("pubKey"));
        assertEquals(TEXT, sm2.decryptData(cipher, keys.get("priKey")));
        // "abc" is not a valid public key, so encryption gives null.
        assertNull(sm2.encryptData(TEXT, "abc"));
        String sign = sm2.signature(keys.get("priKey"), TEXT);
        assertTrue(sm2.verifySignature(keys.get("pubKey"), TEXT, sign));
        assertFalse(sm2.verifySignature(keys.get("pubKey"), TEXT + "!", sign));
        Map<String, String> other = sm2.generateKeyPair();
        // A signature must not verify under another pair's public key.
        assertFalse(sm2.verifySignature(other.get("pubKey"), TEXT, sign));
    }

    @Test
    public void sm2RefusesAlteredCiphertext() {
        SM2en_de_cryptServiceImpl sm2 = new SM2en_de_cryptServiceImpl();
        Map<String, String> keys = sm2.generateKeyPair();
        String cipher = sm2.encryptData(TEXT, keys.get("pubKey"));
        // Flips the hex digit at index 130 but keeps the length, so decrypting the altered
        // ciphertext must detect the change and return null.
        String altered = cipher.substring(0, 130) + (cipher.charAt(130) == '0' ? '1' : '0') + cipher.substring(131);
        assertNull(sm2.decryptData(altered, keys.get("priKey")));
    }

    @Test
    public void sm2SignsWithA32ByteKeyWhoseHighBitIsSet() {
        SM2en_de_cryptServiceImpl sm2 = new SM2en_de_cryptServiceImpl();
        // 64 hex digits starting with 8 set the top bit of the 32-byte key, so BigInteger's
        // two's-complement form needs a 33rd sign byte. The public key is G times this scalar,
        // encoded uncompressed.
        String priKey = "8" + "1".repeat(63);
        String pubKey = Hex.toHexString(SM2.Instance().ecc_point_g.multiply(new BigInteger(priKey, 16)).getEncoded(false));
        assertTrue(sm2.verifySignature(pubKey, TEXT, sm2.signature(priKey, TEXT)));
    }

    @Test
    public void digestsMatchKnownVectors() {
        // Standard test vectors for "abc" under SM3, MD5 and SHA-256, returned as lowercase hex.
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                new SM3en_de_cryptServiceImpl().encryptData("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new MD5en_de_cryptServiceImpl().encryptData("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                new SHA256en_de_cryptServiceImpl().encryptData("abc"));
    }
}
