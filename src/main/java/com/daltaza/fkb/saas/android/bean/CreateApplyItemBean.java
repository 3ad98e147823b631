/*
 * Holds one String flag, isRelation, with a getter and setter; unlike most beans here it does not
 * extend BaseBean.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class CreateApplyItemBean implements Serializable {
    private String isRelation;

    public String getIsRelation() {
        return isRelation;
    }

    public void setIsRelation(String isRelation) {
        this.isRelation = isRelation;
    }

}
