/*
 * Carries one DataBean under data. The DataBean holds, for one cost, a share list, the cost id, a
 * share type and share rule with their descriptions, and the amount waiting to be shared. getData
 * returns null until setData is called.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class ApportionDetailBean extends BaseBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This class is static nested, so it can be created without an ApportionDetailBean instance.
     * Its fields match those that PostApportionDetailBean holds at top level.
     */
    public static class DataBean {
        private List<ShareItemBean> shareList;
        private int costId;
        /**
         * shareType and shareRule are int codes, each stored beside its own description string.
         * The setters write them one at a time, so a code and its text only agree if the caller
         * keeps them in step.
         */
        private int shareType;
        private String shareTypeDesc;
        private int shareRule;
        private String shareRuleDesc;
        /* 待分摊金额 */
        protected double waitShareAmount;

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

        /**
         * The amount is a double, so sums of shares can carry binary rounding; for example, 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        public void setWaitShareAmount(double waitShareAmount) {
            this.waitShareAmount = waitShareAmount;
        }
    }

}
