/*
 * Holds one reimbursement record as a serializable set of fields with getters and setters and no
 * logic. Every String field starts as an empty string, so a freshly built instance returns ""
 * rather than null from its getters until a setter stores something else, and id starts at 0.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure and adding or
 * removing members changes it.
 */
public class Reimbursement implements Serializable {

    private long id;
    /**
     * 报销单编号
     */
    private String reimbNo = "";
    /**
     * 成本类型一级分类
     */
    private String firstCostTypeCode = "";

    /**
     * This accessor pair sits above the createDate declaration; Java resolves fields at class
     * level, so the order has no effect.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private String submitDate = "";
    private String createDate = "";
    private String reimbAmount = "";
    private String reimbStatus = "";//报销单状态

    private String firstCostTypeName = "";


    private String reimbStatusDesc = "";

    public String getReimbStatusDesc() {
        return reimbStatusDesc;
    }

    public void setReimbStatusDesc(String reimbStatusDesc) {
        this.reimbStatusDesc = reimbStatusDesc;
    }

    public String getReimbStatusColor() {
        return reimbStatusColor;
    }

    public void setReimbStatusColor(String reimbStatusColor) {
        this.reimbStatusColor = reimbStatusColor;
    }

    private String reimbStatusColor = "";

    public String getReimbNo() {
        return reimbNo;
    }

    /**
     * Stores the argument as given, so passing null replaces the empty-string default with null.
     */
    public void setReimbNo(String reimbNo) {
        this.reimbNo = reimbNo;
    }

    public String getFirstCostTypeCode() {
        return firstCostTypeCode;
    }

    public void setFirstCostTypeCode(String firstCostTypeCode) {
        this.firstCostTypeCode = firstCostTypeCode;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getReimbAmount() {
        return reimbAmount;
    }

    public void setReimbAmount(String reimbAmount) {
        this.reimbAmount = reimbAmount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReimbStatus() {
        return reimbStatus;
    }

    public void setReimbStatus(String reimbStatus) {
        this.reimbStatus = reimbStatus;
    }

    public String getFirstCostTypeName() {
        return firstCostTypeName;
    }

    public void setFirstCostTypeName(String firstCostTypeName) {
        this.firstCostTypeName = firstCostTypeName;
    }


}
