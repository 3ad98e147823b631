/*
 * Models a response whose DataBean pairs one OrderInfo, made of a url and a message, with a list
 * of ListBean rows. Each row describes an order through its number, use date, place names, use
 * type, status, status name and color. Callers go through getData(), then getOrderInfo() or
 * getList(), and every object reference is null until set. The rows carry a subset of the fields
 * in DidiApplyListBean's ResultBean, and all values are stored and returned unchanged.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DidiListBean extends BaseBean implements Serializable {
    private DidiListBean.DataBean data;

    public DidiListBean.DataBean getData() {
        return data;
    }

    public void setData(DidiListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * orderInfo and list are independent: either may be null while the other is set, so each
         * needs its own null check.
         */
        private DidiListBean.DataBean.OrderInfo orderInfo;
        private List<DidiListBean.DataBean.ListBean> list;

        public DidiListBean.DataBean.OrderInfo getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(DidiListBean.DataBean.OrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        public List<DidiListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<DidiListBean.DataBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Rows keep status, statusName and color as separate strings with no mapping between them
         * here, so the displayed name and color are whatever was set rather than values derived
         * from status.
         */
        public static class ListBean implements Serializable {
            private String orderNo;
            /**
             * A long with no unit fixed here; it reads 0 when never set.
             */
            private long useDate;
            private String fromName;
            private String toName;
            private String useType;
            private String status;
            private String statusName;
            private String color;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public long getUseDate() {
                return useDate;
            }

            public void setUseDate(long useDate) {
                this.useDate = useDate;
            }

            public String getFromName() {
                return fromName;
            }

            public void setFromName(String fromName) {
                this.fromName = fromName;
            }

            public String getToName() {
                return toName;
            }

            public void setToName(String toName) {
                this.toName = toName;
            }

            public String getUseType() {
                return useType;
            }

            public void setUseType(String useType) {
                this.useType = useType;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

        }

        /**
         * url and message are plain strings; neither is checked for format, and both are null
         * until set.
         */
        public static class OrderInfo implements Serializable {
            private String url;
            private String message;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

        }

    }

}
