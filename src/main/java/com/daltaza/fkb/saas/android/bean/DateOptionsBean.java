/*
 * Holds a use type and a list of selectable dates. Each DatesBean is a BaseSelectBean whose shown
 * text is built from its useDate. A picker can take getDates and show getShowContent for each
 * entry.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class DateOptionsBean {
    /**
     * useType : null
     * dates : [{"returnFlag":false,"useDate":1544071058339,"holidayFlag":false}]
     */

    private int useType;
    private List<DatesBean> dates;

    /**
     * The field is a primitive int, so it can't hold null and reads 0 until set.
     */
    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public List<DatesBean> getDates() {
        return dates;
    }

    public void setDates(List<DatesBean> dates) {
        this.dates = dates;
    }

    public static class DatesBean extends BaseSelectBean{
        /**
         * returnFlag : false
         * useDate : 1544071058339
         * holidayFlag : false
         */

        private boolean returnFlag;
        /**
         * Passed straight to new Date(long), so it is read as milliseconds since the epoch.
         */
        private long useDate;
        private boolean holidayFlag;

        public long getUseDate() {
            return useDate;
        }

        public void setUseDate(long useDate) {
            this.useDate = useDate;
        }

        public boolean getReturnFlag() {
            return returnFlag;
        }

        public void setReturnFlag(boolean returnFlag) {
            this.returnFlag = returnFlag;
        }

        public boolean getHolidayFlag() {
            return holidayFlag;
        }

        public void setHolidayFlag(boolean holidayFlag) {
            this.holidayFlag = holidayFlag;
        }

        @Override
        public String getShowContent() {
            // Formats useDate with DateUtil.FLIGHT_HOME, adds two spaces, then appends
            // DateUtil.getWeek for the same instant. Both parts follow whatever format and zone
            // DateUtil applies.
            return DateUtil.FLIGHT_HOME.format(new Date(useDate))+"  "+DateUtil.getWeek(new Date(useDate));
        }

        @Override
        public String getContentValue() {
            // Always null, so callers that need a value for a date must read getUseDate instead.
            return null;
        }
    }
}
