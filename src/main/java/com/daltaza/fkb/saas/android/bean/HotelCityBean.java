/*
 * Holds one city entry as private fields, each with a getter and setter and no logic between them.
 * Each setter stores its argument as given, so null and empty strings pass through unchanged, and
 * hasSelected reads false until it is set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class HotelCityBean extends BaseBean implements Serializable {
    private String name;
    private String parentCode;
    /**
     * A mutable selection flag kept on the entry itself, so every holder of the same instance sees
     * the same selected state.
     */
    private boolean hasSelected;
    private String code;
    private String level;
    private String memo1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMemo1() {
        return memo1;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

}
