/*
 * Holds userId, userName, userType, a double amount, a netSuccess flag, a list of ReimBankListBean
 * records and one selected ReimBankListBean, on top of BaseBean. Each accessor only stores or
 * returns its own field.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PayeeBean extends BaseBean implements Serializable {
    /**
     * Set independently of bankList; nothing here requires the selected bank to be an element of
     * that list, or to be non-null.
     */
    private ReimBankListBean selectBank;
    private String userName;
    /**
     * Stored as a double here, while PayeeDetailBean keeps its amount as a String.
     */
    private double amount;
    private String userId;
    private String userType;
    /**
     * Reads false until setNetSuccess(true) is called.
     */
    private boolean netSuccess;
    private List<ReimBankListBean> bankList;

    public ReimBankListBean getSelectBank() {
        return selectBank;
    }

    public void setSelectBank(ReimBankListBean selectBank) {
        this.selectBank = selectBank;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isNetSuccess() {
        return netSuccess;
    }

    public void setNetSuccess(boolean netSuccess) {
        this.netSuccess = netSuccess;
    }

    public List<ReimBankListBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<ReimBankListBean> bankList) {
        this.bankList = bankList;
    }

}
