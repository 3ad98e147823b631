/*
 * String values used in travel page navigation: the jump category key and first- and second-level
 * page names.
 */
package com.daltaza.fkb.saas.android.common;

public class TravelConstants {
    public static final  String InitPage="InitPage";//跳转类别
    //    一级页面
    public static final String card="card";//储蓄卡

//    二级页面
    public static final String C_TRIP_TOKEN_NEW="C_TripTokenNew";
}
