/*
 * Holds one staff member's profile as a two-level object. The outer bean adds a single data field
 * to what it inherits from BaseBean. The nested DataBean keeps the profile values as plain getter
 * and setter pairs. Nothing is computed or checked, so each getter returns exactly what was last
 * stored in its field.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

/**
 * Implementing Serializable makes Java serialization write the data field as well, so DataBean
 * must stay Serializable. No serialVersionUID is declared, so the runtime derives one from the
 * class shape. Adding or removing a field then makes copies serialized before that change fail to
 * read back.
 */
public class StaffDetailsBean extends BaseBean implements Serializable {
    /**
     * Stays null until setData runs or the field is otherwise assigned, so callers of getData must
     * handle a missing profile.
     */
    private StaffDetailsBean.DataBean data;

    public StaffDetailsBean.DataBean getData() {
        return data;
    }

    public void setData(StaffDetailsBean.DataBean data) {
        this.data = data;
    }

    /**
     * Text values such as names, codes, mobile and email are kept as String and never validated
     * here, so an empty or null string passes through unchanged.
     */
    public static class DataBean implements Serializable {
        private String userName;
        private String mobile;
        /**
         * profitCenterName and profitCenter are independent fields, and the same holds for
         * costCenterName and costCenter. The bean never keeps a name in step with its code, so
         * changing one leaves the other as it was.
         */
        private String profitCenterName;
        private String profitCenter;
        private String costCenterName;
        private String costCenter;
        private String supplierNum;
        private String department;
        /**
         * departmentId, positionLevel, position, userStatus and customerLevel are int fields that
         * read 0 when never assigned. A 0 therefore cannot tell an absent value from a real 0; for
         * example, a profile with no department still reports departmentId 0.
         */
        private int departmentId;
        private int positionLevel;
        private String positionName;
        private String positionLevelName;
        private int position;
        private String erpAccount;
        private String email;
        private int userStatus;
        private int customerLevel;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProfitCenterName() {
            return profitCenterName;
        }

        public void setProfitCenterName(String profitCenterName) {
            this.profitCenterName = profitCenterName;
        }

        public String getProfitCenter() {
            return profitCenter;
        }

        public void setProfitCenter(String profitCenter) {
            this.profitCenter = profitCenter;
        }

        public String getCostCenterName() {
            return costCenterName;
        }

        public void setCostCenterName(String costCenterName) {
            this.costCenterName = costCenterName;
        }

        public String getCostCenter() {
            return costCenter;
        }

        public void setCostCenter(String costCenter) {
            this.costCenter = costCenter;
        }

        public String getSupplierNum() {
            return supplierNum;
        }

        public void setSupplierNum(String supplierNum) {
            this.supplierNum = supplierNum;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public int getPositionLevel() {
            return positionLevel;
        }

        public void setPositionLevel(int positionLevel) {
            this.positionLevel = positionLevel;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getPositionLevelName() {
            return positionLevelName;
        }

        public void setPositionLevelName(String positionLevelName) {
            this.positionLevelName = positionLevelName;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getErpAccount() {
            return erpAccount;
        }

        public void setErpAccount(String erpAccount) {
            this.erpAccount = erpAccount;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public int getCustomerLevel() {
            return customerLevel;
        }

        public void setCustomerLevel(int customerLevel) {
            this.customerLevel = customerLevel;
        }

    }

}
