/*
 * Models a list response whose top-level field is result rather than data; it holds a ResultBean
 * with a list of ListBean rows. Each row keeps every value as a String, times included: reason
 * name, applicant name, arrival city, application and travel times, an audit state with its
 * display text and color, and obOrderNo. Callers go through getResult(), then getList(), then read
 * the rows, and each link is null until set. Nothing is parsed or derived.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ExceedingStandardListBean extends BaseBean implements Serializable {
    /**
     * Named result where the other beans in this package use data, so this class has no getData()
     * and callers must use getResult().
     */
    private ExceedingStandardListBean.ResultBean result;

    public ExceedingStandardListBean.ResultBean getResult() {
        return result;
    }

    public void setResult(ExceedingStandardListBean.ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private List<ExceedingStandardListBean.ResultBean.ListBean> list;

        public List<ExceedingStandardListBean.ResultBean.ListBean> getList() {
            return list;
        }

        public void setList(List<ExceedingStandardListBean.ResultBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Rows share the names reasonName, applicantName, arrivalCityName, travelTime and
         * obOrderNo with ExceedingStandardApplyBean.DataBean, though travelTime there is a long.
         */
        public static class ListBean implements Serializable {
            private String reasonName;
            private String applicantName;
            private String arrivalCityName;
            /**
             * applicationTime and travelTime are text, so comparing or sorting them as times needs
             * parsing, and moving travelTime to or from the apply bean needs conversion.
             */
            private String applicationTime;
            private String travelTime;
            /**
             * auditState, auditStateStr and auditStateColor are three independent strings; none is
             * computed from another here.
             */
            private String auditStateStr;
            private String obOrderNo;
            private String auditState;
            private String auditStateColor;

            public String getReasonName() {
                return reasonName;
            }

            public void setReasonName(String reasonName) {
                this.reasonName = reasonName;
            }

            public String getApplicantName() {
                return applicantName;
            }

            public void setApplicantName(String applicantName) {
                this.applicantName = applicantName;
            }

            public String getArrivalCityName() {
                return arrivalCityName;
            }

            public void setArrivalCityName(String arrivalCityName) {
                this.arrivalCityName = arrivalCityName;
            }

            public String getApplicationTime() {
                return applicationTime;
            }

            public void setApplicationTime(String applicationTime) {
                this.applicationTime = applicationTime;
            }

            public String getTravelTime() {
                return travelTime;
            }

            public void setTravelTime(String travelTime) {
                this.travelTime = travelTime;
            }

            public String getAuditStateStr() {
                return auditStateStr;
            }

            public void setAuditStateStr(String auditStateStr) {
                this.auditStateStr = auditStateStr;
            }

            public String getObOrderNo() {
                return obOrderNo;
            }

            public void setObOrderNo(String obOrderNo) {
                this.obOrderNo = obOrderNo;
            }

            public String getAuditState() {
                return auditState;
            }

            public void setAuditState(String auditState) {
                this.auditState = auditState;
            }

            public String getAuditStateColor() {
                return auditStateColor;
            }

            public void setAuditStateColor(String auditStateColor) {
                this.auditStateColor = auditStateColor;
            }

        }

    }

}
