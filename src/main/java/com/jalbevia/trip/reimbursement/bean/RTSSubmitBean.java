/*
 * Holds a submission result as nested data: the outer bean, built on BaseBean, carries one
 * DataBean, which in turn carries identifiers, a car-use flag and message, and one FlowObjectBean
 * describing a flow step with node links and a list of RTSActorListBean entries. All three classes
 * are plain field holders with getters and setters, so nothing is checked, copied or defaulted
 * beyond Java's 0, false and null. Reaching a flow step means walking getData() and then
 * getFlowObject(), and either step returns null if nothing was stored there.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field to BaseBean; getData() returns null until a DataBean has been stored.
 */
public class RTSSubmitBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so Java serialization writes its fields along with the nested
     * FlowObjectBean; that succeeds only if the actor list's implementation and every element in
     * it are serializable too.
     */
    public static class DataBean implements Serializable {

        private String reimbNo;
        private String redisKey;
        private FlowObjectBean flowObject;
        /**
         * Kept as a plain int with no range check; a value never stored reads as 0, the same as an
         * explicit 0.
         */
        private int useCarTrip;
        private String useCarMsg;
        private String orderNo;

        public String getReimbNo() {
            return reimbNo;
        }

        public void setReimbNo(String reimbNo) {
            this.reimbNo = reimbNo;
        }

        public String getRedisKey() {
            return redisKey;
        }

        public void setRedisKey(String redisKey) {
            this.redisKey = redisKey;
        }

        public FlowObjectBean getFlowObject() {
            return flowObject;
        }

        public void setFlowObject(FlowObjectBean flowObject) {
            this.flowObject = flowObject;
        }

        public int getUseCarTrip() {
            return useCarTrip;
        }

        public void setUseCarTrip(int useCarTrip) {
            this.useCarTrip = useCarTrip;
        }

        public String getUseCarMsg() {
            return useCarMsg;
        }

        public void setUseCarMsg(String useCarMsg) {
            this.useCarMsg = useCarMsg;
        }

        /**
         * Static nested class, so it can be created and serialized without a DataBean instance; it
         * stores id, prevNode, nextNode and position independently and never checks them against
         * each other.
         */
        public static class FlowObjectBean implements Serializable {

            private String selectedUsersId;
            private int batchIndex;
            private String batchNo;
            private int approveType;
            private boolean canChooseFirst;
            private int id;
            private int modelId;
            private int nextNode;
            private int nodetype;
            private int position;
            private int prevNode;
            /**
             * Null until set, so callers iterating it need a null check first.
             */
            private List<RTSActorListBean> actorList;

            public String getSelectedUsersId() {
                return selectedUsersId;
            }

            public void setSelectedUsersId(String selectedUsersId) {
                this.selectedUsersId = selectedUsersId;
            }

            public int getBatchIndex() {
                return batchIndex;
            }

            public void setBatchIndex(int batchIndex) {
                this.batchIndex = batchIndex;
            }

            public String getBatchNo() {
                return batchNo;
            }

            public void setBatchNo(String batchNo) {
                this.batchNo = batchNo;
            }

            public int getApproveType() {
                return approveType;
            }

            public void setApproveType(int approveType) {
                this.approveType = approveType;
            }

            public boolean isCanChooseFirst() {
                return canChooseFirst;
            }

            public void setCanChooseFirst(boolean canChooseFirst) {
                this.canChooseFirst = canChooseFirst;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getModelId() {
                return modelId;
            }

            public void setModelId(int modelId) {
                this.modelId = modelId;
            }

            public int getNextNode() {
                return nextNode;
            }

            public void setNextNode(int nextNode) {
                this.nextNode = nextNode;
            }

            public int getNodetype() {
                return nodetype;
            }

            public void setNodetype(int nodetype) {
                this.nodetype = nodetype;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getPrevNode() {
                return prevNode;
            }

            public void setPrevNode(int prevNode) {
                this.prevNode = prevNode;
            }

            /**
             * Returns the stored list reference itself, so changes made through it alter this
             * bean's list.
             */
            public List<RTSActorListBean> getActorList() {
                return actorList;
            }

            /**
             * Keeps the caller's list reference rather than a copy, so later changes by the caller
             * show up in this bean.
             */
            public void setActorList(List<RTSActorListBean> actorList) {
                this.actorList = actorList;
            }


        }

    }
}
