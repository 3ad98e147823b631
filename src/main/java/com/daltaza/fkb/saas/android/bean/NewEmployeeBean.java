/*
 * Holds a list of invitation records for new employees, each a DataBean with invitee and inviter
 * details, review state and cost-allocation codes. The outer class only stores and returns the
 * list. DataBean is a flat set of fields with matching getters and setters and no logic, so no
 * call order is needed and nothing is checked or derived. Values come back exactly as they were
 * set, including null strings and zero IDs.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class NewEmployeeBean extends BaseBean {

    /**
     * Null until setData is called. getData returns this same list reference, so any change a
     * caller makes to it is seen by every other holder of this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The parameter is typed ArrayList even though the field is a List, so a caller holding
     * another List type must copy it into an ArrayList before passing it.
     */
    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One invitation record, carrying the invitee's company, department, position and contact data
     * alongside the inviter and the review status.
     */
    public static class DataBean {
        /**
         * The IDs here are primitive ints, so an ID that was never set reads 0 rather than null,
         * and 0 cannot be told apart from a missing value.
         */
        private int id;//主键ID
        private int inviterId;//邀请人ID

        private String inviteeCompany;//被邀请人的公司
        private String inviteeDepartment;//被邀请人的部门
        /**
         * Kept as a raw long rather than a formatted string; turning it into a readable date is
         * left to the caller.
         */
        private long inviteeDate;//邀请日期
        private String inviteeName;//被邀请人名称
        private String inviteeCard;//被邀请人身份证号码
        private String inviteeMobile;//被邀请人手机号
        private String inviteePosition;//被邀请人职位
        private String inviteePositionName;//被邀请人职位名称
        private String inviteePositionLevel;//被邀请人职位级别
        private String inviteePositionLevelName;//被邀请人职位级别名称

        private String inviteeEMail;//被邀请人邮箱
        private String initPwd;//初始密码
        private int checkStatus;//审核状态

        private int inviteeDepartmentId;//被邀请人部门ID

        //利润中心
        private String profitCenterCode;
        //成本中心
        private String costCenterCode;

        //被邀请人公司Id
        private int inviteeCompanyId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInviterId() {
            return inviterId;
        }

        public void setInviterId(int inviterId) {
            this.inviterId = inviterId;
        }

        public String getInviteeCompany() {
            return inviteeCompany;
        }

        public void setInviteeCompany(String inviteeCompany) {
            this.inviteeCompany = inviteeCompany;
        }

        public String getInviteeDepartment() {
            return inviteeDepartment;
        }

        public void setInviteeDepartment(String inviteeDepartment) {
            this.inviteeDepartment = inviteeDepartment;
        }

        public long getInviteeDate() {
            return inviteeDate;
        }

        public void setInviteeDate(long inviteeDate) {
            this.inviteeDate = inviteeDate;
        }

        public String getInviteeName() {
            return inviteeName;
        }

        public void setInviteeName(String inviteeName) {
            this.inviteeName = inviteeName;
        }

        public String getInviteeCard() {
            return inviteeCard;
        }

        public void setInviteeCard(String inviteeCard) {
            this.inviteeCard = inviteeCard;
        }

        public String getInviteeMobile() {
            return inviteeMobile;
        }

        public void setInviteeMobile(String inviteeMobile) {
            this.inviteeMobile = inviteeMobile;
        }

        public String getInviteePosition() {
            return inviteePosition;
        }

        public void setInviteePosition(String inviteePosition) {
            this.inviteePosition = inviteePosition;
        }

        public String getInviteePositionName() {
            return inviteePositionName;
        }

        public void setInviteePositionName(String inviteePositionName) {
            this.inviteePositionName = inviteePositionName;
        }

        public String getInviteePositionLevel() {
            return inviteePositionLevel;
        }

        public void setInviteePositionLevel(String inviteePositionLevel) {
            this.inviteePositionLevel = inviteePositionLevel;
        }

        public String getInviteePositionLevelName() {
            return inviteePositionLevelName;
        }

        public void setInviteePositionLevelName(String inviteePositionLevelName) {
            this.inviteePositionLevelName = inviteePositionLevelName;
        }

        public String getInviteeEMail() {
            return inviteeEMail;
        }

        public void setInviteeEMail(String inviteeEMail) {
            this.inviteeEMail = inviteeEMail;
        }

        public String getInitPwd() {
            return initPwd;
        }

        public void setInitPwd(String initPwd) {
            this.initPwd = initPwd;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getInviteeDepartmentId() {
            return inviteeDepartmentId;
        }

        /**
         * The department is held twice, as the name in inviteeDepartment and as the numeric ID
         * here. Each setter updates only its own field, so a caller changing one must also set the
         * other to keep them matching.
         */
        public void setInviteeDepartmentId(int inviteeDepartmentId) {
            this.inviteeDepartmentId = inviteeDepartmentId;
        }

        public String getProfitCenterCode() {
            return profitCenterCode;
        }

        public void setProfitCenterCode(String profitCenterCode) {
            this.profitCenterCode = profitCenterCode;
        }

        public String getCostCenterCode() {
            return costCenterCode;
        }

        public void setCostCenterCode(String costCenterCode) {
            this.costCenterCode = costCenterCode;
        }

        public int getInviteeCompanyId() {
            return inviteeCompanyId;
        }

        /**
         * The company follows the same pairing as the department: inviteeCompany holds the name
         * and this field the ID, and nothing here keeps the two consistent.
         */
        public void setInviteeCompanyId(int inviteeCompanyId) {
            this.inviteeCompanyId = inviteeCompanyId;
        }

    }


}
