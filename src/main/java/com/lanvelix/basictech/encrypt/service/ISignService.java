/*
 * Signing contract: sign text or bytes with a key, and check a signature against the data with a
 * verification key.
 */
package com.lanvelix.basictech.encrypt.service;

public interface ISignService {
    /*
     * 签名
     */
    public String signature(String data, String signKey);

    /*
     * 签名
     */
    public String signature(byte[] data, String signKey);

    /*
     * 验证签名
     */
    public boolean verifySignature(String data, String signValue, String verifyKey);

    /*
     * 验证签名
     */
    public boolean verifySignature(byte[] data, byte[] signValue, String verifyKey);
}
