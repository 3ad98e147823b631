/*
 * Holds five distinct int fee codes, 1 through 5; 0 matches none of them.
 */
package com.daltaza.fkb.saas.android.common;

public class FeeType {
    //餐费
    public static final int FOOD_FEE = 1;
    //公杂费
    public static final int PUBLIC_FEE = 2;
    //其他费用
    public static final int OTHER_FEE = 3;
    //费用抵扣
    public static final int EXPENSE_DEDUCTION = 4;
    //节约金额
    public static final int economizeFee = 5;


}
