/*
 * Carries the state of one reviewed document for display: the actions available, the approval
 * history, ERP status text, edit and cancel permissions, risk checks, subsidy data and the detail
 * model. It is a plain holder with getters and setters only, and nothing is derived or validated.
 * Unset booleans read false, ints read 0 and lists read null.
 */
package com.daltaza.fkb.saas.android.bean;

import java.util.List;

public class ReimbursementResultBean {
    private List<ActType> actList;//可操作节点
    // erp业审单结果描述
    private String erpApprovalComments;

    /**
     * flowStatusDesc and flowIsOK are declared further down; Java field references do not depend
     * on declaration order.
     */
    public String getFlowStatusDesc() {
        return flowStatusDesc;
    }

    public void setFlowStatusDesc(String flowStatusDesc) {
        this.flowStatusDesc = flowStatusDesc;
    }
    public boolean isFlowIsOK() {
        return flowIsOK;
    }

    public void setFlowIsOK(boolean flowIsOK) {
        this.flowIsOK = flowIsOK;
    }
    // erp业审单状态描述
    private String erpStatusDesc;

    public String getErpStatusDesc() {
        return erpStatusDesc;
    }

    public void setErpStatusDesc(String erpStatusDesc) {
        this.erpStatusDesc = erpStatusDesc;
    }
    /**
     * Primitive booleans default to false, so a missing permission reads as not allowed rather
     * than unknown.
     */
    private boolean canEdit;
    private boolean canCancel;
    private String flowStatusDesc;

    private  boolean flowIsOK;
    // 审批记录
    private List<NodeHisListBean> flowNodeHisVoList;
    //自动升级时间
    private int automaticUpdateTime = 0;
    //详情包含详情信息
    private ApplyDetailBean.DataBean modelData;
    private boolean showHistory;//是否展示历史关联单据,ture展示,false不展示
    //补贴计算方式
    private int subsidyComputeWay;
    //风控规则
    private List<SystemCheckListBean> riskListBean;

    /**
     * Has the same element type as actList but is a separate list; setting one does not affect the
     * other.
     */
    private List<ActType> supplementUserList;


    /**
     * A primitive int, so an absent template reads 0.
     */
    private int templateId;

    public List<ActType> getSupplementUserList() {
        return supplementUserList;
    }

    public void setSupplementUserList(List<ActType> supplementUserList) {
        this.supplementUserList = supplementUserList;
    }
    private boolean autoFlag;//补充说明标志

    public boolean isAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(boolean autoFlag) {
        this.autoFlag = autoFlag;
    }

    private List<SubsidyRelationBean> subsidyRelationBeanList;

    /**
     * The subsidy method is kept as a bare int, and its values carry no meaning within this class.
     */
    public int getSubsidyComputeWay() {
        return subsidyComputeWay;
    }

    public void setSubsidyComputeWay(int subsidyComputeWay) {
        this.subsidyComputeWay = subsidyComputeWay;
    }

    /**
     * The field is explicitly initialised to 0, which matches the int default, so an unset value
     * and a zero received in the data look alike.
     */
    public int getAutomaticUpdateTime() {
        return automaticUpdateTime;
    }

    public void setAutomaticUpdateTime(int automaticUpdateTime) {
        this.automaticUpdateTime = automaticUpdateTime;
    }

    public boolean isShowHistory() {
        return showHistory;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }




    /**
     * Null until set, so callers must check it before iterating.
     */
    public List<NodeHisListBean> getFlowNodeHisVoList() {
        return flowNodeHisVoList;
    }

    public void setFlowNodeHisVoList(List<NodeHisListBean> flowNodeHisVoList) {
        this.flowNodeHisVoList = flowNodeHisVoList;
    }

    public List<SubsidyRelationBean> getSubsidyRelationBeanList() {
        return subsidyRelationBeanList;
    }

    public void setSubsidyRelationBeanList(List<SubsidyRelationBean> subsidyRelationBeanList) {
        this.subsidyRelationBeanList = subsidyRelationBeanList;
    }

    public List<SystemCheckListBean> getRiskListBean() {
        return riskListBean;
    }

    public void setRiskListBean(List<SystemCheckListBean> riskListBean) {
        this.riskListBean = riskListBean;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }


    /**
     * Typed from ApplyListBean, while modelData is typed from ApplyDetailBean; the two are set
     * independently.
     */
    private ApplyListBean.DataBean.ResultBean resultBean;

    public ApplyListBean.DataBean.ResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ApplyListBean.DataBean.ResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ApplyDetailBean.DataBean getModelData() {
        return modelData;
    }

    public void setModelData(ApplyDetailBean.DataBean modelData) {
        this.modelData = modelData;
    }

    /**
     * Stores the caller's list reference as it is; getActList returns that same reference, or null
     * if it was never set.
     */
    public void setActList(List<ActType> actList) {
        this.actList = actList;
    }

    public List<ActType> getActList() {
        return actList;
    }
}
