/*
 * Holds one invitee or staff record for an edit form, wrapped as the data field of a response
 * bean. Most members are plain getters and setters that store and return values unchanged.
 * getInviteePosition and getInviteePositionLevel substitute "-1" whenever the stored value is null
 * or of length 0, so those two getters never return null or an empty string, even though their
 * setters accept both. Paired code, name and id fields (cost centre, profit centre, company,
 * department) are set separately, and nothing here keeps a pair in step.
 */
package com.daltaza.fkb.saas.android.bean;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class EditChildManagerBean extends BaseBean {

    /**
     * Null until setData; getData returns that same reference.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One editable record; int, long and boolean fields read as 0 or false, and strings as null,
     * until set.
     */
    public static class DataBean {

        /**
         * Defaults to 0 when never set; the setter accepts any int without a range check.
         */
        private int checkStatus;//审核状态

        /**
         * checkDate and inviteeDate are raw long values that default to 0; no unit is fixed in
         * this class.
         */
        private long checkDate;

        /**
         * Code and name are stored separately, so setting costCenterCode leaves costCenterName
         * unchanged; the same holds for profitCenterCode and profitCenterName.
         */
        private String costCenterCode;
        private String costCenterName;

        private int id;
        private String inviteeCard;
        private String inviteeCompany;
        private long inviteeDate;
        private String inviteeDepartment;
        private String inviteeEMail;
        private String inviteeMobile;
        private String inviteeName;
        private String inviteePosition;//职位层级
        private String inviteePositionLevel;//职位职级
        private String inviteePositionLevelName;
        /**
         * Defaults to 0 and is stored as given, separately from the record's own id.
         */
        private int inviterId;
        private String profitCenterCode;
        private String profitCenterName;
        private String inviteePositionName;//职位名称
        /**
         * These ids sit alongside the inviteeCompany and inviteeDepartment strings with no link
         * between them, so an id and its name can disagree if only one is updated.
         */
        private int inviteeCompanyId; //员工所属公司ID
        private int inviteeDepartmentId; //员工部门ID

        private String initPwd;  //初始密码
        private String supplierNo; //供应商编号


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInviterId() {
            return inviterId;
        }

        public void setInviterId(int inviterId) {
            this.inviterId = inviterId;
        }

        public String getInviteeCompany() {
            return inviteeCompany;
        }

        public void setInviteeCompany(String inviteeCompany) {
            this.inviteeCompany = inviteeCompany;
        }

        public String getInviteeDepartment() {
            return inviteeDepartment;
        }

        public void setInviteeDepartment(String inviteeDepartment) {
            this.inviteeDepartment = inviteeDepartment;
        }

        public long getInviteeDate() {
            return inviteeDate;
        }

        public void setInviteeDate(long inviteeDate) {
            this.inviteeDate = inviteeDate;
        }

        public String getInviteeName() {
            return inviteeName;
        }

        public void setInviteeName(String inviteeName) {
            this.inviteeName = inviteeName;
        }

        public String getInviteeCard() {
            return inviteeCard;
        }

        public void setInviteeCard(String inviteeCard) {
            this.inviteeCard = inviteeCard;
        }

        public String getInviteeMobile() {
            return inviteeMobile;
        }

        public void setInviteeMobile(String inviteeMobile) {
            this.inviteeMobile = inviteeMobile;
        }

        /**
         * TextUtils.isEmpty is true for null or a zero-length string. A stored null or ""
         * therefore reads back as "-1", and "3" reads back as "3". A single space " " also comes
         * back unchanged, because it has length 1.
         */
        public String getInviteePosition() {
            return TextUtils.isEmpty(inviteePosition)?"-1":inviteePosition;
        }

        /**
         * Stores the value as given, so reading it back differs from what was set whenever the
         * value is null or empty.
         */
        public void setInviteePosition(String inviteePosition) {
            this.inviteePosition = inviteePosition;
        }

        public String getInviteePositionName() {
            return inviteePositionName;
        }

        public void setInviteePositionName(String inviteePositionName) {
            this.inviteePositionName = inviteePositionName;
        }

        /**
         * Uses the same rule as getInviteePosition: a null or "" level reads as "-1", and any
         * non-empty string, whitespace included, is returned as is.
         */
        public String getInviteePositionLevel() {
            return TextUtils.isEmpty(inviteePositionLevel)?"-1": inviteePositionLevel;
        }

        /**
         * Accepts null or empty, which the getter then reports as "-1".
         */
        public void setInviteePositionLevel(String inviteePositionLevel) {
            this.inviteePositionLevel = inviteePositionLevel;
        }

        public String getInviteePositionLevelName() {
            return inviteePositionLevelName;
        }

        public void setInviteePositionLevelName(String inviteePositionLevelName) {
            this.inviteePositionLevelName = inviteePositionLevelName;
        }

        public String getInviteeEMail() {
            return inviteeEMail;
        }

        public void setInviteeEMail(String inviteeEMail) {
            this.inviteeEMail = inviteeEMail;
        }

        public String getInitPwd() {
            return initPwd;
        }

        public void setInitPwd(String initPwd) {
            this.initPwd = initPwd;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public long getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(long checkDate) {
            this.checkDate = checkDate;
        }

        public int getInviteeDepartmentId() {
            return inviteeDepartmentId;
        }

        public void setInviteeDepartmentId(int inviteeDepartmentId) {
            this.inviteeDepartmentId = inviteeDepartmentId;
        }

        public String getProfitCenterCode() {
            return profitCenterCode;
        }

        public void setProfitCenterCode(String profitCenterCode) {
            this.profitCenterCode = profitCenterCode;
        }

        public String getCostCenterCode() {
            return costCenterCode;
        }

        public void setCostCenterCode(String costCenterCode) {
            this.costCenterCode = costCenterCode;
        }

        public int getInviteeCompanyId() {
            return inviteeCompanyId;
        }

        public void setInviteeCompanyId(int inviteeCompanyId) {
            this.inviteeCompanyId = inviteeCompanyId;
        }

        public String getProfitCenterName() {
            return profitCenterName;
        }

        public void setProfitCenterName(String profitCenterName) {
            this.profitCenterName = profitCenterName;
        }

        public String getCostCenterName() {
            return costCenterName;
        }

        public void setCostCenterName(String costCenterName) {
            this.costCenterName = costCenterName;
        }

        public String getSupplierNo() {
            return supplierNo;
        }

        public void setSupplierNo(String supplierNo) {
            this.supplierNo = supplierNo;
        }
    }
}
