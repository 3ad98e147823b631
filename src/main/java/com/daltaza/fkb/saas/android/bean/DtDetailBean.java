/*
 * Carries a detail response for a single record. The outer bean holds a code string and a
 * DataBean. That DataBean gathers the record content, several permission flags, flow state,
 * risk-check messages, flow history, schedule links and trip info. Every accessor stores or
 * returns its value unchanged, and lists are kept by reference. Two fields start with preset
 * values (flowIsOK true and flowStatusDesc with preset text); everything else stays at the Java
 * default until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class DtDetailBean extends BaseBean {

    /**
     * Held as a String, so any status test against it must compare strings, not numbers.
     */
    private String code;

    /**
     * Null until setData is called; getData returns that same instance.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the detail response, combining what to show with flags for which actions are
     * offered.
     */
    public static class DataBean {

        /**
         * Null until set; the content itself sits in the nested DtContentDetailBean.
         */
        private DtContentDetailBean dtContentDetail;
        /**
         * These two initialisers mean that a DataBean built without flow values reports the flow
         * as OK and returns the preset message. Calling setFlowStatusDesc(null) replaces that text
         * with null rather than restoring the default.
         */
        private boolean flowIsOK = true;
        private String flowStatusDesc ="审批流程生成中～";
        /**
         * The five action flags (canEdit, canCancel, canUpdateBankCard, canExportPdf, showHistory)
         * read as false until their setters run.
         */
        private boolean canEdit;
        private boolean canCancel;
        private boolean canUpdateBankCard;
        private boolean canExportPdf;
        private String auditState;//状态

        private boolean showHistory;//是否展示历史

        /**
         * Each list field may be null and is stored and returned by reference, so mutating a
         * returned list changes this bean.
         */
        private List<SystemCheckListBean> bizReimRiskTaskMsgDetailDtoList;

        private List<NodeHisListBean> flowNodeHisVoList;


        private List<SubsidyRelationBean> scheduleObjs;

        private String erpStatusDesc;//ERP状态描述

        private String erpApprovalComments;//ERP审批意见

        /**
         * Reuses the nested type ApplyListBean.DataBean.ResultBean, so any change to that class
         * also changes the shape of this field.
         */
        private ApplyListBean.DataBean.ResultBean bizTripInfoVo;//出差信息


        public String getAuditState() {
            return auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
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

        public List<SystemCheckListBean> getBizReimRiskTaskMsgDetailDtoList() {
            return bizReimRiskTaskMsgDetailDtoList;
        }

        public void setBizReimRiskTaskMsgDetailDtoList(List<SystemCheckListBean> bizReimRiskTaskMsgDetailDtoList) {
            this.bizReimRiskTaskMsgDetailDtoList = bizReimRiskTaskMsgDetailDtoList;
        }

        public boolean isShowHistory() {
            return showHistory;
        }

        public void setShowHistory(boolean showHistory) {
            this.showHistory = showHistory;
        }

        public boolean isCanUpdateBankCard() {
            return canUpdateBankCard;
        }

        public void setCanUpdateBankCard(boolean canUpdateBankCard) {
            this.canUpdateBankCard = canUpdateBankCard;
        }

        public boolean isCanCancel() {
            return canCancel;
        }

        public void setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
        }


        /**
         * Returns true until setFlowIsOK(false), because of the field initialiser.
         */
        public boolean isFlowIsOK() {
            return flowIsOK;
        }

        public void setFlowIsOK(boolean flowIsOK) {
            this.flowIsOK = flowIsOK;
        }

        /**
         * Returns the preset text until a setter replaces it, including with null.
         */
        public String getFlowStatusDesc() {
            return flowStatusDesc;
        }

        public void setFlowStatusDesc(String flowStatusDesc) {
            this.flowStatusDesc = flowStatusDesc;
        }

        public List<SubsidyRelationBean> getScheduleObjs() {
            return scheduleObjs;
        }

        public void setScheduleObjs(List<SubsidyRelationBean> scheduleObjs) {
            this.scheduleObjs = scheduleObjs;
        }

        public String getErpStatusDesc() {
            return erpStatusDesc;
        }

        public void setErpStatusDesc(String erpStatusDesc) {
            this.erpStatusDesc = erpStatusDesc;
        }

        public String getErpApprovalComments() {
            return erpApprovalComments;
        }

        public void setErpApprovalComments(String erpApprovalComments) {
            this.erpApprovalComments = erpApprovalComments;
        }

        public ApplyListBean.DataBean.ResultBean getBizTripInfoVo() {
            return bizTripInfoVo;
        }

        public void setBizTripInfoVo(ApplyListBean.DataBean.ResultBean bizTripInfoVo) {
            this.bizTripInfoVo = bizTripInfoVo;
        }

        public List<NodeHisListBean> getFlowNodeHisVoList() {
            return flowNodeHisVoList;
        }

        public void setFlowNodeHisVoList(List<NodeHisListBean> flowNodeHisVoList) {
            this.flowNodeHisVoList = flowNodeHisVoList;
        }

        public DtContentDetailBean getDtContentDetail() {
            return dtContentDetail;
        }

        public void setDtContentDetail(DtContentDetailBean dtContentDetail) {
            this.dtContentDetail = dtContentDetail;
        }

        /**
         * Holds the record's stored content. dtContent is a raw String that is kept and returned
         * without parsing, and relationId is a String while id and templateId are ints.
         */
        public static class DtContentDetailBean {
            private int id;
            private String relationId;
            private int templateId;
            private String dtContent;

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
        }
    }
}
