/*
 * Holds one login payload under data: an int channel, a url, popup content text and two optional
 * nested login holders. One holder has five Strings (app key, card, order number, token and
 * signature), and the other has a token alone. Callers reach each part through getData(). Either
 * nested holder may be null when it was not set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class SingleLoginBean extends BaseBean implements Serializable {
    private SingleLoginBean.DataBean data;

    public SingleLoginBean.DataBean getData() {
        return data;
    }

    public void setData(SingleLoginBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * channel is a primitive int, so an unset channel reads 0. This class does not tie its
         * value to which nested holder is filled.
         */
        private int channel;
        private String url;
        private String popupContent;
        /**
         * Both nested holders can be set at once or both left null; nothing here enforces that
         * only one is present.
         */
        private SingleLoginBean.DataBean.TmcLoginBean tmcLogin;
        private SingleLoginBean.DataBean.CtripLoginBean ctripLogin;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPopupContent() {
            return popupContent;
        }

        public void setPopupContent(String popupContent) {
            this.popupContent = popupContent;
        }

        public SingleLoginBean.DataBean.TmcLoginBean getTmcLogin() {
            return tmcLogin;
        }

        public void setTmcLogin(SingleLoginBean.DataBean.TmcLoginBean tmcLogin) {
            this.tmcLogin = tmcLogin;
        }

        public SingleLoginBean.DataBean.CtripLoginBean getCtripLogin() {
            return ctripLogin;
        }

        public void setCtripLogin(SingleLoginBean.DataBean.CtripLoginBean ctripLogin) {
            this.ctripLogin = ctripLogin;
        }

        /**
         * Holds five independent Strings with no checks. sig is stored as given; this class does
         * not compute it from the other fields or verify it.
         */
        public static class CtripLoginBean implements Serializable {
            private String appKey;
            private String card;
            private String orderNo;
            private String token;
            private String sig;

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getSig() {
                return sig;
            }

            public void setSig(String sig) {
                this.sig = sig;
            }

        }

        public static class TmcLoginBean implements Serializable {
            /**
             * This token field is separate from the token in the other nested holder, so setting
             * one leaves the other unchanged.
             */
            private String token;

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

        }

    }

}
