/*
 * Describes one bank card bound to an employee. It builds a bank-plus-card label and defines value
 * equality over all six fields, so instances compare by content in collections.
 */
package com.daltaza.fkb.saas.android.bean;

import android.text.TextUtils;

import java.util.Objects;

public class ReimBankListBean {
    /**
     * 员工绑定的银行卡列表
     */

    private String bizBankCardId;
    private String bankId;
    private String bankType;//本行或跨行

    private String bankName;
    private String cardNo;
    private String isDefault;//是否默认

    public String getBizBankCardId() {
        return bizBankCardId;
    }

    public void setBizBankCardId(String bizBankCardId) {
        this.bizBankCardId = bizBankCardId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAndCard(){
        // Returns null only when both parts are empty. For example, bankName "Bank A" with cardNo
        // "6222" gives "Bank A (6222)", and the same bank with an empty cardNo gives "Bank A ()".
        if (TextUtils.isEmpty(cardNo) && TextUtils.isEmpty(bankName)) return null;
        if (TextUtils.isEmpty(cardNo)) return bankName + " ()";
        // If only cardNo is set, bankName is concatenated as it stands, so a null name yields
        // "null (6222)".
        return bankName + " (" + cardNo + ")";
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Requires an exact class match rather than instanceof, so a subclass instance never equals
     * this type. Every field must match, so the same card with a different isDefault counts as
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReimBankListBean that = (ReimBankListBean) o;
        return Objects.equals(bankId, that.bankId) && Objects.equals(bankType, that.bankType) && Objects.equals(bankName, that.bankName) && Objects.equals(cardNo, that.cardNo) && Objects.equals(isDefault, that.isDefault) && Objects.equals(bizBankCardId, that.bizBankCardId);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal beans always produce the same
        // hash code.
        return Objects.hash(bankId, bankType, bankName, cardNo, isDefault, bizBankCardId);
    }

    @Override
    public String toString() {
        return "BankListBean{" +
                "bankId='" + bankId + '\'' +
                ", bankType='" + bankType + '\'' +
                ", bankName='" + bankName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", isDefault='" + isDefault + '\'' +
                '}';
    }
}
