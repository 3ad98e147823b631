/*
 * A row with code, name, car number, type and amount strings plus two flags; MainData pages these
 * rows and SaveAssetAndCarNumberBean pairs a list of them with a cost id.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class MainEntity implements Serializable {
    private String code;
    private String name;
    private String carNo;
    private String type;
    /**
     * Boxed Double, so the amount can be null; unboxing a null into a double throws
     * NullPointerException, so callers check it before arithmetic.
     */
    private Double amount;
    /**
     * Both flags default to false until their setters run.
     */
    private boolean flg;
    private boolean selected;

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

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public boolean isFlg() {
        return flg;
    }

    public void setFlg(boolean flg) {
        this.flg = flg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
