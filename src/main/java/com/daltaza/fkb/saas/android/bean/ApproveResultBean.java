/*
 * Wraps a DataBean holding the text msgX, a boolean status and an optional ResultBean. The
 * ResultBean pairs a flowTaskKey string with a list of ActorListBean entries. All members are
 * plain stores, so result and actorList are null unless set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ApproveResultBean extends BaseBean implements Serializable {
    private ApproveResultBean.DataBean data;

    public ApproveResultBean.DataBean getData() {
        return data;
    }

    public void setData(ApproveResultBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String msgX;
        private boolean status;
        /**
         * Can be null whether status is true or false, since nothing here ties the two together.
         */
        private ApproveResultBean.DataBean.ResultBean result;

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public ApproveResultBean.DataBean.ResultBean getResult() {
            return result;
        }

        public void setResult(ApproveResultBean.DataBean.ResultBean result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private String flowTaskKey;
            /**
             * The list reference is stored as given, not copied, so the caller and this bean share
             * one list.
             */
            private List<ActorListBean> actorList;

            public String getFlowTaskKey() {
                return flowTaskKey;
            }

            public void setFlowTaskKey(String flowTaskKey) {
                this.flowTaskKey = flowTaskKey;
            }

            public List<ActorListBean> getActorList() {
                return actorList;
            }

            public void setActorList(List<ActorListBean> actorList) {
                this.actorList = actorList;
            }

        }

    }

}
