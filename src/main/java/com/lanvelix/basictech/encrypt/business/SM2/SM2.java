/*
 * Holds the sm2p256v1 domain parameters from Bouncy Castle and uses them to sign a precomputed
 * digest or to check a signature against it. Each call to Instance builds a new object, which
 * loads the curve and seeds a key-pair generator with SecureRandom. That generator supplies the
 * random k for each signature, and Capher also draws its encryption nonce from it through the
 * public field. sm2GetZ hashes the signer's ID and public key with the curve constants into Z,
 * which callers hash with the message. sm2Sign and sm2Verify take that final digest and pass r, s
 * and R through an SM2Result.
 */
package com.lanvelix.basictech.encrypt.business.SM2;

import com.lanvelix.basictech.encrypt.business.SM3.SM3Digest;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 国密SM2推荐曲线(sm2p256v1)及签名、验签
 */
public class SM2 {
    public final BigInteger ecc_n;
    public final ECCurve ecc_curve;
    public final ECPoint ecc_point_g;
    public final ECDomainParameters ecc_bc_spec;
    /**
     * Each generated pair gives a random scalar as the private part and that scalar times G as the
     * public point, so one call yields both k and k·G.
     */
    public final ECKeyPairGenerator ecc_key_pair_generator;

    private SM2() {
        X9ECParameters params = GMNamedCurves.getByName("sm2p256v1");
        ecc_curve = params.getCurve();
        ecc_point_g = params.getG();
        ecc_n = params.getN();
        ecc_bc_spec = new ECDomainParameters(ecc_curve, ecc_point_g, ecc_n);
        ecc_key_pair_generator = new ECKeyPairGenerator();
        ecc_key_pair_generator.init(new ECKeyGenerationParameters(ecc_bc_spec, new SecureRandom()));
    }

    public static SM2 Instance() {
        return new SM2();
    }

    /**
     * Left-pads with zeros to 32 bytes, the coordinate and order size of this 256-bit curve.
     */
    private static byte[] to32(BigInteger v) {
        return BigIntegers.asUnsignedByteArray(32, v);
    }

    /**
     * Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA)
     */
    public byte[] sm2GetZ(byte[] userId, ECPoint userKey) {
        SM3Digest sm3 = new SM3Digest();
        // ENTL is the ID length in bits as two big-endian bytes, e.g. a 16-byte ID gives 128,
        // written as 0x00 0x80; IDs of 8192 bytes or more wrap past 16 bits.
        int len = userId.length * 8;
        sm3.update((byte) (len >> 8 & 0xFF));
        sm3.update((byte) (len & 0xFF));
        sm3.update(userId, 0, userId.length);
        // normalize converts the point to affine form, so the x and y read below are its real
        // coordinates.
        ECPoint key = userKey.normalize();
        byte[][] parts = {
                to32(ecc_curve.getA().toBigInteger()), to32(ecc_curve.getB().toBigInteger()),
                to32(ecc_point_g.getAffineXCoord().toBigInteger()), to32(ecc_point_g.getAffineYCoord().toBigInteger()),
                to32(key.getAffineXCoord().toBigInteger()), to32(key.getAffineYCoord().toBigInteger())};
        for (byte[] p : parts) {
            sm3.update(p, 0, p.length);
        }
        byte[] md = new byte[sm3.getDigestSize()];
        sm3.doFinal(md, 0);
        return md;
    }

    /**
     * 签名：md为Z与消息的SM3摘要，结果写入sm2Result的r、s
     */
    public void sm2Sign(byte[] md, BigInteger userD, ECPoint userKey, SM2Result sm2Result) {
        // e is the digest read as an unsigned big-endian integer.
        BigInteger e = new BigInteger(1, md);
        BigInteger k;
        BigInteger r;
        BigInteger s;
        do {
            // A new k is drawn while r is 0 or r + k equals n, the two cases in which the
            // signature would be degenerate.
            do {
                AsymmetricCipherKeyPair keypair = ecc_key_pair_generator.generateKeyPair();
                k = ((ECPrivateKeyParameters) keypair.getPrivate()).getD();
                ECPoint kp = ((ECPublicKeyParameters) keypair.getPublic()).getQ().normalize();
                r = e.add(kp.getAffineXCoord().toBigInteger()).mod(ecc_n);
            } while (r.signum() == 0 || r.add(k).equals(ecc_n));
            // modInverse throws ArithmeticException if d + 1 is a multiple of n.
            BigInteger dPlus1Inv = userD.add(BigInteger.ONE).modInverse(ecc_n);
            // s = (1 + d)^-1 · (k − r·d) mod n; BigInteger.mod returns a non-negative value even
            // when k − r·d is negative.
            s = dPlus1Inv.multiply(k.subtract(r.multiply(userD))).mod(ecc_n);
        } while (s.signum() == 0);
        sm2Result.r = r;
        sm2Result.s = s;
    }

    /**
     * 验签：算得的R写入sm2Result.R，与r相等即验签通过
     */
    public void sm2Verify(byte[] md, ECPoint userKey, BigInteger r, BigInteger s, SM2Result sm2Result) {
        // R is cleared first so that every early return leaves it null, which never equals r.
        sm2Result.R = null;
        // r and s must both lie in [1, n − 1].
        if (r.signum() <= 0 || r.compareTo(ecc_n) >= 0 || s.signum() <= 0 || s.compareTo(ecc_n) >= 0) {
            return;
        }
        BigInteger e = new BigInteger(1, md);
        // t = (r + s) mod n; a t of 0 is rejected.
        BigInteger t = r.add(s).mod(ecc_n);
        if (t.signum() == 0) {
            return;
        }
        // (x1, y1) = s·G + t·P; the caller then compares R = (e + x1) mod n with r.
        ECPoint x1y1 = ecc_point_g.multiply(s).add(userKey.multiply(t)).normalize();
        sm2Result.R = e.add(x1y1.getAffineXCoord().toBigInteger()).mod(ecc_n);
    }
}
