/*
 * Carries r and s out of sm2Sign and R out of sm2Verify.
 */
package com.lanvelix.basictech.encrypt.business.SM2;

import java.math.BigInteger;

/**
 * 国密SM2签名与验签结果：签名值(r, s)，验签算得的R
 */
public class SM2Result {
    public BigInteger r;
    public BigInteger s;
    public BigInteger R;
}
