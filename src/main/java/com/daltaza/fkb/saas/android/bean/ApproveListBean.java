/*
 * Models one page of list entries. The outer bean holds a DataBean with the entries plus totalPage
 * and totalSize. Each ListBean entry holds an id, business identifiers, integer codes, a status
 * with its color and name, and an update flag. Every method only stores or returns a field, so
 * nothing here checks that the list size agrees with the totals.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ApproveListBean extends BaseBean implements Serializable {
    private ApproveListBean.DataBean data;

    public ApproveListBean.DataBean getData() {
        return data;
    }

    public void setData(ApproveListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set; the getter hands back the same list object the setter received.
         */
        private List<ApproveListBean.DataBean.ListBean> list;
        /**
         * An int, so it reads 0 when never set, whereas totalSize is an Integer and reads null in
         * that case; callers unboxing totalSize must handle null.
         */
        private int totalPage;
        private Integer totalSize;

        public List<ApproveListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<ApproveListBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public Integer getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(Integer totalSize) {
            this.totalSize = totalSize;
        }

        public static class ListBean implements Serializable {
            /**
             * A long, unlike the int ids in other beans of this package, so values above
             * Integer.MAX_VALUE fit.
             */
            private long id;
            /**
             * bussId and nodeId are strings while bussType is an int code; unset, they read null,
             * null and 0.
             */
            private String bussId;
            private String nodeId;
            private int bussType;
            /**
             * Kept as an int code rather than a boolean; this class gives its values no meaning,
             * and it defaults to 0.
             */
            private int isNextCanChooseNode;
            /**
             * Held as an unparsed string; nothing here reads its content.
             */
            private String bussJson;
            /**
             * The numeric status and the statusColor and statusName text are set independently, so
             * nothing keeps them consistent with one another.
             */
            private int status;
            private String statusColor;
            private String statusName;
            private int approveOrBeapproveFlag;
            /**
             * Primitive boolean, false when never set.
             */
            private boolean updateFlag;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getBussId() {
                return bussId;
            }

            public void setBussId(String bussId) {
                this.bussId = bussId;
            }

            public String getNodeId() {
                return nodeId;
            }

            public void setNodeId(String nodeId) {
                this.nodeId = nodeId;
            }

            public int getBussType() {
                return bussType;
            }

            public void setBussType(int bussType) {
                this.bussType = bussType;
            }

            public int getIsNextCanChooseNode() {
                return isNextCanChooseNode;
            }

            public void setIsNextCanChooseNode(int isNextCanChooseNode) {
                this.isNextCanChooseNode = isNextCanChooseNode;
            }

            public String getBussJson() {
                return bussJson;
            }

            public void setBussJson(String bussJson) {
                this.bussJson = bussJson;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusColor() {
                return statusColor;
            }

            public void setStatusColor(String statusColor) {
                this.statusColor = statusColor;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public int getApproveOrBeapproveFlag() {
                return approveOrBeapproveFlag;
            }

            public void setApproveOrBeapproveFlag(int approveOrBeapproveFlag) {
                this.approveOrBeapproveFlag = approveOrBeapproveFlag;
            }

            public boolean isUpdateFlag() {
                return updateFlag;
            }

            public void setUpdateFlag(boolean updateFlag) {
                this.updateFlag = updateFlag;
            }

        }

    }

}
