/*
 * Four independent strings for type, name, bank name and bank account, each null until set.
 * PayeeListBean's entries carry fields with the same names, but nothing here converts between the
 * two, so copying is done field by field by the caller.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class PayerValueData implements Serializable {
    private String type;
    private String name;
    private String bankName;
    private String bankAccount;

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
}
