/*
 * Holds a nested, serializable tree of plain values. The outer bean carries one DataBean, which
 * holds a history flag and a DtModelBean. That DtModelBean pairs one CalendarAuditDTOBean with a
 * list of NodeHisListBean entries. Every method only stores or returns a reference, so each level
 * is reached by chaining getters such as getData().getDtModel().getCalendarAuditDTO(), and any
 * link that was never set returns null.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ApprovalCalendarBean extends BaseBean implements Serializable {
    /**
     * Stays null until setData is called, so callers chaining into the tree must check it first.
     */
    private ApprovalCalendarBean.DataBean data;

    public ApprovalCalendarBean.DataBean getData() {
        return data;
    }

    public void setData(ApprovalCalendarBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive, so it reads false whenever it was never set, and an explicit false looks
         * the same.
         */
        private boolean showHistory;
        private ApprovalCalendarBean.DataBean.DtModelBean dtModel;

        public boolean isShowHistory() {
            return showHistory;
        }

        public void setShowHistory(boolean showHistory) {
            this.showHistory = showHistory;
        }

        public ApprovalCalendarBean.DataBean.DtModelBean getDtModel() {
            return dtModel;
        }

        public void setDtModel(ApprovalCalendarBean.DataBean.DtModelBean dtModel) {
            this.dtModel = dtModel;
        }

        public static class DtModelBean implements Serializable {
            private ApprovalCalendarBean.DataBean.DtModelBean.CalendarAuditDTOBean calendarAuditDTO;
            /**
             * The setter stores the caller's list itself, so later changes to that list show
             * through the getter.
             */
            private List<NodeHisListBean> flowNodeHisVoList;

            public ApprovalCalendarBean.DataBean.DtModelBean.CalendarAuditDTOBean getCalendarAuditDTO() {
                return calendarAuditDTO;
            }

            public void setCalendarAuditDTO(ApprovalCalendarBean.DataBean.DtModelBean.CalendarAuditDTOBean calendarAuditDTO) {
                this.calendarAuditDTO = calendarAuditDTO;
            }

            public List<NodeHisListBean> getFlowNodeHisVoList() {
                return flowNodeHisVoList;
            }

            public void setFlowNodeHisVoList(List<NodeHisListBean> flowNodeHisVoList) {
                this.flowNodeHisVoList = flowNodeHisVoList;
            }

            public static class CalendarAuditDTOBean implements Serializable {
                private String userName;
                /**
                 * Both totals are kept as text, so any arithmetic on them needs parsing by the
                 * caller; null means the field was never set.
                 */
                private String totalDays;
                private String totalAmount;
                /**
                 * Holds dates as plain strings in whatever form they were stored; nothing here
                 * parses or orders them.
                 */
                private List<String> dates;
                /**
                 * A single detail object, not a list, sitting beside the list of dates; this class
                 * does not relate the two.
                 */
                private DayClockInDetailBean dayClockInDetail;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getTotalDays() {
                    return totalDays;
                }

                public void setTotalDays(String totalDays) {
                    this.totalDays = totalDays;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public List<String> getDates() {
                    return dates;
                }

                public void setDates(List<String> dates) {
                    this.dates = dates;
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

}
