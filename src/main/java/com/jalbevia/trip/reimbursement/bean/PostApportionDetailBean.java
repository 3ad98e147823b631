/*
 * Carries the same share fields as ApportionDetailBean.DataBean, but at top level and extending
 * BaseBean. These are the share rule and type with their descriptions, the cost id, the amount
 * waiting to be shared and a ShareItemBean list. Every field starts at zero or null, and the list
 * is kept by reference.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class PostApportionDetailBean extends BaseBean {
    private int shareRule;
    private String shareRuleDesc;
    private int shareType;
    private String shareTypeDesc;
    private int costId;
    /**
     * The amount is a double, so values built from it carry binary rounding. Round it before
     * showing it or comparing it for exact equality.
     */
    private double waitShareAmount;
    private List<ShareItemBean> shareList;

    public List<ShareItemBean> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareItemBean> shareList) {
        this.shareList = shareList;
    }

    public int getCostId() {
        return costId;
    }

    public void setCostId(int costId) {
        this.costId = costId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareTypeDesc() {
        return shareTypeDesc;
    }

    public void setShareTypeDesc(String shareTypeDesc) {
        this.shareTypeDesc = shareTypeDesc;
    }

    public int getShareRule() {
        return shareRule;
    }

    public void setShareRule(int shareRule) {
        this.shareRule = shareRule;
    }

    public String getShareRuleDesc() {
        return shareRuleDesc;
    }

    public void setShareRuleDesc(String shareRuleDesc) {
        this.shareRuleDesc = shareRuleDesc;
    }

    public double getWaitShareAmount() {
        return waitShareAmount;
    }

    public void setWaitShareAmount(double waitShareAmount) {
        this.waitShareAmount = waitShareAmount;
    }

}
