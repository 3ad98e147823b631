/*
 * Holds automatically computed subsidy amounts as strings, and its getters turn a missing value
 * into "0" so callers always get some text back.
 */
package com.daltaza.fkb.saas.android.bean;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

/**
 * 补贴自动计算结果
 *
 */

public class SubsidyResultBean extends BaseBean {

    /**
     * miscellaneousFee : 229.0
     * foodFee : 311.0
     * economizeFee : 2001.0
     */
    private String foodFee;//早中晚餐合并了
    private String miscellaneousFee; //公共交通
    private String economizeFee; //节约标准

    /**
     * TextUtils.isEmpty is true for null and for "", so either case yields "0". Any other text,
     * even " " or "abc", comes back unchanged, so parsing the result as a number can still fail.
     */
    public String getFoodFee() {
        return TextUtils.isEmpty(foodFee)?"0":foodFee;
    }

    public void setFoodFee(String foodFee) {
        this.foodFee = foodFee;
    }

    public String getMiscellaneousFee() {
        return TextUtils.isEmpty(miscellaneousFee)?"0":miscellaneousFee;
    }

    public void setMiscellaneousFee(String miscellaneousFee) {
        this.miscellaneousFee = miscellaneousFee;
    }

    public String getEconomizeFee() {
        return TextUtils.isEmpty(economizeFee)?"0":economizeFee;
    }

    public void setEconomizeFee(String economizeFee) {
        this.economizeFee = economizeFee;
    }

    /**
     * Prints the raw fields, so an unset fee shows as null here even though its getter returns
     * "0".
     */
    @Override
    public String toString() {
        return "SubsidyResultBean{" +
                "foodFee='" + foodFee + '\'' +
                ", miscellaneousFee='" + miscellaneousFee + '\'' +
                ", economizeFee='" + economizeFee + '\'' +
                '}';
    }
}
