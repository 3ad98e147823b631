/*
 * Models the data about a signed-in user as a tree of Serializable beans. User extends BaseBean
 * and adds one data node, whose DataBean holds the user record, the business settings, an org list
 * and a list of apply types. Each level is reached only through getters, so reading a deep value
 * means walking through user, bizSetting or a list and checking each step for null. No method
 * derives, checks or copies a value; fields hold whatever their setters last stored. Primitive
 * fields start at false or 0 and object fields at null until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * Adds only the data node to what BaseBean carries. Java serialization of a User walks data and
 * every nested bean below it, and each nested class here implements Serializable, as that requires
 * of every object it writes.
 */
public class User extends BaseBean implements Serializable {
    /**
     * The only link from User to the user record and settings. It is null until setData runs, and
     * getData hands back this same object, so changes made through it show up here.
     */
    private User.DataBean data;

    public User.DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole data tree at once; the previous DataBean is dropped, not merged with the
     * new one.
     */
    public void setData(User.DataBean data) {
        this.data = data;
    }

    /**
     * Groups four parts that are set independently. Any of them may be null while the others are
     * filled, so readers check each one on its own.
     */
    public static class DataBean implements Serializable {
        private User.DataBean.UserBean user;
        private User.DataBean.BizSettingBean bizSetting;
        /**
         * Declared with the List interface. Java serialization needs the list object actually
         * stored here to be serializable, as ArrayList is, or writing the bean fails with
         * NotSerializableException.
         */
        private List<User.DataBean.OrgList> orgList;
        /**
         * Writing this bean with Java serialization also needs each CreateApplyItemBean element to
         * be serializable. Otherwise NotSerializableException is raised when the list is reached.
         */
        private List<CreateApplyItemBean> createApplyType;

        public User.DataBean.UserBean getUser() {
            return user;
        }

        public void setUser(User.DataBean.UserBean user) {
            this.user = user;
        }

        /**
         * Null until setBizSetting runs, so a lookup such as isHasOA needs a null check on this
         * result first.
         */
        public User.DataBean.BizSettingBean getBizSetting() {
            return bizSetting;
        }

