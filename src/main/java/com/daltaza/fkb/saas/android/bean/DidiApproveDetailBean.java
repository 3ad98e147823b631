/*
 * Holds an approval detail: batch number, company id, order number, mileage and a nested content
 * detail. The nested detail has a template id and content text. Every value is a string stored as
 * set, and nothing here parses or checks them.
 */
package com.daltaza.fkb.saas.android.bean;

/**
 * 滴滴详情
 */

public class DidiApproveDetailBean {

    private String batchNo;
    private String companyId;
    private DtContentDetailBean dtContentDetail;
    private String orderNo;
    /**
     * Mileage is text, so numeric use needs parsing, and the caller must handle null or
     * non-numeric values.
     */
    private String mileage;

    public DtContentDetailBean getDtContentDetail() {
        return dtContentDetail;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMileage() {
        return mileage;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDtContentDetail(DtContentDetailBean dtContentDetail) {
        this.dtContentDetail = dtContentDetail;
    }


    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public static class DtContentDetailBean {

        /**
         * These two fields have package access rather than private, so code in the same package
         * can read and write them directly without the setters.
         */
        String templateId;
        String dtContent;

        public String getDtContent() {
            return dtContent;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setDtContent(String dtContent) {
            this.dtContent = dtContent;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }


    }
}
