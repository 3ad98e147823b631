/*
 * Holds a page of reimbursement records: ReimburseListBean extends BaseBean and carries one
 * DataBean, which pairs a list of ResultBean records with an int totalSize. Each ResultBean holds
 * order, status, amount and date fields, plus an optional nested BizTripInfoVoBean with its own
 * city and dates. Callers reach a record through getData().getList().get(i). Every nested level
 * implements Serializable, so the whole graph can go through Java serialization.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ReimburseListBean extends BaseBean implements Serializable {
    private ReimburseListBean.DataBean data;

    public ReimburseListBean.DataBean getData() {
        return data;
    }

    public void setData(ReimburseListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The list of records is null until setList is called, so callers must check it before
         * iterating.
         */
        private List<ReimburseListBean.DataBean.ResultBean> list;
        /**
         * totalSize is stored separately from list and is not derived from it, so getTotalSize can
         * differ from getList().size(). It reads 0 when unset.
         */
        private int totalSize;

        public List<ReimburseListBean.DataBean.ResultBean> getList() {
            return list;
        }

        public void setList(List<ReimburseListBean.DataBean.ResultBean> list) {
            this.list = list;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public static class ResultBean implements Serializable {
            private String orderNo;
            /**
             * auditState and statusDesc are separate Strings; neither is computed from the other.
             */
            private String auditState;
            private String reimbursementName;
            private String tripTypeStr;
            private String travelCityName;
            /**
             * startDate and endDate are longs. The class does not convert them, so their unit is
             * whatever the setter was given.
             */
            private long startDate;
            private long endDate;
            /**
             * totalAmount is a double holding the amount as given; no rounding or currency
             * handling happens here.
             */
            private double totalAmount;
            private String statusDesc;
            /**
             * statusDescColour is stored as a String; this class does not parse it into a colour
             * value.
             */
            private String statusDescColour;
            /**
             * unread is kept as a String, not a boolean, so any test on it must compare text. An
             * unset value is null.
             */
            private String unread;
            private int reimType;
            /**
             * This is a primitive boolean defaulting to false, so a record never given this flag
             * reads false from getCanShowCancel.
             */
            private boolean canShowCancel;
            /**
             * supplySubmitType, riskLevel and reimType are ints with no range checks here; unset,
             * they read 0.
             */
            private int supplySubmitType;
            private int riskLevel;
            /**
             * The record holds travelCityName, startDate and endDate both on itself and inside
             * bizTripInfoVo. The two copies are separate fields, and nothing here keeps them in
             * step.
             */
            private ReimburseListBean.DataBean.ResultBean.BizTripInfoVoBean bizTripInfoVo;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getAuditState() {
                return auditState;
            }

            public void setAuditState(String auditState) {
                this.auditState = auditState;
            }

            public String getReimbursementName() {
                return reimbursementName;
            }

            public void setReimbursementName(String reimbursementName) {
                this.reimbursementName = reimbursementName;
            }

            public String getTripTypeStr() {
                return tripTypeStr;
            }

            public void setTripTypeStr(String tripTypeStr) {
                this.tripTypeStr = tripTypeStr;
            }

            public String getTravelCityName() {
                return travelCityName;
            }

            public void setTravelCityName(String travelCityName) {
                this.travelCityName = travelCityName;
            }

            public long getStartDate() {
                return startDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public String getStatusDescColour() {
                return statusDescColour;
            }

            public void setStatusDescColour(String statusDescColour) {
                this.statusDescColour = statusDescColour;
            }

            public String getUnread() {
                return unread;
            }

            public void setUnread(String unread) {
                this.unread = unread;
            }

            public int getReimType() {
                return reimType;
            }

            public void setReimType(int reimType) {
                this.reimType = reimType;
            }

            public boolean getCanShowCancel() {
                return canShowCancel;
            }

            public void setCanShowCancel(boolean canShowCancel) {
                this.canShowCancel = canShowCancel;
            }

            public int getSupplySubmitType() {
                return supplySubmitType;
            }

            public void setSupplySubmitType(int supplySubmitType) {
                this.supplySubmitType = supplySubmitType;
            }

            public int getRiskLevel() {
                return riskLevel;
            }

            public void setRiskLevel(int riskLevel) {
                this.riskLevel = riskLevel;
            }

            public ReimburseListBean.DataBean.ResultBean.BizTripInfoVoBean getBizTripInfoVo() {
                return bizTripInfoVo;
            }

            public void setBizTripInfoVo(ReimburseListBean.DataBean.ResultBean.BizTripInfoVoBean bizTripInfoVo) {
                this.bizTripInfoVo = bizTripInfoVo;
            }

            /**
             * Nested trip detail with its own city and date fields. getBizTripInfoVo returns null
             * when none was set, so callers must check for null before reading these fields.
             */
            public static class BizTripInfoVoBean implements Serializable {
                private String travelCityName;
                private long startDate;
                private long endDate;

                public String getTravelCityName() {
                    return travelCityName;
                }

                public void setTravelCityName(String travelCityName) {
                    this.travelCityName = travelCityName;
                }

                public long getStartDate() {
                    return startDate;
                }

                public void setStartDate(long startDate) {
                    this.startDate = startDate;
                }

                public long getEndDate() {
                    return endDate;
                }

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
                }

            }

        }

    }

}
