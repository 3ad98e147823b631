/*
 * Holds one templated form record together with its flow state. The DataBean carries an order
 * number, a BodyBean with the form's component list, the flags canCancel, canModify and canEdit, a
 * list of flow-node history, and a bizCode with a message title and text. The BodyBean reuses
 * ApplyDetailBean.DataBean.DtComponentListBean for its components, so those entries share one
 * shape with ApplyDetailBean. All values are stored and returned unchanged, and nothing here
 * derives one flag from another.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DiDiTemplateBean extends BaseBean implements Serializable {
    private DiDiTemplateBean.DataBean data;

    public DiDiTemplateBean.DataBean getData() {
        return data;
    }

    public void setData(DiDiTemplateBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String orderNo;
        private DiDiTemplateBean.DataBean.BodyBean body;
        /**
         * flowIsOK and flowStatusDesc are set separately, so a description may be present whatever
         * the flag holds.
         */
        private boolean flowIsOK;
        private String flowStatusDesc;
        /**
         * canCancel, canModify and canEdit are independent primitive booleans that read false when
         * unset, and none of them implies another.
         */
        private boolean canCancel;
        private boolean canModify;
        private boolean canEdit;
        /**
         * showFlowHis and flowNodeHisVoList are also independent, so a true flag may come with a
         * null or empty list.
         */
        private boolean showFlowHis;
        private List<NodeHisListBean> flowNodeHisVoList;
        /**
         * bizCode reads 0 when unset, and messageTitle and message are plain text stored beside
         * it.
         */
        private int bizCode;
        private String messageTitle;
        private String message;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public DiDiTemplateBean.DataBean.BodyBean getBody() {
            return body;
        }

        public void setBody(DiDiTemplateBean.DataBean.BodyBean body) {
            this.body = body;
        }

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

        public boolean isCanCancel() {
            return canCancel;
        }

        public void setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
        }

        public boolean isCanModify() {
            return canModify;
        }

        public void setCanModify(boolean canModify) {
            this.canModify = canModify;
        }

        public boolean isCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        public boolean isShowFlowHis() {
            return showFlowHis;
        }

        public void setShowFlowHis(boolean showFlowHis) {
            this.showFlowHis = showFlowHis;
        }

        public List<NodeHisListBean> getFlowNodeHisVoList() {
            return flowNodeHisVoList;
        }

        public void setFlowNodeHisVoList(List<NodeHisListBean> flowNodeHisVoList) {
            this.flowNodeHisVoList = flowNodeHisVoList;
        }

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class BodyBean implements Serializable {
            /**
             * A long here, while OrgdicListBean in CostTypeBean keeps templateId as an int. An id
             * above 2147483647 fits here but not there.
             */
            private long templateId;
            private List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList;

            public long getTemplateId() {
                return templateId;
            }

            public void setTemplateId(long templateId) {
                this.templateId = templateId;
            }

            public List<ApplyDetailBean.DataBean.DtComponentListBean> getDtComponentList() {
                return dtComponentList;
            }

            public void setDtComponentList(List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList) {
                this.dtComponentList = dtComponentList;
            }

        }

    }

}
