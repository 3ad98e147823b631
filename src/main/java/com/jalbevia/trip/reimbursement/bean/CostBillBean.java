/*
 * Describes one cost entry: type code and name, status text and colour, gather name, id, enclosure
 * count, isPay string, invoice amount, payment amount and invoice check statuses. FeeListBean
 * holds a list of these under data, and CostBilllSaveResultBean holds one. Unlike most beans here,
 * it neither extends BaseBean nor implements Serializable.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.util.List;

public class CostBillBean {
    private String costTypeCode;
    private String costStatusDesc;
    private String costStatusColor;
    private String gatherName;
    private String costTypeName;
    private String id;
    private int enclosureCount;
    /**
     * isPay is a String rather than a boolean, so callers must compare its text. No default is
     * set, so it starts null.
     */
    private String isPay;
    private double invoiceAmount;
    private double payments;//支付金额
    private List<VerifyStatusBean> invoiceCheckStatusList;

    /**
     * getList and setList are the only accessors for invoiceCheckStatusList, so code reaches that
     * field under the name list.
     */
    public List<VerifyStatusBean> getList() {
        return invoiceCheckStatusList;
    }

    public void setList(List<VerifyStatusBean> list) {
        this.invoiceCheckStatusList = list;
    }

    public int getEnclosureCount() {
        return enclosureCount;
    }

    public void setEnclosureCount(int enclosureCount) {
        this.enclosureCount = enclosureCount;
    }

    public String getCostTypeCode() {
        return costTypeCode;
    }

    public void setCostTypeCode(String costTypeCode) {
        this.costTypeCode = costTypeCode;
    }

    public String getCostStatusDesc() {
        return costStatusDesc;
    }

    public void setCostStatusDesc(String costStatusDesc) {
        this.costStatusDesc = costStatusDesc;
    }

    public String getCostStatusColor() {
        return costStatusColor;
    }

    public void setCostStatusColor(String costStatusColor) {
        this.costStatusColor = costStatusColor;
    }

    public String getGatherName() {
        return gatherName;
    }

    public void setGatherName(String gatherName) {
        this.gatherName = gatherName;
    }

    public String getCostTypeName() {
        return costTypeName;
    }

    public void setCostTypeName(String costTypeName) {
        this.costTypeName = costTypeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public double getPayments() {
        return payments;
    }

    public void setPayments(double payments) {
        this.payments = payments;
    }
}
