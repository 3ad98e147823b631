/*
 * Holds the approval detail of one item in three levels: a wrapper with data, a DataBean with an
 * order-number string, a history flag, a search flag and the model, and a DtModelBean with audit
 * state, cancel flag, flow status, single-level records and a content-detail object. Every
 * accessor only returns or assigns its field, so unset objects read as null and unset numbers and
 * flags as 0 or false.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class ApproveDidiDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private DtModelBean dtModel;
        /**
         * Kept exactly as set; no decoding or formatting happens in this class.
         */
        private String oderNoSm4;
        private boolean showHistory;
        /**0：报销管理跳转的，1：审批待办任务跳转的*/
        private int searchFlag;

        /**
         * An int defaults to 0, so a never-set flag reads the same as the first documented value
         * and cannot be told apart from it.
         */
        public int getSearchFlag() {
            return searchFlag;
        }

        public void setSearchFlag(int searchFlag) {
            this.searchFlag = searchFlag;
        }

        public DtModelBean getDtModel() {
            return dtModel;
        }

        public void setDtModel(DtModelBean dtModel) {
            this.dtModel = dtModel;
        }

        public String getOderNoSm4() {
            return oderNoSm4;
        }

        public void setOderNoSm4(String oderNoSm4) {
            this.oderNoSm4 = oderNoSm4;
        }

        public boolean isShowHistory() {
            return showHistory;
        }

        public void setShowHistory(boolean showHistory) {
            this.showHistory = showHistory;
        }

        public static class DtModelBean {

            private String auditState;
            /**
             * Text rather than a boolean, so its value is compared as a string and may be null.
             */
            private String canCancel;
            private int companyId;
            private DtContentDetailDidiBean dtContentDetailDidi;
            private boolean flowIsOK;
            /**
             * Separate from DataBean's showHistory; the two are independent fields and nothing
             * here keeps them equal.
             */
            private boolean showHistory;
            private int systemFlowStatus;
            private List<NodeHisListBean> flowNodeHisVoList; //单级审批操作记录
            public DtContentDetailDidiBean getDtContentDetailDidi() {
                return dtContentDetailDidi;
            }

            public void setDtContentDetailDidi(DtContentDetailDidiBean dtContentDetailDidi) {
                this.dtContentDetailDidi = dtContentDetailDidi;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getCanCancel() {
                return canCancel;
            }

            public void setCanCancel(String canCancel) {
                this.canCancel = canCancel;
            }

            public String getAuditState() {
                return auditState;
            }

            public void setAuditState(String auditState) {
                this.auditState = auditState;
            }

            public boolean isShowHistory() {
                return showHistory;
            }

            public void setShowHistory(boolean showHistory) {
                this.showHistory = showHistory;
            }

            public int getSystemFlowStatus() {
                return systemFlowStatus;
            }

            public void setSystemFlowStatus(int systemFlowStatus) {
                this.systemFlowStatus = systemFlowStatus;
            }

            public boolean isFlowIsOK() {
                return flowIsOK;
            }

            public void setFlowIsOK(boolean flowIsOK) {
                this.flowIsOK = flowIsOK;
            }

            public List<NodeHisListBean> getFlowNodeHisVoList() {
                return flowNodeHisVoList;
            }

            public void setFlowNodeHisVoList(List<NodeHisListBean> flowNodeHisVoList) {
                this.flowNodeHisVoList = flowNodeHisVoList;
            }

            /**
             * Same shape as the other content-detail beans, but with reimOrderNo in place of
             * relationId.
             */
            public static class DtContentDetailDidiBean {

                private long createTime;
                private String dtContent;
                private int id;
                private String reimOrderNo;
                private int templateId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getReimOrderNo() {
                    return reimOrderNo;
                }

                public void setReimOrderNo(String reimOrderNo) {
                    this.reimOrderNo = reimOrderNo;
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
}
