/*
 * Plain serializable holder, not a BaseBean, for a set of fields: user id and name, bizBankCardId,
 * cardNo, bankName, a combined bankAndCard string, a change flag, an int refuseStatus and the
 * amount as text. No field is derived from another.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class PayeeDetailBean implements Serializable {
    private String userId;
    private String bizBankCardId;
    private String cardNo;
    private String bankName;
    private boolean change;
    private String userName;
    /**
     * Stored on its own, not built from bankName and cardNo, so updating either of those leaves
     * this string unchanged.
     */
    private String bankAndCard;
    /**
     * An int code that reads 0 when unset.
     */
    private int refuseStatus;
    /**
     * A String, unlike the double in PayeeBean; convert it before doing arithmetic.
     */
    private String amount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBizBankCardId() {
        return bizBankCardId;
    }

    public void setBizBankCardId(String bizBankCardId) {
        this.bizBankCardId = bizBankCardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankAndCard() {
        return bankAndCard;
    }

    public void setBankAndCard(String bankAndCard) {
        this.bankAndCard = bankAndCard;
    }

    public int getRefuseStatus() {
        return refuseStatus;
    }

    public void setRefuseStatus(int refuseStatus) {
        this.refuseStatus = refuseStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
