/*
 * Single callback parameterSrt passing a string id and an int type.
 */
package com.daltaza.fkb.saas.android.listener;

/**
 * 获取参数
 */

public interface GetParameterListener {

    void parameterSrt(String srtId,int type);

}
