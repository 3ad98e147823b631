/*
 * Describes one node with an int approveType, an int status and a list of ActorListBeanX entries.
 * Each entry holds a long cdate, a taskOwnerName, a msgX text and three int codes. The outer
 * status and each entry's status are separate fields, so reading one never reflects the other. The
 * nested ActorListBean declares no members.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class NodeHisListBean extends BaseBean implements Serializable {
    private int approveType;
    /**
     * Null until setActorList runs; the list is stored and returned by reference, not copied.
     */
    private List<NodeHisListBean.ActorListBeanX> actorList;
    private int status;

    public int getApproveType() {
        return approveType;
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
    }

    public List<NodeHisListBean.ActorListBeanX> getActorList() {
        return actorList;
    }

    public void setActorList(List<NodeHisListBean.ActorListBeanX> actorList) {
        this.actorList = actorList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ActorListBeanX implements Serializable {
        /**
         * Held as a long, so values beyond the int range fit without overflow.
         */
        private long cdate;
        private String taskOwnerName;
        private String msgX;
        /**
         * An int rather than a boolean, so callers compare it against numeric codes; it reads 0
         * when unset.
         */
        private int isPrincipal;
        private int status;
        private int sponsorType;

        public long getCdate() {
            return cdate;
        }

        public void setCdate(long cdate) {
            this.cdate = cdate;
        }

        public String getTaskOwnerName() {
            return taskOwnerName;
        }

        public void setTaskOwnerName(String taskOwnerName) {
            this.taskOwnerName = taskOwnerName;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public int getIsPrincipal() {
            return isPrincipal;
        }

        public void setIsPrincipal(int isPrincipal) {
            this.isPrincipal = isPrincipal;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSponsorType() {
            return sponsorType;
        }

        public void setSponsorType(int sponsorType) {
            this.sponsorType = sponsorType;
        }

    }

    public static class ActorListBean implements Serializable {
    }

}
