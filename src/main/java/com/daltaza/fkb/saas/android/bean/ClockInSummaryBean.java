/*
 * Nests clock-in data in three levels. The outer bean holds a DataBean, the DataBean holds an int
 * bizCode and a BodyBean, and the BodyBean holds a list of fee-info entries and a day count. The
 * entry type comes from the com.evtevia.jalbevia.calendar.bean package and is named in full at
 * each use rather than imported.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ClockInSummaryBean extends BaseBean implements Serializable {
    private ClockInSummaryBean.DataBean data;

    public ClockInSummaryBean.DataBean getData() {
        return data;
    }

    public void setData(ClockInSummaryBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Same shape as bizCode in ClockInDayWrapperBean: a primitive int that reads 0 when unset.
         */
        private int bizCode;
        private ClockInSummaryBean.DataBean.BodyBean body;

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public ClockInSummaryBean.DataBean.BodyBean getBody() {
            return body;
        }

        public void setBody(ClockInSummaryBean.DataBean.BodyBean body) {
            this.body = body;
        }

        public static class BodyBean implements Serializable {
            /**
             * clockInDaysCount is stored apart from this list, so nothing here keeps it equal to
             * the list size. For example, a list of 3 entries may sit beside a count of 5.
             */
            private List<com.evtevia.jalbevia.calendar.bean.ClockInFeeInfoListBean> clockInFeeInfoList;
            private int clockInDaysCount;

            public List<com.evtevia.jalbevia.calendar.bean.ClockInFeeInfoListBean> getClockInFeeInfoList() {
                return clockInFeeInfoList;
            }

            public void setClockInFeeInfoList(List<com.evtevia.jalbevia.calendar.bean.ClockInFeeInfoListBean> clockInFeeInfoList) {
                this.clockInFeeInfoList = clockInFeeInfoList;
            }

            public int getClockInDaysCount() {
                return clockInDaysCount;
            }

            public void setClockInDaysCount(int clockInDaysCount) {
                this.clockInDaysCount = clockInDaysCount;
            }

        }

    }

}
