/*
 * Holds a nested reply in which getData() gives a DataBean with a bizCode, a message and a body.
 * The body holds a list of ResultBean groups, and each group pairs a forwardTime string with a
 * list of people. Reaching one person's name takes getData().getBody().getResult(), an index,
 * getPersonList(), another index and getName(), and each object step along that chain can return
 * null. Every setter keeps the reference it receives, so lists stay shared with whoever set them.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class InvitationHistoryBean extends BaseBean implements Serializable {
    private InvitationHistoryBean.DataBean data;

    public InvitationHistoryBean.DataBean getData() {
        return data;
    }

    public void setData(InvitationHistoryBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive int, so an unset code reads as 0; this class gives no meaning to any code
         * value.
         */
        private int bizCode;
        /**
         * Stored separately from bizCode and message, so a reply can carry a code and a message
         * with a null body. Check body before descending.
         */
        private InvitationHistoryBean.DataBean.BodyBean body;
        private String message;

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public InvitationHistoryBean.DataBean.BodyBean getBody() {
            return body;
        }

        public void setBody(InvitationHistoryBean.DataBean.BodyBean body) {
            this.body = body;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class BodyBean implements Serializable {
            private List<InvitationHistoryBean.DataBean.BodyBean.ResultBean> result;

            public List<InvitationHistoryBean.DataBean.BodyBean.ResultBean> getResult() {
                return result;
            }

            public void setResult(List<InvitationHistoryBean.DataBean.BodyBean.ResultBean> result) {
                this.result = result;
            }

            public static class ResultBean implements Serializable {
                /**
                 * A String, not a number, so ordering groups by it is text ordering unless the
                 * caller parses it.
                 */
                private String forwardTime;
                /**
                 * The people listed under this group. Nothing removes duplicates across groups, so
                 * the same person can appear in several of them.
                 */
                private List<InvitationHistoryBean.DataBean.BodyBean.ResultBean.PersonListBean> personList;

                public String getForwardTime() {
                    return forwardTime;
                }

                public void setForwardTime(String forwardTime) {
                    this.forwardTime = forwardTime;
                }

                public List<InvitationHistoryBean.DataBean.BodyBean.ResultBean.PersonListBean> getPersonList() {
                    return personList;
                }

                public void setPersonList(List<InvitationHistoryBean.DataBean.BodyBean.ResultBean.PersonListBean> personList) {
                    this.personList = personList;
                }

                public static class PersonListBean implements Serializable {
                    private String name;
                    /**
                     * Free text; no format is enforced here.
                     */
                    private String phone;
                    private String deptName;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public String getDeptName() {
                        return deptName;
                    }

                    public void setDeptName(String deptName) {
                        this.deptName = deptName;
                    }

                }

            }

        }

    }

}
