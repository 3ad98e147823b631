/*
 * Describes one node by name, approve type and status, together with the list of actors on it.
 * Each actor, an ActorListBeanX, records a node id, a task owner id and name, an isPrincipal int,
 * its own status, a message and a cdate long. Gson reads the JSON key msg into msgX through
 * @SerializedName.
 */
package com.jalbevia.trip.reimbursement.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NodeHisListBean {

    private String nodeName;
    private int approveType;
    /**
     * The node's status and each actor's status are separate int fields, so setting one never
     * changes the other.
     */
    private int status;
    private List<ActorListBeanX> actorList;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getApproveType() {
        return approveType;
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ActorListBeanX> getActorList() {
        return actorList;
    }

    public void setActorList(List<ActorListBeanX> actorList) {
        this.actorList = actorList;
    }


    /**
     * This class is static nested, so actors can be built without a NodeHisListBean instance.
     */
    public static class ActorListBeanX {

        private int nodeId;
        private int taskOwnerId;
        private int isPrincipal;
        private String taskOwnerName;
        private int status;
        /**
         * Without this annotation, Gson would look for a JSON key named msgX. With it, the key msg
         * fills msgX, and serializing writes the key msg back.
         */
        @SerializedName("msg")
        private String msgX;


        private long cdate;

        /**
         * Prints the message under the label msgX, not msg, so logged text differs from the JSON
         * key.
         */
        @Override
        public String toString() {
            return "ActorListBeanX{" +
                    "nodeId=" + nodeId +
                    ", taskOwnerId=" + taskOwnerId +
                    ", isPrincipal=" + isPrincipal +
                    ", taskOwnerName='" + taskOwnerName + '\'' +
                    ", status=" + status +
                    ", msgX='" + msgX + '\'' +
                    ", cdate=" + cdate +
                    '}';
        }

        public int getIsPrincipal() {
            return isPrincipal;
        }

        public void setIsPrincipal(int isPrincipal) {
            this.isPrincipal = isPrincipal;
        }

        public int getNodeId() {
            return nodeId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public int getTaskOwnerId() {
            return taskOwnerId;
        }

        public void setTaskOwnerId(int taskOwnerId) {
            this.taskOwnerId = taskOwnerId;
        }

        public String getTaskOwnerName() {
            return taskOwnerName;
        }

        public void setTaskOwnerName(String taskOwnerName) {
            this.taskOwnerName = taskOwnerName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public long getCdate() {
            return cdate;
        }

        public void setCdate(long cdate) {
            this.cdate = cdate;
        }
    }
}
