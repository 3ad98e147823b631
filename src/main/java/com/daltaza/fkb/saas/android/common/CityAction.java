package com.daltaza.fkb.saas.android.common;

/**
 * @desc 城市同步使用
 */

public class CityAction {
    public static final String C = "C";//新增
    public static final String U = "U";//更新
    public static final String D = "D";//删除
}
