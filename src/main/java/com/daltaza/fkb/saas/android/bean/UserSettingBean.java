/*
 * Models a user-settings reply whose data field is typed as User.DataBean, not as the nested
 * DataBean declared here. The nested DataBean gathers apply types, a user, business settings, a
 * push key and an organization list, and most of those types are nested in User.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class UserSettingBean extends BaseBean {
    /**
     * Anything read or written through getData and setData is a User.DataBean. The nested DataBean
     * below is a separate type that this field does not reach.
     */
    private User.DataBean data;

    public User.DataBean getData() {
        return data;
    }

    public void setData(User.DataBean data) {
        this.data = data;
    }

    /**
     * Every field is null until set, and each getter returns the stored object or list as it is.
     */
    public static class DataBean {
        private List<CreateApplyItemBean> createApplyType;
        private User.DataBean.UserBean user;
        /**
         * payListconfig : ["CPCN;432","WEB;555"]
         * orderNoLength : 8
         */
        private User.DataBean.BizSettingBean bizSetting;
        private User.DataBean.PushKey pushKey;
        private List<User.DataBean.OrgList> orgList;

        public List<User.DataBean.OrgList> getOrgList() {
            return orgList;
        }

        public void setOrgList(List<User.DataBean.OrgList> orgList) {
            this.orgList = orgList;
        }

        public User.DataBean.PushKey getPushKey() {
            return pushKey;
        }

        public void setPushKey(User.DataBean.PushKey pushKey) {
            this.pushKey = pushKey;
        }

        public List<CreateApplyItemBean> getCreateApplyType() {
            return createApplyType;
        }

        public void setCreateApplyType(List<CreateApplyItemBean> createApplyType) {
            this.createApplyType = createApplyType;
        }

        public User.DataBean.UserBean getUser() {
            return user;
        }

        public void setUser(User.DataBean.UserBean user) {
            this.user = user;
        }

        public User.DataBean.BizSettingBean getBizSetting() {
            return bizSetting;
        }

        public void setBizSetting(User.DataBean.BizSettingBean bizSetting) {
            this.bizSetting = bizSetting;
        }

    }
}
