/*
 * Bundles several lists and settings under one data object: payees typed as ApplyDetailBean's
 * option bean, users typed as ActType, a Boolean flag and two small value and data holders.
 * Callers reach every part through getData(). Each nested holder declared here implements
 * Serializable, as the outer bean does.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ReimbursementListBean extends BaseBean implements Serializable {
    private ReimbursementListBean.DataBean data;

    public ReimbursementListBean.DataBean getData() {
        return data;
    }

    public void setData(ReimbursementListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * payeeList reuses the option type nested in ApplyDetailBean rather than declaring its
         * own, so a change to that type changes what this list holds.
         */
        private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> payeeList;
        private List<ActType> userList;
        /**
         * trainFoodFlag is a boxed Boolean, unlike the primitive flags in the sibling beans, so it
         * reads null when unset. Unboxing a null value in a boolean context throws
         * NullPointerException.
         */
        private Boolean trainFoodFlag;
        private ReimbursementListBean.DataBean.CostMemoryTypeBean costMemoryType;
        private ReimbursementListBean.DataBean.FeeMemoryTypeBean feeMemoryType;

        public List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> getPayeeList() {
            return payeeList;
        }

        public void setPayeeList(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> payeeList) {
            this.payeeList = payeeList;
        }

        public List<ActType> getUserList() {
            return userList;
        }

        public void setUserList(List<ActType> userList) {
            this.userList = userList;
        }

        public Boolean getTrainFoodFlag() {
            return trainFoodFlag;
        }

        public void setTrainFoodFlag(Boolean trainFoodFlag) {
            this.trainFoodFlag = trainFoodFlag;
        }

        public ReimbursementListBean.DataBean.CostMemoryTypeBean getCostMemoryType() {
            return costMemoryType;
        }

        public void setCostMemoryType(ReimbursementListBean.DataBean.CostMemoryTypeBean costMemoryType) {
            this.costMemoryType = costMemoryType;
        }

        public ReimbursementListBean.DataBean.FeeMemoryTypeBean getFeeMemoryType() {
            return feeMemoryType;
        }

        public void setFeeMemoryType(ReimbursementListBean.DataBean.FeeMemoryTypeBean feeMemoryType) {
            this.feeMemoryType = feeMemoryType;
        }

        /**
         * Holds a value string and a data string. It has the same shape as FeeMemoryTypeBean but
         * is a distinct type, so neither can be assigned to the other.
         */
        public static class CostMemoryTypeBean implements Serializable {
            private String value;
            private String data;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

        }

        /**
         * Declares data before value, the reverse of CostMemoryTypeBean. Java serialization
         * matches fields by name, so the order does not affect it.
         */
        public static class FeeMemoryTypeBean implements Serializable {
            private String data;
            private String value;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }

    }

}
