/*
 * Holds the details of one invoice: amount, type, id, cost id, tax amount, image URL, tax rate and
 * a list of VerifyStatusBean check statuses. Every value, amounts and rate included, is kept as a
 * String. Any arithmetic therefore needs parsing first, and the caller must handle a null or
 * non-numeric value. The class is Serializable, so the whole object, list included, goes through
 * Java serialization.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class BillItemData implements Serializable {
    private String invoiceAmount;
    private String invoiceType;
    private String invoiceId;
    private String costId;
    private String invoiceTaxAmount;
    private String imageUrl;
    private String taxRate;
    private List<VerifyStatusBean> invoiceCheckStatusList;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public List<VerifyStatusBean> getInvoiceCheckStatusList() {
        return invoiceCheckStatusList;
    }

    public void setInvoiceCheckStatusList(List<VerifyStatusBean> invoiceCheckStatusList) {
        this.invoiceCheckStatusList = invoiceCheckStatusList;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * getId and setId are a second name for invoiceId. Calling setId("A") and then getInvoiceId()
     * returns "A", so both pairs read and write one field.
     */
    public String getId() {
        return invoiceId;
    }

    public void setId(String id) {
        this.invoiceId = id;
    }

    public String getInvoiceTaxAmount() {
        return invoiceTaxAmount;
    }

    public void setInvoiceTaxAmount(String invoiceTaxAmount) {
        this.invoiceTaxAmount = invoiceTaxAmount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Prints every field and renders the check status list through the list's own toString. Fields
     * that were never set print as the word null.
     */
    @Override
    public String toString() {
        return "BillItemData{" +
                "invoiceAmount='" + invoiceAmount + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                ", costId='" + costId + '\'' +
                ", invoiceTaxAmount='" + invoiceTaxAmount + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", taxRate='" + taxRate + '\'' +
                ", invoiceCheckStatusList=" + invoiceCheckStatusList +
                '}';
    }
}