        public void setBizSetting(User.DataBean.BizSettingBean bizSetting) {
            this.bizSetting = bizSetting;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean. It is null until setOrgList runs, not empty.
         */
        public List<User.DataBean.OrgList> getOrgList() {
            return orgList;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show up here too.
         */
        public void setOrgList(List<User.DataBean.OrgList> orgList) {
            this.orgList = orgList;
        }

        public List<CreateApplyItemBean> getCreateApplyType() {
            return createApplyType;
        }

        public void setCreateApplyType(List<CreateApplyItemBean> createApplyType) {
            this.createApplyType = createApplyType;
        }

        /**
         * A flat set of switches and values with no logic. Booleans read false until set, Strings
         * read null, and the three lists read null rather than empty.
         */
        public static class BizSettingBean implements Serializable {
            private boolean hasInternationalAirTicket;
            /**
             * businessList, functionModuleList and featuresList share the BusinessBean entry type.
             * Code that reads id, icon and showName therefore serves any of the three.
             */
            private ArrayList<User.DataBean.BizSettingBean.BusinessBean> businessList;
            private ArrayList<User.DataBean.BizSettingBean.BusinessBean> functionModuleList;
            private ArrayList<User.DataBean.BizSettingBean.BusinessBean> featuresList;
            /**
             * city and cityCode have separate setters, so nothing here keeps the name and the code
             * matching each other.
             */
            private String city;
            private String cityCode;
            private boolean hasOA;
            /**
             * barCode is a boolean while barcodeType is a String. They are set separately, so
             * barcodeType may hold text while barCode is false, or be null while it is true.
             */
            private boolean barCode;
            private String barcodeType;
            private String serviceTel;
            private boolean hasApplyTemplate;
            private boolean hasAutomaticReimbursement;
            private boolean hasReimbursementTemplate;
            private boolean hasTrainingCenter;
            private boolean hasPrivateTicket;
            private boolean hiddenDelegate;
            private boolean hasDaliyReimbursementBiz;
            /**
             * Unlike the boolean has flags around it, hasProductionTrip is a String. It reads null
             * when unset, and callers compare its text instead of testing true or false.
             */
            private String hasProductionTrip;
            private boolean hasApprovalTemplate;
            private boolean hasUrgentTrip;
            private boolean hasApplyFor;
            private boolean hasReserve;

            /**
             * Boolean getters follow the JavaBeans rule for boolean properties: the is prefix
             * followed by the field name. That gives names such as isHasInternationalAirTicket.
             */
            public boolean isHasInternationalAirTicket() {
                return hasInternationalAirTicket;
            }

            public void setHasInternationalAirTicket(boolean hasInternationalAirTicket) {
                this.hasInternationalAirTicket = hasInternationalAirTicket;
            }

            /**
             * Hands back the ArrayList itself, so sorting or filtering it in place alters the
             * settings this bean holds.
             */
            public ArrayList<User.DataBean.BizSettingBean.BusinessBean> getBusinessList() {
                return businessList;
            }

            public void setBusinessList(ArrayList<User.DataBean.BizSettingBean.BusinessBean> businessList) {
                this.businessList = businessList;
            }

            public ArrayList<User.DataBean.BizSettingBean.BusinessBean> getFunctionModuleList() {
                return functionModuleList;
            }

            public void setFunctionModuleList(ArrayList<User.DataBean.BizSettingBean.BusinessBean> functionModuleList) {
                this.functionModuleList = functionModuleList;
            }

            public ArrayList<User.DataBean.BizSettingBean.BusinessBean> getFeaturesList() {
                return featuresList;
            }

            public void setFeaturesList(ArrayList<User.DataBean.BizSettingBean.BusinessBean> featuresList) {
                this.featuresList = featuresList;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public boolean isHasOA() {
                return hasOA;
            }

            public void setHasOA(boolean hasOA) {
                this.hasOA = hasOA;
            }

            public boolean isBarCode() {
                return barCode;
            }

            public void setBarCode(boolean barCode) {
                this.barCode = barCode;
            }

            public String getBarcodeType() {
                return barcodeType;
            }

            public void setBarcodeType(String barcodeType) {
                this.barcodeType = barcodeType;
            }

            public String getServiceTel() {
                return serviceTel;
            }

            public void setServiceTel(String serviceTel) {
                this.serviceTel = serviceTel;
            }

            public boolean isHasApplyTemplate() {
                return hasApplyTemplate;
            }

            public void setHasApplyTemplate(boolean hasApplyTemplate) {
                this.hasApplyTemplate = hasApplyTemplate;
            }

            public boolean isHasAutomaticReimbursement() {
                return hasAutomaticReimbursement;
            }

            public void setHasAutomaticReimbursement(boolean hasAutomaticReimbursement) {
                this.hasAutomaticReimbursement = hasAutomaticReimbursement;
            }

            public boolean isHasReimbursementTemplate() {
                return hasReimbursementTemplate;
            }

            public void setHasReimbursementTemplate(boolean hasReimbursementTemplate) {
                this.hasReimbursementTemplate = hasReimbursementTemplate;
            }

            public boolean isHasTrainingCenter() {
                return hasTrainingCenter;
            }

            public void setHasTrainingCenter(boolean hasTrainingCenter) {
                this.hasTrainingCenter = hasTrainingCenter;
            }

            public boolean isHasPrivateTicket() {
                return hasPrivateTicket;
            }

            public void setHasPrivateTicket(boolean hasPrivateTicket) {
                this.hasPrivateTicket = hasPrivateTicket;
            }

            public boolean isHiddenDelegate() {
                return hiddenDelegate;
            }

            public void setHiddenDelegate(boolean hiddenDelegate) {
                this.hiddenDelegate = hiddenDelegate;
            }

            public boolean isHasDaliyReimbursementBiz() {
                return hasDaliyReimbursementBiz;
            }

            public void setHasDaliyReimbursementBiz(boolean hasDaliyReimbursementBiz) {
                this.hasDaliyReimbursementBiz = hasDaliyReimbursementBiz;
            }

            /**
             * Uses get, not is, because the value is a String. It may be null even when every
             * boolean flag has been set.
             */
            public String getHasProductionTrip() {
                return hasProductionTrip;
            }

            public void setHasProductionTrip(String hasProductionTrip) {
                this.hasProductionTrip = hasProductionTrip;
            }

            public boolean isHasApprovalTemplate() {
                return hasApprovalTemplate;
            }

            public void setHasApprovalTemplate(boolean hasApprovalTemplate) {
                this.hasApprovalTemplate = hasApprovalTemplate;
            }

            public boolean isHasUrgentTrip() {
                return hasUrgentTrip;
            }

            public void setHasUrgentTrip(boolean hasUrgentTrip) {
                this.hasUrgentTrip = hasUrgentTrip;
            }

            public boolean isHasApplyFor() {
                return hasApplyFor;
            }

            public void setHasApplyFor(boolean hasApplyFor) {
                this.hasApplyFor = hasApplyFor;
            }

            public boolean isHasReserve() {
                return hasReserve;
            }

            public void setHasReserve(boolean hasReserve) {
                this.hasReserve = hasReserve;
            }

            /**
             * One entry of the three setting lists: an int id, which reads 0 when unset, plus icon
             * and showName Strings, which read null.
             */
            public static class BusinessBean implements Serializable {
                private int id;
                private String icon;
                private String showName;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getShowName() {
                    return showName;
                }

                public void setShowName(String showName) {
                    this.showName = showName;
                }

            }

        }

        /**
         * Declares no fields or methods, so an instance carries no data of its own. None of
         * DataBean's four fields holds one.
         */
        public static class PushKey implements Serializable {
        }

        /**
         * Holds the user's values: ids and status numbers as ints, names, codes and contact values
         * as Strings, and three booleans. An int left unset cannot be told apart from a real 0.
         */
        public static class UserBean implements Serializable {
            /**
             * userId and the id field further down are two separate ints with separate setters.
             * Nothing here relates them, so code must pick the one it means.
             */
            private int userId;
            private int orgId;
            private String email;
            private boolean personalInformCompletely;
            private boolean credentialsCompletely;
            private String mobile;
            /**
             * The token is a plain String field and is not marked transient. Java serialization
             * therefore writes it out along with the rest of UserBean.
             */
            private String token;
            private int id;
            private String orgCode;
            private String department;
            /**
             * departmentId is set apart from the department String. An unset departmentId reads 0
             * even when department has text.
             */
            private int departmentId;
            private String userName;
            /**
             * agreeProtocol, faceStatus and needResetPwd are ints rather than booleans. Each keeps
             * any int its setter gets, with no range check, and reads 0 until set.
             */
            private int agreeProtocol;
            private String oaAccount;
            private String orgName;
            private String card;
            /**
             * paymentTypeFlag and paymentType have separate setters. paymentType may be null while
             * the flag is true, or hold text while the flag is false.
             */
            private boolean paymentTypeFlag;
            private String paymentType;
            private int faceStatus;
            private String loanUserStatus;
            private int needResetPwd;
            private String positionName;
            private String orgIscName;
            private String orgIscCode;
            private String bindName;
            private String loginName;
            /**
             * profitCenter and costCenter each come paired with a Name field and are set one at a
             * time. Nothing here keeps a name matching its code.
             */
            private String profitCenter;
            private String profitCenterName;
            private String costCenter;
            private String costCenterName;

            /**
             * Returns 0, not null, when userId was never set, so 0 is ambiguous between a real id
             * and no id.
             */
            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            /**
             * Returns null when no email was set; code that shows or compares it checks for null
             * first.
             */
            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public boolean isPersonalInformCompletely() {
                return personalInformCompletely;
            }

            public void setPersonalInformCompletely(boolean personalInformCompletely) {
                this.personalInformCompletely = personalInformCompletely;
            }

            public boolean isCredentialsCompletely() {
                return credentialsCompletely;
            }

            public void setCredentialsCompletely(boolean credentialsCompletely) {
                this.credentialsCompletely = credentialsCompletely;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public int getDepartmentId() {
                return departmentId;
            }

            public void setDepartmentId(int departmentId) {
                this.departmentId = departmentId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getAgreeProtocol() {
                return agreeProtocol;
            }

            public void setAgreeProtocol(int agreeProtocol) {
                this.agreeProtocol = agreeProtocol;
            }

            public String getOaAccount() {
                return oaAccount;
            }

            public void setOaAccount(String oaAccount) {
                this.oaAccount = oaAccount;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }

            public boolean isPaymentTypeFlag() {
                return paymentTypeFlag;
            }

            public void setPaymentTypeFlag(boolean paymentTypeFlag) {
                this.paymentTypeFlag = paymentTypeFlag;
            }

            public String getPaymentType() {
                return paymentType;
            }

            public void setPaymentType(String paymentType) {
                this.paymentType = paymentType;
            }

            public int getFaceStatus() {
                return faceStatus;
            }

            public void setFaceStatus(int faceStatus) {
                this.faceStatus = faceStatus;
            }

            public String getLoanUserStatus() {
                return loanUserStatus;
            }

            public void setLoanUserStatus(String loanUserStatus) {
                this.loanUserStatus = loanUserStatus;
            }

            /**
             * Reads 0 until set. No boolean view of it is offered, so callers compare the int
             * themselves.
             */
            public int getNeedResetPwd() {
                return needResetPwd;
            }

            public void setNeedResetPwd(int needResetPwd) {
                this.needResetPwd = needResetPwd;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getOrgIscName() {
                return orgIscName;
            }

            public void setOrgIscName(String orgIscName) {
                this.orgIscName = orgIscName;
            }

            public String getOrgIscCode() {
                return orgIscCode;
            }

            public void setOrgIscCode(String orgIscCode) {
                this.orgIscCode = orgIscCode;
            }

            public String getBindName() {
                return bindName;
            }

            public void setBindName(String bindName) {
                this.bindName = bindName;
            }

            public String getLoginName() {
                return loginName;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public String getProfitCenter() {
                return profitCenter;
            }

            public void setProfitCenter(String profitCenter) {
                this.profitCenter = profitCenter;
            }

            public String getProfitCenterName() {
                return profitCenterName;
            }

            public void setProfitCenterName(String profitCenterName) {
                this.profitCenterName = profitCenterName;
            }

            public String getCostCenter() {
                return costCenter;
            }

            public void setCostCenter(String costCenter) {
                this.costCenter = costCenter;
            }

            public String getCostCenterName() {
                return costCenterName;
            }

            public void setCostCenterName(String costCenterName) {
                this.costCenterName = costCenterName;
            }

        }

        /**
         * One entry of orgList: an org name and a userId held as a String, unlike UserBean's int
         * userId. Matching the two needs a conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text and on null.
         */
        public static class OrgList implements Serializable {
            private String orgName;
            private String userId;

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            /**
             * Returns the text exactly as stored. It may be null or non-numeric, since the setter
             * keeps any String.
             */
            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

        }

    }

}
