/*
 * Runs SM2 encryption and decryption as a stream that keeps state between calls. Init_enc or
 * Init_dec must come first to fix the shared point p2 = (x2, y2). Any number of Encrypt or Decrypt
 * calls then transform chunks in place, and Dofinal writes the 32-byte C3. The key stream is built
 * from 32-byte SM3 blocks of x2 || y2 || counter, with the counter starting at 1; xorKey keeps its
 * place in the stream between calls, so how the data is split into chunks doesn't change the
 * output. A second digest takes x2 and the plaintext: Encrypt feeds it before the XOR and Decrypt
 * after, so both sides hash the same bytes. Dofinal resets both digests from the same point, so
 * further data starts the key stream again at counter 1.
 */
package com.lanvelix.basictech.encrypt.business.utils;

import com.lanvelix.basictech.encrypt.business.SM2.SM2;
import com.lanvelix.basictech.encrypt.business.SM3.SM3Digest;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

/**
 * 国密SM2加解密过程：C1 = kG，(x2, y2) = k·P，C2 = M xor KDF(x2 || y2)，C3 = SM3(x2 || M || y2)
 */
public class Capher {
    private int ct;
    private ECPoint p2;
    private SM3Digest sm3keybase;
    private SM3Digest sm3c3;
    /**
     * Holds the current key block; keyOff is the next unused byte in it.
     */
    private final byte[] key = new byte[32];
    private int keyOff;

    private static byte[] to32(BigInteger v) {
        return BigIntegers.asUnsignedByteArray(32, v);
    }

    private void Reset() {
        sm3keybase = new SM3Digest();
        sm3c3 = new SM3Digest();
        // x2 goes into both digests, but y2 goes only into the key digest, because C3 takes y2
        // after the data.
        byte[] x = to32(p2.getAffineXCoord().toBigInteger());
        sm3keybase.update(x, 0, x.length);
        sm3c3.update(x, 0, x.length);
        byte[] y = to32(p2.getAffineYCoord().toBigInteger());
        sm3keybase.update(y, 0, y.length);
        ct = 1;
        NextKey();
    }

    private void NextKey() {
        // Copies the base digest, which already holds x2 || y2, so each block adds only its
        // counter without hashing the point again.
        SM3Digest sm3keycur = new SM3Digest(sm3keybase);
        // Writes the counter as 4 big-endian bytes, e.g. 1 gives 00 00 00 01.
        sm3keycur.update((byte) (ct >> 24 & 0xFF));
        sm3keycur.update((byte) (ct >> 16 & 0xFF));
        sm3keycur.update((byte) (ct >> 8 & 0xFF));
        sm3keycur.update((byte) (ct & 0xFF));
        sm3keycur.doFinal(key, 0);
        keyOff = 0;
        ct++;
    }

    private void xorKey(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // A new block is fetched only once all 32 bytes of the current one are used, e.g. 40
            // bytes use all of block 1 and 8 bytes of block 2.
            if (keyOff == key.length) {
                NextKey();
            }
            data[i] ^= key[keyOff++];
        }
    }

    /**
     * 加密初始化：生成随机k，返回C1
     */
    public ECPoint Init_enc(SM2 sm2, ECPoint userKey) {
        AsymmetricCipherKeyPair keypair = sm2.ecc_key_pair_generator.generateKeyPair();
        BigInteger k = ((ECPrivateKeyParameters) keypair.getPrivate()).getD();
        ECPoint c1 = ((ECPublicKeyParameters) keypair.getPublic()).getQ();
        // userKey is the recipient's public point P, so p2 = k·P.
        p2 = userKey.multiply(k).normalize();
        Reset();
        return c1;
    }

    /**
     * 原地加密
     */
    public void Encrypt(byte[] data) {
        sm3c3.update(data, 0, data.length);
        xorKey(data);
    }

    /**
     * 解密初始化：由私钥与C1得到(x2, y2)
     */
    public void Init_dec(BigInteger userD, ECPoint c1) {
        // d·C1 equals k·P, since C1 = k·G and P = d·G, so decryption derives the same key stream.
        p2 = c1.multiply(userD).normalize();
        Reset();
    }

    /**
     * 原地解密
     */
    public void Decrypt(byte[] data) {
        xorKey(data);
        sm3c3.update(data, 0, data.length);
    }

    /**
     * 写出C3并重置
     */
    public void Dofinal(byte[] c3) {
        // y2 closes the C3 hash, after all the data.
        byte[] y = to32(p2.getAffineYCoord().toBigInteger());
        sm3c3.update(y, 0, y.length);
        sm3c3.doFinal(c3, 0);
        // Starts new digests and restarts the counter at 1 from the same p2.
        Reset();
    }
}
