/*
 * Carries the data of a reimbursement form: ids and names for the company, cost and profit
 * centres, operator and first-level cost type, then limits, reason, urgency, payment and budget
 * values, amounts, three option lists, images and cost lines. Every field is a plain value read
 * and written through its getter and setter, and none is checked against or derived from another.
 * ReimbursementDetailsBean reuses many of these names, but holds names without codes and types
 * some fields differently.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class RTSCreateBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive int, so an unset id reads as 0, whereas companyId is a boxed Integer that
         * stays null until set; unboxing it into an int without a check throws
         * NullPointerException.
         */
        private int id;
        private String reimbNo;
        private Integer companyId;
        private String companyName;
        /**
         * costCenter, profitCenter and firstCostTypeCode each sit beside a name field with its own
         * setter, so nothing keeps a code and its name consistent.
         */
        private String costCenter;
        private String costCenterName;
        private String profitCenter;
        private String profitCenterName;
        private String operatorName;
        private String firstCostTypeCode;
        private String firstCostTypeName;
        /**
         * Held as an int here, while ReimbursementDetailsBean holds the field of the same name as
         * a String, so copying between them needs a conversion.
         */
        private int enclosureCount;
        /**
         * An int, not a boolean; any mapping of its values to meanings lives outside this class.
         */
        private int isVat;
        /**
         * Both limits are plain ints defaulting to 0; nothing in this class compares them against
         * imgUrlList or reason, so any cap is applied by the caller.
         */
        private int imgUpperLimit;
        private int reasonUpperLimit;
        private String reason;
        /**
         * emergencyLevel and emergencyLevelDesc are set independently, so changing the level does
         * not refresh its description.
         */
        private String emergencyLevel;
        private String emergencyLevelDesc;
        /**
         * A primitive long, so it reads as 0 when unset; this class does not fix its unit or
         * format it.
         */
        private long paymentDate;
        /**
         * budgetYearList and centralizedDepartmentList are held separately, and nothing here
         * checks that budgetYear or centralizedDepartment is one of their entries.
         */
        private String budgetYear;
        private String centralizedDepartment;
        /**
         * Both amounts are Strings, so arithmetic or comparison needs parsing, and a null or
         * non-numeric value must be handled where they are parsed.
         */
        private String reimbAmount;
        private String paymentAmount;
        /**
         * The option lists stay null until set, so callers handle null as well as empty.
         */
        private List<ComponentOptions> payLevelList;
        private List<ComponentOptions> budgetYearList;
        private List<ComponentOptions> centralizedDepartmentList;
        /**
         * Image and cost line lists are stored as the exact references passed to the setters and
         * returned as-is, so changes made through either reference show through the other.
         */
        private List<PicUpBean> imgUrlList;
        private List<CostBillBean> costInfoList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReimbNo() {
            return reimbNo;
        }

        public void setReimbNo(String reimbNo) {
            this.reimbNo = reimbNo;
        }

        public Integer getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Integer companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCostCenter() {
            return costCenter;
        }

        public void setCostCenter(String costCenter) {
            this.costCenter = costCenter;
        }

        public String getCostCenterName() {
            return costCenterName;
        }

        public void setCostCenterName(String costCenterName) {
            this.costCenterName = costCenterName;
        }

        public String getProfitCenter() {
            return profitCenter;
        }

        public void setProfitCenter(String profitCenter) {
            this.profitCenter = profitCenter;
        }

        public String getProfitCenterName() {
            return profitCenterName;
        }

        public void setProfitCenterName(String profitCenterName) {
            this.profitCenterName = profitCenterName;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getFirstCostTypeCode() {
            return firstCostTypeCode;
        }

        public void setFirstCostTypeCode(String firstCostTypeCode) {
            this.firstCostTypeCode = firstCostTypeCode;
        }

        public String getFirstCostTypeName() {
            return firstCostTypeName;
        }

        public void setFirstCostTypeName(String firstCostTypeName) {
            this.firstCostTypeName = firstCostTypeName;
        }

        public int getEnclosureCount() {
            return enclosureCount;
        }

        public void setEnclosureCount(int enclosureCount) {
            this.enclosureCount = enclosureCount;
        }

        public int getIsVat() {
            return isVat;
        }

        public void setIsVat(int isVat) {
            this.isVat = isVat;
        }

        public int getImgUpperLimit() {
            return imgUpperLimit;
        }

        public void setImgUpperLimit(int imgUpperLimit) {
            this.imgUpperLimit = imgUpperLimit;
        }

        public int getReasonUpperLimit() {
            return reasonUpperLimit;
        }

        public void setReasonUpperLimit(int reasonUpperLimit) {
            this.reasonUpperLimit = reasonUpperLimit;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getEmergencyLevel() {
            return emergencyLevel;
        }

        public void setEmergencyLevel(String emergencyLevel) {
            this.emergencyLevel = emergencyLevel;
        }

        public String getEmergencyLevelDesc() {
            return emergencyLevelDesc;
        }

        public void setEmergencyLevelDesc(String emergencyLevelDesc) {
            this.emergencyLevelDesc = emergencyLevelDesc;
        }

        public long getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(long paymentDate) {
            this.paymentDate = paymentDate;
        }

        public String getBudgetYear() {
            return budgetYear;
        }

        public void setBudgetYear(String budgetYear) {
            this.budgetYear = budgetYear;
        }

        public String getCentralizedDepartment() {
            return centralizedDepartment;
        }

        public void setCentralizedDepartment(String centralizedDepartment) {
            this.centralizedDepartment = centralizedDepartment;
        }

        public String getReimbAmount() {
            return reimbAmount;
        }

        public void setReimbAmount(String reimbAmount) {
            this.reimbAmount = reimbAmount;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public List<ComponentOptions> getPayLevelList() {
            return payLevelList;
        }

        public void setPayLevelList(List<ComponentOptions> payLevelList) {
            this.payLevelList = payLevelList;
        }

        public List<ComponentOptions> getBudgetYearList() {
            return budgetYearList;
        }

        public void setBudgetYearList(List<ComponentOptions> budgetYearList) {
            this.budgetYearList = budgetYearList;
        }

        public List<ComponentOptions> getCentralizedDepartmentList() {
            return centralizedDepartmentList;
        }

        public void setCentralizedDepartmentList(List<ComponentOptions> centralizedDepartmentList) {
            this.centralizedDepartmentList = centralizedDepartmentList;
        }

        public List<PicUpBean> getImgUrlList() {
            return imgUrlList;
        }

        public void setImgUrlList(List<PicUpBean> imgUrlList) {
            this.imgUrlList = imgUrlList;
        }

        public List<CostBillBean> getCostInfoList() {
            return costInfoList;
        }

        public void setCostInfoList(List<CostBillBean> costInfoList) {
            this.costInfoList = costInfoList;
        }
    }
}
