/*
 * Serializable holder of six string fields about a bank card and its holder: bank name, account,
 * type, name, code and an ERP account. Each has a plain getter and setter with no checks or
 * defaults, so any field is null until set.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
    private String bankName;
    private String bankAccount;
    private String type;
    private String name;
    private String code;
    private String erpAccount;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErpAccount() {
        return erpAccount;
    }

    public void setErpAccount(String erpAccount) {
        this.erpAccount = erpAccount;
    }
}
