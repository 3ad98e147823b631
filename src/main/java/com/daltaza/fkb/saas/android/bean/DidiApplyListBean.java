/*
 * Models a list response: the outer object holds one DataBean, which holds a list of ResultBean
 * rows and a totalSize count. Callers go through getData(), then getResult(), then read each row's
 * fields. Every link in that chain is null until set, so each step needs its own null check.
 * Nothing here validates or derives values, and getters hand back the stored references, so
 * changing a returned list changes the bean.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DidiApplyListBean extends BaseBean implements Serializable {
    private DidiApplyListBean.DataBean data;

    public DidiApplyListBean.DataBean getData() {
        return data;
    }

    public void setData(DidiApplyListBean.DataBean data) {
        this.data = data;
    }

    /**
     * Nested classes implement Serializable as well, because Java serialization of the outer bean
     * fails with NotSerializableException when it reaches a non-null field whose type is not
     * serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * Null until set; an empty list and a null list are different states that callers must
         * handle separately.
         */
        private List<DidiApplyListBean.DataBean.ResultBean> result;
        /**
         * A primitive int, so a count that was never set reads as 0 and cannot be told apart from
         * a real zero. It is independent of result.size(), and nothing here keeps the two in step.
         */
        private int totalSize;

        public List<DidiApplyListBean.DataBean.ResultBean> getResult() {
            return result;
        }

        public void setResult(List<DidiApplyListBean.DataBean.ResultBean> result) {
            this.result = result;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * One row of the list. status, statusName and color are held as three separate strings, so
         * nothing here maps a status to its name or color; each shows whatever was set.
         */
        public static class ResultBean implements Serializable {
            private String orderNo;
            private String status;
            private String userName;
            /**
             * A long with no unit fixed here; it reads 0 when never set.
             */
            private long useDate;
            private String fromName;
            private String toName;
            private String mileage;
            private String mileageTip;
            private String useType;
            private String statusName;
            private String color;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public long getUseDate() {
                return useDate;
            }

            public void setUseDate(long useDate) {
                this.useDate = useDate;
            }

            public String getFromName() {
                return fromName;
            }

            public void setFromName(String fromName) {
                this.fromName = fromName;
            }

            public String getToName() {
                return toName;
            }

            public void setToName(String toName) {
                this.toName = toName;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public String getMileageTip() {
                return mileageTip;
            }

            public void setMileageTip(String mileageTip) {
                this.mileageTip = mileageTip;
            }

            public String getUseType() {
                return useType;
            }

            public void setUseType(String useType) {
                this.useType = useType;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

        }

    }

}
