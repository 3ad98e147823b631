/*
 * Algorithm names; the services here pass constant names such as AES, DES and MD5 to JCA lookups.
 */
package com.lanvelix.basictech.encrypt.constant;

/**
 * 定义所用公有常量
 * <p>
 * 想要使用的方法，在本类中不存在时，可以手动添加
 */
public enum ALGORITHM {
    SM4,
    SM2,
    SM3,
    AES,
    DES,
    RSA,
    BASE64,
    TripleDES,
    MD5,
    SHA1,
    SHA256,
    Others
}
