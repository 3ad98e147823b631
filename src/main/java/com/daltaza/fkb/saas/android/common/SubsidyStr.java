/*
 * Match strings for travel subsidy items; each constant holds the exact text compared, so a value
 * differing from its name, like arrive, must stay.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * 出差补助匹配字符串
 */
public class SubsidyStr {
    //交通补助
    public static final String PUBLIC_FEE_SINGLE = "arrive";
    public static final String PUBLIC_FEE = "publicFee";
    //公杂补助
    public static final String economizeFee_FEE = "economizeFee";
    public static final String FOOD_FEE = "foodFee";
    public static final String OTHER_FEE = "otherFee";

}
