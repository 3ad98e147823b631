/*
 * Subclasses Bouncy Castle's SM3 digest; the copy constructor clones its state, which Capher
 * relies on.
 */
package com.lanvelix.basictech.encrypt.business.SM3;

/**
 * 国密SM3摘要（由bcprov实现）
 */
public class SM3Digest extends org.bouncycastle.crypto.digests.SM3Digest {

    public SM3Digest() {
        super();
    }

    public SM3Digest(SM3Digest t) {
        super(t);
    }
}
