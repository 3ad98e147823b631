/*
 * Models a clock-in query response: BaseBean fields, then data holding a business code and a body.
 * The body carries a count of clock-in days and the count postClockInDaysCount. It also holds one
 * day's detail as a DayClockInDetailBean and a per-day list of CalendarClockInBean entries. In the
 * sample, the detail repeats one list entry's fields and adds images and a detail list. Callers
 * walk getData, then getBody, then the counts, the detail or the list, and each object level is
 * null until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import com.evtevia.jalbevia.calendar.bean.CalendarClockInBean;

import java.util.List;

public class ClockInBean extends BaseBean{
    /**
     * bizCode : 1000
     * body : {"clockInDaysCount":2,"dayClockInDetail":{"auditStatus":"","clockInDate":"2019-06-10","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"images":[],"publicFee":0,"readStatus":0,"reimStatus":0,"clockInDetailList":[]},"dayClockInList":[{"auditStatus":"","clockInDate":"2019-06-10","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"publicFee":0,"readStatus":0,"reimStatus":0},{"auditStatus":"","clockInDate":"2019-06-11","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"publicFee":0,"readStatus":0,"reimStatus":0}],"postClockInDaysCount":0}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * bizCode is an int, so an unset code reads 0 rather than null.
     */
    public static class DataBean {
        /**
         * bizCode : 1000
         * body : {"clockInDaysCount":2,"dayClockInDetail":{"auditStatus":"","clockInDate":"2019-06-10","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"images":[],"publicFee":0,"readStatus":0,"reimStatus":0,"clockInDetailList":[]},"dayClockInList":[{"auditStatus":"","clockInDate":"2019-06-10","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"publicFee":0,"readStatus":0,"reimStatus":0},{"auditStatus":"","clockInDate":"2019-06-11","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"publicFee":0,"readStatus":0,"reimStatus":0}],"postClockInDaysCount":0}
         */

        private int bizCode;
        private BodyBean body;

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        /**
         * The counts are ints starting at 0, while the detail and the list stay null until set. A
         * body with nothing set therefore reports 0 days and a null list, not an empty one.
         */
        public static class BodyBean {
            /**
             * clockInDaysCount : 2
             * dayClockInDetail : {"auditStatus":"","clockInDate":"2019-06-10","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"images":[],"publicFee":0,"readStatus":0,"reimStatus":0,"clockInDetailList":[]}
             * dayClockInList : [{"auditStatus":"","clockInDate":"2019-06-10","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"publicFee":0,"readStatus":0,"reimStatus":0},{"auditStatus":"","clockInDate":"2019-06-11","clockInStatus":0,"costType":"","costTypeAddInfo":"","foodFee":0,"publicFee":0,"readStatus":0,"reimStatus":0}]
             * postClockInDaysCount : 0
             */

            private int clockInDaysCount;
            /**
             * The single-day view uses the richer DayClockInDetailBean from this package, while
             * list entries use CalendarClockInBean from the calendar package.
             */
            private DayClockInDetailBean dayClockInDetail;
            /**
             * Nothing here ties this to clockInDaysCount. In the sample it is 0 while
             * clockInDaysCount is 2 and the list has two entries.
             */
            private int postClockInDaysCount;
            /**
             * Entries keep the order they were set in; the sample has one entry per date.
             */
            private List<CalendarClockInBean> dayClockInList;

            public int getClockInDaysCount() {
                return clockInDaysCount;
            }

            public void setClockInDaysCount(int clockInDaysCount) {
                this.clockInDaysCount = clockInDaysCount;
            }

            public int getPostClockInDaysCount() {
                return postClockInDaysCount;
            }

            public void setPostClockInDaysCount(int postClockInDaysCount) {
                this.postClockInDaysCount = postClockInDaysCount;
            }

            public List<CalendarClockInBean> getDayClockInList() {
                return dayClockInList;
            }

            public void setDayClockInList(List<CalendarClockInBean> dayClockInList) {
                this.dayClockInList = dayClockInList;
            }

            public DayClockInDetailBean getDayClockInDetail() {
                return dayClockInDetail;
            }

            public void setDayClockInDetail(DayClockInDetailBean dayClockInDetail) {
                this.dayClockInDetail = dayClockInDetail;
            }

        }
    }

}
