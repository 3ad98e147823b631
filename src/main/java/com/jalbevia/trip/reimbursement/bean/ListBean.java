/*
 * Holds one fee type entry: a primary key, code, name and icon, a first-cost code and name, and
 * two flags. SecondFeeTypeBean groups these entries under titles and SecondFeeTypeSearchBean
 * returns them as a flat list, so both responses share this element type.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class ListBean implements Serializable {
    private String primaryKey;
    private String code;
    private String name;
    private String icon;
    /**
     * The first-cost code and name have separate setters, so nothing keeps them in step with each
     * other or with this entry's own code and name.
     */
    private String firstCostCode;
    private String firstCostName;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean collectionMark;
    private boolean add;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFirstCostCode() {
        return firstCostCode;
    }

    public void setFirstCostCode(String firstCostCode) {
        this.firstCostCode = firstCostCode;
    }

    public String getFirstCostName() {
        return firstCostName;
    }

    public void setFirstCostName(String firstCostName) {
        this.firstCostName = firstCostName;
    }

    public boolean isCollectionMark() {
        return collectionMark;
    }

    public void setCollectionMark(boolean collectionMark) {
        this.collectionMark = collectionMark;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
