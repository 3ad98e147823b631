/*
 * Holds one page of messages: getData() gives a count and a PageVoBean, and the PageVoBean holds
 * the page's list of MessageBean entries and a totalSize string. Both count and totalSize are
 * text. A caller deciding whether more pages remain must parse totalSize and compare it with how
 * many messages it has loaded; for example, 25 loaded of "40" leaves 15 more. Each MessageBean
 * holds its id and sendTime as longs, readStatus and urlType as ints, and title, content, url and
 * trainNo as strings.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class MessageListBean extends BaseBean implements Serializable {
    private MessageListBean.DataBean data;

    public MessageListBean.DataBean getData() {
        return data;
    }

    public void setData(MessageListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private MessageListBean.DataBean.PageVoBean pageVo;
        /**
         * Separate from totalSize and never derived from it here; the two can differ, and nothing
         * checks one against the other.
         */
        private String count;

        public MessageListBean.DataBean.PageVoBean getPageVo() {
            return pageVo;
        }

        public void setPageVo(MessageListBean.DataBean.PageVoBean pageVo) {
            this.pageVo = pageVo;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public static class PageVoBean implements Serializable {
            private List<MessageListBean.DataBean.PageVoBean.MessageBean> list;
            /**
             * Text, so parse it before comparing it with the list's size; as strings, "9" sorts
             * after "10".
             */
            private String totalSize;

            public List<MessageListBean.DataBean.PageVoBean.MessageBean> getList() {
                return list;
            }

            public void setList(List<MessageListBean.DataBean.PageVoBean.MessageBean> list) {
                this.list = list;
            }

            public String getTotalSize() {
                return totalSize;
            }

            public void setTotalSize(String totalSize) {
                this.totalSize = totalSize;
            }

            public static class MessageBean implements Serializable {
                /**
                 * The read status as an int code. Nothing here gives particular values a meaning,
                 * so callers decide how each code is shown.
                 */
                private int readStatus;
                /**
                 * An int code stored beside url; this class neither acts on it nor checks it
                 * against the url.
                 */
                private int urlType;
                /**
                 * A long, so ids beyond the int range fit; an unset id reads as 0.
                 */
                private long id;
                private String title;
                private String informContent;
                private long sendTime;
                private String url;
                private String trainNo;

                public int getReadStatus() {
                    return readStatus;
                }

                public void setReadStatus(int readStatus) {
                    this.readStatus = readStatus;
                }

                public int getUrlType() {
                    return urlType;
                }

                public void setUrlType(int urlType) {
                    this.urlType = urlType;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getInformContent() {
                    return informContent;
                }

                public void setInformContent(String informContent) {
                    this.informContent = informContent;
                }

                public long getSendTime() {
                    return sendTime;
                }

                public void setSendTime(long sendTime) {
                    this.sendTime = sendTime;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getTrainNo() {
                    return trainNo;
                }

                public void setTrainNo(String trainNo) {
                    this.trainNo = trainNo;
                }

            }

        }

    }

}
