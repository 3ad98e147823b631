/*
 * Models the reply to an approval submission: a code string and a DataBean holding an order
 * number, a flag and message about overlapping vehicle trips, a key string and a FlowObjectBean
 * that describes one node of an approval flow. The nested classes only store values.
 * FlowObjectBean adds an actor list and a selected-users string beyond the fields in the sample
 * reply, and DataBean adds a local showPersonList switch. Both nested classes implement
 * Serializable, so a whole DataBean can be written with Java serialization.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 审批提交bean
 *
 */

public class SubmitBean extends BaseBean {

    /**
     * code : 100000
     * data : {"flowObject":{"approveType":0,"batchIndex":1,"batchNo":"1569226038804697686","canChooseFirst":false,"id":208419,"modelId":66624,"nextNode":208420,"nodetype":1,"position":2,"prevNode":208407},"orderNo":"17065426","useCarFlag":true,"useCarMsg":"您有车辆行程与该费用时间有重叠，请移步系统消息中进行提单驳回，避免造成数据重复","redisKey":"8ab8f302-bca5-4902-afa4-bd8cd13d77f6"}
     */

    private String code;
    /**
     * Stays null until it is set, so code reading getData().getFlowObject() has to handle a reply
     * without data.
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
     * Java serialization of a DataBean also writes flowObject and, through it, actorList, so that
     * only succeeds if the list object and every ActorListBean in it are serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * flowObject : {"approveType":0,"batchIndex":1,"batchNo":"1569226038804697686","canChooseFirst":false,"id":208419,"modelId":66624,"nextNode":208420,"nodetype":1,"position":2,"prevNode":208407}
         * orderNo : 17065426
         * useCarFlag : true
         * useCarMsg : 您有车辆行程与该费用时间有重叠，请移步系统消息中进行提单驳回，避免造成数据重复
         * redisKey : 8ab8f302-bca5-4902-afa4-bd8cd13d77f6
         */

        private FlowObjectBean flowObject;
        private String orderNo;
        /**
         * useCarFlag is a primitive and reads false when no value was set, while useCarMsg is a
         * separate string that stays null in that case.
         */
        private boolean useCarFlag;
        private String useCarMsg;
        private String redisKey;

        /**
         * This field is not part of the sample reply. It starts true whenever a DataBean is built
         * through its constructor and changes only through setShowPersonList.
         */
        private boolean showPersonList = true;

        public boolean isShowPersonList() {
            return showPersonList;
        }

        public void setShowPersonList(boolean showPersonList) {
            this.showPersonList = showPersonList;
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

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public boolean isUseCarFlag() {
            return useCarFlag;
        }

        public void setUseCarFlag(boolean useCarFlag) {
            this.useCarFlag = useCarFlag;
        }

        public String getUseCarMsg() {
            return useCarMsg;
        }

        public void setUseCarMsg(String useCarMsg) {
            this.useCarMsg = useCarMsg;
        }

        /**
         * Stores one flow node's values as plain ints, booleans and strings with no checks, and an
         * unset int reads 0 while canChooseFirst reads false.
         */
        public static class FlowObjectBean implements Serializable {
            /**
             * approveType : 0
             * batchIndex : 1
             * batchNo : 1569226038804697686
             * canChooseFirst : false
             * id : 208419
             * modelId : 66624
             * nextNode : 208420
             * nodetype : 1
             * position : 2
             * prevNode : 208407
             */

            private int approveType;
            private int batchIndex;
            /**
             * batchNo is kept as a String, and the 19-digit sample value would not fit in an int
             * field like the others.
             */
            private String batchNo;
            private boolean canChooseFirst;
            private int id;
            private int modelId;
            private int nextNode;
            private int nodetype;
            private int position;
            private int prevNode;
            /**
             * actorList and selectedUsersId are not in the sample reply. Both stay null unless
             * set, and getActorList returns the same list object that was stored.
             */
            private List<ActorListBean> actorList;
            private String selectedUsersId;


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

            public List<ActorListBean> getActorList() {
                return actorList;
            }

            public void setActorList(List<ActorListBean> actorList) {
                this.actorList = actorList;
            }

        }
    }
}
