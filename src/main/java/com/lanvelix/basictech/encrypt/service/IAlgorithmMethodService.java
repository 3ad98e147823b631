/*
 * Contract for choosing an ALGORITHM and reading stored key material: a single key string, a map
 * of named key parameters for RSA, and deprecated accessors for a random-value array and an IV
 * string.
 */
package com.lanvelix.basictech.encrypt.service;

import com.lanvelix.basictech.encrypt.constant.ALGORITHM;

import java.util.Map;

/**
 * 定义公有方法接口
 */
public interface IAlgorithmMethodService {

    /**
     * Selects the ALGORITHM constant to use; the parameter shares the enum type's name.
     */
    void setAlgorithm(ALGORITHM ALGORITHM);

    /**
     * 获得保存密钥
     */
    public String getSinglekey();

    /**
     * RSA算法中获得保存密钥
     */
    public Map<String, String> getKeyparams();

    /**
     * SM4加密方式中获得大随机数
     */
    @Deprecated
    public String[] getBigrandom();

    /**
     * Ivdata - 加密数据向量
     */
    @Deprecated
    public void setBigrandom(String[] bigrandom);

    /**
     * Ivdata - 加密数据向量
     */
    @Deprecated
    public void setEcryptionIv(String ecryptionIv);

    /**
     * 获得加密向量信息
     *
     * @return String
     */
    @Deprecated
    public String getEcryptionIv();

}
