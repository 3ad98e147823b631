/*
 * Holds a points summary reached through getData(): a current balance as an int, plus a
 * MyPointDetailVoBean with the gained and spent totals and a list of individual point entries. The
 * totals are strings, while currentPoints and each entry's points are ints. Adding up the entries
 * and comparing the sum with a total therefore needs the total parsed first. Nothing here computes
 * a value or checks one value against another; each value is whatever was last set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class IntegralForMonthBean extends BaseBean implements Serializable {
    private IntegralForMonthBean.DataBean data;

    public IntegralForMonthBean.DataBean getData() {
        return data;
    }

    public void setData(IntegralForMonthBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private IntegralForMonthBean.DataBean.MyPointDetailVoBean myPointDetailVo;
        /**
         * A primitive int that defaults to 0, so an unset balance cannot be told apart from a real
         * balance of 0.
         */
        private int currentPoints;

        public IntegralForMonthBean.DataBean.MyPointDetailVoBean getMyPointDetailVo() {
            return myPointDetailVo;
        }

        public void setMyPointDetailVo(IntegralForMonthBean.DataBean.MyPointDetailVoBean myPointDetailVo) {
            this.myPointDetailVo = myPointDetailVo;
        }

        public int getCurrentPoints() {
            return currentPoints;
        }

        public void setCurrentPoints(int currentPoints) {
            this.currentPoints = currentPoints;
        }

        public static class MyPointDetailVoBean implements Serializable {
            /**
             * The field itself is named getPoint, which is why its accessor pair is getGetPoint
             * and setGetPoint.
             */
            private String getPoint;
            private String spendPoint;
            /**
             * The per-entry detail list. It is null until set and stored by reference, so edits to
             * the list passed in show through the getter.
             */
            private List<IntegralForMonthBean.DataBean.MyPointDetailVoBean.PersonalPointsDetailVosBean> personalPointsDetailVos;

            public String getGetPoint() {
                return getPoint;
            }

            public void setGetPoint(String getPoint) {
                this.getPoint = getPoint;
            }

            public String getSpendPoint() {
                return spendPoint;
            }

            public void setSpendPoint(String spendPoint) {
                this.spendPoint = spendPoint;
            }

            public List<IntegralForMonthBean.DataBean.MyPointDetailVoBean.PersonalPointsDetailVosBean> getPersonalPointsDetailVos() {
                return personalPointsDetailVos;
            }

            public void setPersonalPointsDetailVos(List<IntegralForMonthBean.DataBean.MyPointDetailVoBean.PersonalPointsDetailVosBean> personalPointsDetailVos) {
                this.personalPointsDetailVos = personalPointsDetailVos;
            }

            public static class PersonalPointsDetailVosBean implements Serializable {
                private String eventTypeDesc;
                /**
                 * Stored as a raw long, with no conversion anywhere in this class.
                 */
                private long dataCreateTime;
                private String orderNo;
                /**
                 * An int, so it can hold negative values; nothing here fixes a sign convention for
                 * spent versus gained points.
                 */
                private int points;
                /**
                 * Kept as plain text; it is neither parsed nor opened here.
                 */
                private String url;

                public String getEventTypeDesc() {
                    return eventTypeDesc;
                }

                public void setEventTypeDesc(String eventTypeDesc) {
                    this.eventTypeDesc = eventTypeDesc;
                }

                public long getDataCreateTime() {
                    return dataCreateTime;
                }

                public void setDataCreateTime(long dataCreateTime) {
                    this.dataCreateTime = dataCreateTime;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public int getPoints() {
                    return points;
                }

                public void setPoints(int points) {
                    this.points = points;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

            }

        }

    }

}
