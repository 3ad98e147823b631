/*
 * Holds a list of DataBean groups directly under data, so getData() returns a List here rather
 * than a single object. Each group pairs a long time with a list of ListBean messages. Each
 * message carries a name, a content string, an int isRead and two long time values of its own.
 * Nothing here sorts the groups or ties a message's times to its group's time.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class MessageDetailBean extends BaseBean implements Serializable {
    /**
     * A list at the top, so callers index into getData() before reaching any group; it is null
     * until set.
     */
    private List<MessageDetailBean.DataBean> data;

    public List<MessageDetailBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MessageDetailBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<MessageDetailBean.DataBean.ListBean> list;
        private long time;

        public List<MessageDetailBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<MessageDetailBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public static class ListBean implements Serializable {
            private String informName;
            /**
             * An int flag rather than a boolean; this class gives no meaning to particular values.
             */
            private int isRead;
            private String informContext;
            private long receiveTime;
            private long time;

            public String getInformName() {
                return informName;
            }

            public void setInformName(String informName) {
                this.informName = informName;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public String getInformContext() {
                return informContext;
            }

            public void setInformContext(String informContext) {
                this.informContext = informContext;
            }

            public long getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(long receiveTime) {
                this.receiveTime = receiveTime;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

        }

    }

}
