/*
 * Models a response whose data holds a list of ListBean records, each describing one card by
 * number, type, id, owner names and two flags. The chain runs from MyCertificatesBean to DataBean
 * to a List of ListBean. Every level implements Serializable, so Java serialization can write the
 * whole graph. Any level may be null until its setter runs, so callers walking getData().getList()
 * must check each step.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class MyCertificatesBean extends BaseBean implements Serializable {
    private MyCertificatesBean.DataBean data;

    public MyCertificatesBean.DataBean getData() {
        return data;
    }

    public void setData(MyCertificatesBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stored and returned as the same reference; a caller that keeps the list from getList and
         * changes it changes this bean.
         */
        private List<MyCertificatesBean.DataBean.ListBean> list;

        public List<MyCertificatesBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<MyCertificatesBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * A String, so leading zeros and non-digit characters are kept exactly as given.
             */
            private String cardNo;
            private boolean hasInvalidation;
            private int id;
            private String possessively;
            /**
             * Read through getAllowEditing, not an is-prefixed getter, unlike hasInvalidation
             * whose getter is isHasInvalidation; both default to false.
             */
            private boolean allowEditing;
            private int cardType;
            private String userName;
            /**
             * Kept apart from userName; nothing here joins firstName and lastName into it.
             */
            private String firstName;
            private String lastName;

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public boolean isHasInvalidation() {
                return hasInvalidation;
            }

            public void setHasInvalidation(boolean hasInvalidation) {
                this.hasInvalidation = hasInvalidation;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPossessively() {
                return possessively;
            }

            public void setPossessively(String possessively) {
                this.possessively = possessively;
            }

            public boolean getAllowEditing() {
                return allowEditing;
            }

            public void setAllowEditing(boolean allowEditing) {
                this.allowEditing = allowEditing;
            }

            public int getCardType() {
                return cardType;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

        }

    }

}
