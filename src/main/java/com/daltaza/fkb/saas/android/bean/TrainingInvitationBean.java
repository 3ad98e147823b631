/*
 * Holds a three-level reply. The outer bean's data is a DataBean with an int bizCode and a
 * message. Its body holds a url, content text and two boolean flags.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class TrainingInvitationBean extends BaseBean implements Serializable {
    private TrainingInvitationBean.DataBean data;

    public TrainingInvitationBean.DataBean getData() {
        return data;
    }

    public void setData(TrainingInvitationBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * bizCode reads 0 when never assigned. No constants here say which values mean success, so
         * callers compare against their own numbers.
         */
        private int bizCode;
        private String message;
        /**
         * body may be null even when data is present, so getData().getBody().getUrl() needs a null
         * check at each step.
         */
        private TrainingInvitationBean.DataBean.BodyData body;

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public TrainingInvitationBean.DataBean.BodyData getBody() {
            return body;
        }

        public void setBody(TrainingInvitationBean.DataBean.BodyData body) {
            this.body = body;
        }

        public static class BodyData implements Serializable {
            private String url;
            private String content;
            /**
             * Both flags use boolean, not Boolean, so an unassigned flag reads false and cannot be
             * told apart from an explicit false. The getters are named getOa and getTrip rather
             * than isOa and isTrip.
             */
            private boolean oa;
            private boolean trip;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean getOa() {
                return oa;
            }

            public void setOa(boolean oa) {
                this.oa = oa;
            }

            public boolean getTrip() {
                return trip;
            }

            public void setTrip(boolean trip) {
                this.trip = trip;
            }

        }

    }

}
