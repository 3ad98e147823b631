/*
 * Holds one item's name, int id and double amount on top of BaseBean, with plain accessors; unset
 * fields read as null, 0 and 0.0.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class MuiltItemBean extends BaseBean implements Serializable {
    private String name;
    private int id;
    /**
     * A double, so decimal amounts carry binary rounding.
     */
    private double amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

}
