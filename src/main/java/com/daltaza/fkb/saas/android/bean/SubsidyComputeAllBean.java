/*
 * Models a subsidy computation reply: a code string and a DataBean with a flag, a reimbursing user
 * id, a list of per-entry fee results and a list of total fee results. Each
 * AutoTotalFeeResultDtosBean keeps its fee amounts as doubles next to a user id, a follow-car
 * count and a schedule relation id. AutoFeeResultDtosBean has no import here, so it resolves to
 * the class of that name in this package. All types only store values, with no computation.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

/**
 * 补贴计算
 *
 */
public class SubsidyComputeAllBean extends BaseBean {

    /**
     * code : 100000
     * data : {"autoFeeResultFlag":true,"autoFeeResultDtos":[{"publicTotalFee":10,"foodTotalFee":0,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":2,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":3,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":21,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":20,"economizeTotalFee":"0.0","totalFee":0}],"autoTotalFeeResultDtos":[{"economizeTotalFee":0,"foodTotalFee":0,"publicTotalFee":0,"totalFee":0}]}
     */
    private String code;
    /**
     * Stays null until it is set, and callers reach both result lists through it.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the nested beans of SubmitBean, this DataBean does not implement Serializable, so it
     * cannot be written with Java serialization as it stands.
     */
    public static class DataBean {
        /**
         * autoFeeResultFlag : true
         * autoFeeResultDtos : [{"publicTotalFee":10,"foodTotalFee":0,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":2,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":3,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":21,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":20,"economizeTotalFee":"0.0","totalFee":0}]
         * autoTotalFeeResultDtos : [{"economizeTotalFee":0,"foodTotalFee":0,"publicTotalFee":0,"totalFee":0}]
         */

        private boolean autoFeeResultFlag;
        /**
         * reimUserId is a String here, while SubsidyRelationBean keeps it as a long, so moving an
         * id between them needs an explicit conversion; for example Long.parseLong("42") gives
         * 42L.
         */
        private String reimUserId;
        private List<AutoFeeResultDtosBean> autoFeeResultDtos;
        /**
         * The sample reply has five elements in autoFeeResultDtos and one in
         * autoTotalFeeResultDtos. The two lists are stored independently, and nothing here ties
         * their sizes or order together.
         */
        private List<AutoTotalFeeResultDtosBean> autoTotalFeeResultDtos;

        public boolean isAutoFeeResultFlag() {
            return autoFeeResultFlag;
        }

        public void setAutoFeeResultFlag(boolean autoFeeResultFlag) {
            this.autoFeeResultFlag = autoFeeResultFlag;
        }

        public String getReimUserId() {
            return reimUserId;
        }

        public void setReimUserId(String reimUserId) {
            this.reimUserId = reimUserId;
        }

        public List<AutoFeeResultDtosBean> getAutoFeeResultDtos() {
            return autoFeeResultDtos;
        }

        public void setAutoFeeResultDtos(List<AutoFeeResultDtosBean> autoFeeResultDtos) {
            this.autoFeeResultDtos = autoFeeResultDtos;
        }

        public List<AutoTotalFeeResultDtosBean> getAutoTotalFeeResultDtos() {
            return autoTotalFeeResultDtos;
        }

        public void setAutoTotalFeeResultDtos(List<AutoTotalFeeResultDtosBean> autoTotalFeeResultDtos) {
            this.autoTotalFeeResultDtos = autoTotalFeeResultDtos;
        }

        /**
         * Each total entry keeps the economize, food and public fees and totalFee as separate
         * doubles. totalFee is stored, not computed from the parts, so setting a part leaves it
         * unchanged; in the sample all four are 0.
         */
        public static class AutoTotalFeeResultDtosBean {
            /**
             * economizeTotalFee : 0
             * foodTotalFee : 0
             * publicTotalFee : 0
             * totalFee : 0
             */

            private double economizeTotalFee;
            private double foodTotalFee;
            private double publicTotalFee;
            private double totalFee;
            /**
             * reimUserId, followCarTotal and scheduleRelationId are not in the sample.
             * followCarTotal reads 0 when unset, and the two strings read null.
             */
            private String reimUserId;
            private int followCarTotal;
            private String scheduleRelationId;

            public String getScheduleRelationId() {
                return scheduleRelationId;
            }

            public void setScheduleRelationId(String scheduleRelationId) {
                this.scheduleRelationId = scheduleRelationId;
            }

            public String getReimUserId() {
                return reimUserId;
            }

            public void setReimUserId(String reimUserId) {
                this.reimUserId = reimUserId;
            }

            public double getFoodTotalFee() {
                return foodTotalFee;
            }

            public void setFoodTotalFee(double foodTotalFee) {
                this.foodTotalFee = foodTotalFee;
            }

            public double getPublicTotalFee() {
                return publicTotalFee;
            }

            public void setPublicTotalFee(double publicTotalFee) {
                this.publicTotalFee = publicTotalFee;
            }

            public double getEconomizeTotalFee() {
                return economizeTotalFee;
            }

            public void setEconomizeTotalFee(double economizeTotalFee) {
                this.economizeTotalFee = economizeTotalFee;
            }

            public int getFollowCarTotal() {
                return followCarTotal;
            }

            public void setFollowCarTotal(int followCarTotal) {
                this.followCarTotal = followCarTotal;
            }

            public double getTotalFee() {
                return totalFee;
            }

            public void setTotalFee(double totalFee) {
                this.totalFee = totalFee;
            }
        }
    }
}
