/*
 * Carries a reimbursement's details: two action flags, the names of company, cost centre, operator
 * and first-level cost type, attachment count, reason, urgency, payment and budget values,
 * amounts, images, cost lines, approval entries and system check results. Compared with
 * RTSCreateBean it keeps names without their codes, emergencyLevelDesc without emergencyLevel, and
 * no limits or option lists, so an RTSCreateBean cannot be rebuilt from it alone.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ReimbursementDetailsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive flags that read false when unset; only their setters change them.
         */
        private boolean edit;
        private boolean cancel;
        /**
         * Only names are held for company and cost centre; there is no id or code field beside
         * them.
         */
        private String companyName;
        private String costCenterName;
        private String operatorName;
        private String firstCostTypeName;
        /**
         * A String here but an int in RTSCreateBean, so values moving between the two beans need
         * converting, and a non-numeric string would fail to parse.
         */
        private String enclosureCount;
        /**
         * An int whose values carry no meaning inside this class; it reads 0 when unset.
         */
        private int isVat;
        private String reason;
        private String emergencyLevelDesc;
        /**
         * Primitive long, reading 0 when unset; nothing here fixes its unit or formats it.
         */
        private long paymentDate;
        private String budgetYear;
        private String centralizedDepartment;
        /**
         * Amounts are Strings, so any sum or comparison parses them first and must handle null or
         * non-numeric text.
         */
        private String reimbAmount;
        private String paymentAmount;
        /**
         * The four lists are stored and returned by reference and stay null until set, so readers
         * check for null before iterating.
         */
        private List<PicUpBean> imgUrlList;
        private List<CostBillBean> costInfoList;
        /**
         * Elements are NodeHisListBean values; this class does not order or filter them.
         */
        private List<NodeHisListBean> approvalList;
        /**
         * Each SystemCheckListBean element holds an int type and a status description.
         */
        private List<SystemCheckListBean> systemCheckList;

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isCancel() {
            return cancel;
        }

        public void setCancel(boolean cancel) {
            this.cancel = cancel;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCostCenterName() {
            return costCenterName;
        }

        public void setCostCenterName(String costCenterName) {
            this.costCenterName = costCenterName;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getFirstCostTypeName() {
            return firstCostTypeName;
        }

        public void setFirstCostTypeName(String firstCostTypeName) {
            this.firstCostTypeName = firstCostTypeName;
        }

        public String getEnclosureCount() {
            return enclosureCount;
        }

        public void setEnclosureCount(String enclosureCount) {
            this.enclosureCount = enclosureCount;
        }

        public int getIsVat() {
            return isVat;
        }

        public void setIsVat(int isVat) {
            this.isVat = isVat;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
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

        public List<NodeHisListBean> getApprovalList() {
            return approvalList;
        }

        public void setApprovalList(List<NodeHisListBean> approvalList) {
            this.approvalList = approvalList;
        }

        public List<SystemCheckListBean> getSystemCheckList() {
            return systemCheckList;
        }

        public void setSystemCheckList(List<SystemCheckListBean> systemCheckList) {
            this.systemCheckList = systemCheckList;
        }
    }
}
