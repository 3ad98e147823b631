/*
 * Wraps a DataBean with two independent parts: a DtTemplateBean and a GenerateTripInfoRespBean.
 * The DtTemplateBean's only content is a list of ApplyDetailBean.DataBean.DtComponentListBean
 * entries. The GenerateTripInfoRespBean holds proposer, date, train and travel type and city
 * fields. Because the component list type is borrowed from ApplyDetailBean, both beans share one
 * component shape. Every method only stores or returns a field, and either part may be null if it
 * was never set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ArgeeTrainingBean extends BaseBean implements Serializable {
    private ArgeeTrainingBean.DataBean data;

    public ArgeeTrainingBean.DataBean getData() {
        return data;
    }

    public void setData(ArgeeTrainingBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private ArgeeTrainingBean.DataBean.DtTemplateBean dtTemplate;
        private ArgeeTrainingBean.DataBean.GenerateTripInfoRespBean generateTripInfoResp;

        public ArgeeTrainingBean.DataBean.DtTemplateBean getDtTemplate() {
            return dtTemplate;
        }

        public void setDtTemplate(ArgeeTrainingBean.DataBean.DtTemplateBean dtTemplate) {
            this.dtTemplate = dtTemplate;
        }

        public ArgeeTrainingBean.DataBean.GenerateTripInfoRespBean getGenerateTripInfoResp() {
            return generateTripInfoResp;
        }

        public void setGenerateTripInfoResp(ArgeeTrainingBean.DataBean.GenerateTripInfoRespBean generateTripInfoResp) {
            this.generateTripInfoResp = generateTripInfoResp;
        }

        public static class GenerateTripInfoRespBean implements Serializable {
            private String proposerName;
            /**
             * proposerId is a String here, while ids in several other beans of this package are
             * ints.
             */
            private String proposerId;
            /**
             * Both dates are stored as long values and default to 0 when never set; nothing here
             * checks that startDate is not after endDate.
             */
            private long startDate;
            private long endDate;
            private String trainNo;
            /**
             * Each travel type and city comes as a name and code pair set by separate setters, so
             * nothing keeps a name matched to its code.
             */
            private String travelTypeName;
            private String travelTypeCode;
            private String travelCityName;
            private String travelCityCode;

            public String getProposerName() {
                return proposerName;
            }

            public void setProposerName(String proposerName) {
                this.proposerName = proposerName;
            }

            public String getProposerId() {
                return proposerId;
            }

            public void setProposerId(String proposerId) {
                this.proposerId = proposerId;
            }

            public long getStartDate() {
                return startDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public String getTrainNo() {
                return trainNo;
            }

            public void setTrainNo(String trainNo) {
                this.trainNo = trainNo;
            }

            public String getTravelTypeName() {
                return travelTypeName;
            }

            public void setTravelTypeName(String travelTypeName) {
                this.travelTypeName = travelTypeName;
            }

            public String getTravelTypeCode() {
                return travelTypeCode;
            }

            public void setTravelTypeCode(String travelTypeCode) {
                this.travelTypeCode = travelTypeCode;
            }

            public String getTravelCityName() {
                return travelCityName;
            }

            public void setTravelCityName(String travelCityName) {
                this.travelCityName = travelCityName;
            }

            public String getTravelCityCode() {
                return travelCityCode;
            }

            public void setTravelCityCode(String travelCityCode) {
                this.travelCityCode = travelCityCode;
            }

        }

        /**
         * Exists only to nest the component list one level down under dtTemplate.
         */
        public static class DtTemplateBean implements Serializable {
            /**
             * Null until set; the stored list is the caller's own object.
             */
            private List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList;

            public List<ApplyDetailBean.DataBean.DtComponentListBean> getDtComponentList() {
                return dtComponentList;
            }

            public void setDtComponentList(List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList) {
                this.dtComponentList = dtComponentList;
            }

        }

    }

}
