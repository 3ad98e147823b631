/*
 * Carries two independent String values, data and value, beside BaseBean's fields. Neither is
 * parsed or checked, and each stays null until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class TrainingContactsBean extends BaseBean implements Serializable {
    private String data;
    private String value;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
