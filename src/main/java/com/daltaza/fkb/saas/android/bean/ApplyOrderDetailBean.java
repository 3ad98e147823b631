/*
 * Holds the detail of one apply order as plain mutable objects. The outer bean carries a single
 * ResultBean, which holds order fields, permission flags, two lists and a nested
 * TripInfoDetailBean. Every accessor stores or returns its field directly, with no defaults,
 * copies or checks, so unset objects and lists read back as null, primitive flags as false and
 * numbers as 0. Nothing here combines the flags, so callers read each one on its own.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

/**
 * Its only field is result, which is null until setResult is called, so a chain such as
 * getResult().getOrderNo() needs a null check first.
 */
public class ApplyOrderDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Order detail whose getters, unlike those of the list row in ApplyListBean, supply no
     * fallbacks, so a missing nested object or list stays null.
     */
    public static class ResultBean {

        /**
         * All flags here are primitive booleans, so a flag that was never set reads as false and
         * cannot be told apart from an explicit false.
         */
        private boolean canCopy;
        private boolean canEdit;
        private boolean flowIsOK;
        private String orderNo;
        /**
         * batchNo and changed are ints with no range checks, so any value is accepted.
         */
        private int batchNo;
        private long endDate;
        private long startDate;
        private String travelCityName;
        private String proposerName;
        private String reason;
        private String accompanyName;
        private boolean canExportPdf;
        /**
         * Held as a String rather than a boolean, so any truth test on it is a string comparison
         * made by the caller.
         */
        private String isUrgentTrip;
        private int changed;
        /**
         * Both lists hold element types defined outside this class; they are stored and returned
         * by reference and may be null.
         */
        private List<NodeHisListBean> flowNodeHisVoList;
        private List<SystemCheckListBean> bizTripRiskTaskMsgDetailDtoList;

        private String flowStatusDesc;//审批状态文案

        private boolean showFlowHis;//true审批流程显示在前  false订单跟踪显示在前
        private boolean canModify;//修改、修改日志
        private boolean canTB;//加签、转审、转交、退回、退回制单、驳回制单
        private boolean canOverBooking;//订阅功能
        private boolean canViewOverBooking;//查看订阅时间
        private boolean canBook;//订火车票、飞机票
        private boolean canCancel;//作废
        private boolean pushReimbursement;//查看是否可以生成报销单

        /**
         * Nested detail object that stays null when absent, because getTripInfoDetail has no
         * fallback.
         */
        private TripInfoDetailBean tripInfoDetail;
        /**
         * Set independently of pushReimbursement; this class does not relate the two flags.
         */
        private boolean  canGoToReimbursement;
        private boolean  canGoToPunchIn;

        public TripInfoDetailBean getTripInfoDetail() {
            return tripInfoDetail;
        }

        public void setTripInfoDetail(TripInfoDetailBean tripInfoDetail) {
            this.tripInfoDetail = tripInfoDetail;
        }

        public boolean isCanGoToReimbursement() {
            return canGoToReimbursement;
        }

        public void setCanGoToReimbursement(boolean canGoToReimbursement) {
            this.canGoToReimbursement = canGoToReimbursement;
        }

        public boolean isCanBook() {
            return canBook;
        }

        public void setCanBook(boolean canBook) {
            this.canBook = canBook;
        }

        public boolean isCanCancel() {
            return canCancel;
        }

        public void setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
        }

        public boolean isCanGoToPunchIn() {
            return canGoToPunchIn;
        }

        public void setCanGoToPunchIn(boolean canGoToPunchIn) {
            this.canGoToPunchIn = canGoToPunchIn;
        }

        /**
         * The getter name keeps the field's own "is" prefix, which gives isFlowIsOK.
         */
        public boolean isFlowIsOK() {
            return flowIsOK;
        }

        public void setFlowIsOK(boolean flowIsOK) {
            this.flowIsOK = flowIsOK;
        }

        public String getFlowStatusDesc() {
            return flowStatusDesc;
        }

        public void setFlowStatusDesc(String flowStatusDesc) {
            this.flowStatusDesc = flowStatusDesc;
        }

        public boolean isShowFlowHis() {
            return showFlowHis;
        }

        public void setShowFlowHis(boolean showFlowHis) {
            this.showFlowHis = showFlowHis;
        }

        public boolean isCanCopy() {
            return canCopy;
        }

        public void setCanCopy(boolean canCopy) {
            this.canCopy = canCopy;
        }

        public boolean isCanModify() {
            return canModify;
        }

        public void setCanModify(boolean canModify) {
            this.canModify = canModify;
        }

        public boolean isCanTB() {
            return canTB;
        }

        public void setCanTB(boolean canTB) {
            this.canTB = canTB;
        }

        public boolean isCanOverBooking() {
            return canOverBooking;
        }

        public void setCanOverBooking(boolean canOverBooking) {
            this.canOverBooking = canOverBooking;
        }

        public boolean isCanViewOverBooking() {
            return canViewOverBooking;
        }

        public void setCanViewOverBooking(boolean canViewOverBooking) {
            this.canViewOverBooking = canViewOverBooking;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(int batchNo) {
            this.batchNo = batchNo;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getTravelCityName() {
            return travelCityName;
        }

        public void setTravelCityName(String travelCityName) {
            this.travelCityName = travelCityName;
        }

        public String getProposerName() {
            return proposerName;
        }

        public void setProposerName(String proposerName) {
            this.proposerName = proposerName;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getAccompanyName() {
            return accompanyName;
        }

        public void setAccompanyName(String accompanyName) {
            this.accompanyName = accompanyName;
        }

        public boolean isCanExportPdf() {
            return canExportPdf;
        }

        public void setCanExportPdf(boolean canExportPdf) {
            this.canExportPdf = canExportPdf;
        }

        public boolean isCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        /**
         * Returns the stored text as is, possibly null.
         */
        public String getIsUrgentTrip() {
            return isUrgentTrip;
        }

        public void setIsUrgentTrip(String isUrgentTrip) {
            this.isUrgentTrip = isUrgentTrip;
        }


        public int getChanged() {
            return changed;
        }

        public void setChanged(int changed) {
            this.changed = changed;
        }

        /**
         * Returns the stored list itself, so edits made through it change this bean.
         */
        public List<NodeHisListBean> getFlowNodeHisVoList() {
            return flowNodeHisVoList;
        }

        public void setFlowNodeHisVoList(List<NodeHisListBean> flowNodeHisVoList) {
            this.flowNodeHisVoList = flowNodeHisVoList;
        }


        /**
         * Same by-reference behaviour as the node history list: no copy is made, and the result is
         * null when the list was never set.
         */
        public List<SystemCheckListBean> getBizTripRiskTaskMsgDetailDtoList() {
            return bizTripRiskTaskMsgDetailDtoList;
        }

        public void setBizTripRiskTaskMsgDetailDtoList(List<SystemCheckListBean> bizTripRiskTaskMsgDetailDtoList) {
            this.bizTripRiskTaskMsgDetailDtoList = bizTripRiskTaskMsgDetailDtoList;
        }


        /**
         * A plain stored flag; setting it changes nothing else in this bean.
         */
        public boolean isPushReimbursement() {
            return pushReimbursement;
        }

        public void setPushReimbursement(boolean pushReimbursement) {
            this.pushReimbursement = pushReimbursement;
        }


        /**
         * Nested record of paging counters, identifiers, a content string and a creation time,
         * each stored exactly as set.
         */
        public static class TripInfoDetailBean {
            /**
             * The paging counters default to 0 and are neither validated nor derived from each
             * other.
             */
            private int pageSize;
            private int pageIndex;
            private int usePage;
            private int start;
            private int id;
            /**
             * relationId is a String while id and templateId are ints, and no conversion happens
             * between them.
             */
            private String relationId;
            private int templateId;
            /**
             * The content is kept as one raw string and is not parsed here.
             */
            private String dtContent;
            /**
             * Creation time as a raw long, which is 0 when never set.
             */
            private long createTime;


            public int getPageSize() {
                return pageSize;
            }
            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }


            public int getPageIndex() {
                return pageIndex;
            }

            public void setPageIndex(int pageIndex) {
                this.pageIndex = pageIndex;
            }

            public int getUsePage() {
                return usePage;
            }

            public void setUsePage(int usePage) {
                this.usePage = usePage;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRelationId() {
                return relationId;
            }

            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }

            public int getTemplateId() {
                return templateId;
            }

            public void setTemplateId(int templateId) {
                this.templateId = templateId;
            }

            public String getDtContent() {
                return dtContent;
            }

            public void setDtContent(String dtContent) {
                this.dtContent = dtContent;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
