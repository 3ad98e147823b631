/*
 * Response model for account information: the base bean's fields plus a data object with the
 * user's type, status, organisation, department, email, mobile, name and a numeric sex code. Both
 * classes are declared Serializable, so they can be placed in Intent extras or Bundles.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class AccountInfo extends BaseBean implements Serializable {
    /**
     * Null until set; readers of getData must handle a response without data.
     */
    private AccountInfo.DataBean data;

    public AccountInfo.DataBean getData() {
        return data;
    }

    public void setData(AccountInfo.DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer AccountInfo instance.
     */
    public static class DataBean implements Serializable {
        /**
         * Type and status are kept as text, not numbers.
         */
        private String userType;
        private String userStatus;
        private String orgName;
        private String department;
        private String email;
        /**
         * Kept as a String, so leading zeros and a leading plus sign survive.
         */
        private String mobile;
        private String userName;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int sex;

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

    }

}
