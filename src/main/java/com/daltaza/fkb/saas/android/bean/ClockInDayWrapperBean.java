/*
 * Wraps one day's clock-in detail: the DataBean pairs an int bizCode with a DayClockInDetailBean
 * body, all under the BaseBean part.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class ClockInDayWrapperBean extends BaseBean implements Serializable {
    private ClockInDayWrapperBean.DataBean data;

    public ClockInDayWrapperBean.DataBean getData() {
        return data;
    }

    public void setData(ClockInDayWrapperBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive int, so an absent code reads as 0; what each code means is decided by
         * callers.
         */
        private int bizCode;
        /**
         * Null until set, so readers should check it whatever bizCode says.
         */
        private DayClockInDetailBean body;

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public DayClockInDetailBean getBody() {
            return body;
        }

        public void setBody(DayClockInDetailBean body) {
            this.body = body;
        }

    }

}
