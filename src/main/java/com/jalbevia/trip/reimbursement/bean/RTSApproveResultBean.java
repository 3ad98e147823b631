/*
 * Carries an approval response: data holds a status flag, a message and a result with a flow task
 * key and a list of RTSActorListBean owners. Each level stays null until set, so readers walk
 * data, then result, then actorList with a null check at every step.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class RTSApproveResultBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive, so a missing status reads as false.
         */
        private boolean status;
        /**
         * Gson reads and writes the JSON key msg through this field, so the Java name msgX can
         * change without changing the JSON as long as the annotation stays.
         */
        @SerializedName("msg")
        private String msgX;
        private ResultBean result;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private String flowTaskKey;
            private List<RTSActorListBean> actorList;

            public String getFlowTaskKey() {
                return flowTaskKey;
            }

            public void setFlowTaskKey(String flowTaskKey) {
                this.flowTaskKey = flowTaskKey;
            }

            public List<RTSActorListBean> getActorList() {
                return actorList;
            }

            public void setActorList(List<RTSActorListBean> actorList) {
                this.actorList = actorList;
            }
        }
    }
}
