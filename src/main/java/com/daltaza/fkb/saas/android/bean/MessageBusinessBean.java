/*
 * Holds a list of business items and an overall count, both reached through getData(); each
 * BusinessItemBean has a name, a long id and a count of its own. Both counts are strings, so
 * summing the item counts to compare with the overall count needs each one parsed first. This
 * class never checks that the counts agree.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class MessageBusinessBean extends BaseBean implements Serializable {
    private MessageBusinessBean.DataBean data;

    public MessageBusinessBean.DataBean getData() {
        return data;
    }

    public void setData(MessageBusinessBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<MessageBusinessBean.DataBean.BusinessItemBean> informBusinessList;
        /**
         * Text, not a number: a value such as "3" must be parsed before any arithmetic, and it is
         * null while unset.
         */
        private String count;

        public List<MessageBusinessBean.DataBean.BusinessItemBean> getInformBusinessList() {
            return informBusinessList;
        }

        public void setInformBusinessList(List<MessageBusinessBean.DataBean.BusinessItemBean> informBusinessList) {
            this.informBusinessList = informBusinessList;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public static class BusinessItemBean implements Serializable {
            private String name;
            /**
             * A primitive long, so a missing id reads as 0 and can clash with a real id of 0.
             */
            private long id;
            private String count;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

        }

        public static class InformBusinessListBean implements Serializable {
        }

    }

}
