/*
 * Holds one fee confirmation record: the outer bean carries a single DataBean. That DataBean keeps
 * identifiers, a status number, the training's name and type, start and end times, several fee
 * amounts and a list of per-day price entries. Every member is a stored value with a getter and
 * setter, and no total is calculated or checked against its parts here.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class TrainFeeConfirmBean extends BaseBean implements Serializable {
    private TrainFeeConfirmBean.DataBean data;

    public TrainFeeConfirmBean.DataBean getData() {
        return data;
    }

    public void setData(TrainFeeConfirmBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String billNum;
        /**
         * userExamineStatus is a bare int with no named constants here. Since 0 is both its
         * default and a possible value, an unset status and a status of 0 read the same.
         */
        private int userExamineStatus;
        private String trainName;
        private String trainType;
        private String trainClassNum;
        private String requestOrderNum;
        private String joinTrainPersonName;
        /**
         * startTime and endTime are long values stored as given; nothing here requires endTime to
         * be at or after startTime.
         */
        private long startTime;
        private long endTime;
        /**
         * Fee amounts are held as String, so the text is kept exactly as it arrived: "300.50"
         * stays "300.50", where a double would print 300.5. Arithmetic needs parsing first, for
         * example new BigDecimal(fee), which throws NumberFormatException on non-numeric text.
         */
        private String fixedTrainFee;
        private String nonFixedTrainFee;
        private String mealFee;
        /**
         * trainTotalFee and accommodationTotalFee are stored independently of the parts. If
         * dayPriceList holds prices "300" and "320", this code does not set accommodationTotalFee
         * to 620, so a caller that needs them consistent must sum and compare them itself.
         */
        private String trainTotalFee;
        private String accommodationTotalFee;
        private String remark;
        /**
         * Null until assigned and returned without copying. Serializing the record walks this
         * list, so each DayPriceListBean is written too.
         */
        private List<TrainFeeConfirmBean.DataBean.DayPriceListBean> dayPriceList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBillNum() {
            return billNum;
        }

        public void setBillNum(String billNum) {
            this.billNum = billNum;
        }

        public int getUserExamineStatus() {
            return userExamineStatus;
        }

        public void setUserExamineStatus(int userExamineStatus) {
            this.userExamineStatus = userExamineStatus;
        }

        public String getTrainName() {
            return trainName;
        }

        public void setTrainName(String trainName) {
            this.trainName = trainName;
        }

        public String getTrainType() {
            return trainType;
        }

        public void setTrainType(String trainType) {
            this.trainType = trainType;
        }

        public String getTrainClassNum() {
            return trainClassNum;
        }

        public void setTrainClassNum(String trainClassNum) {
            this.trainClassNum = trainClassNum;
        }

        public String getRequestOrderNum() {
            return requestOrderNum;
        }

        public void setRequestOrderNum(String requestOrderNum) {
            this.requestOrderNum = requestOrderNum;
        }

        public String getJoinTrainPersonName() {
            return joinTrainPersonName;
        }

        public void setJoinTrainPersonName(String joinTrainPersonName) {
            this.joinTrainPersonName = joinTrainPersonName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getFixedTrainFee() {
            return fixedTrainFee;
        }

        public void setFixedTrainFee(String fixedTrainFee) {
            this.fixedTrainFee = fixedTrainFee;
        }

        public String getNonFixedTrainFee() {
            return nonFixedTrainFee;
        }

        public void setNonFixedTrainFee(String nonFixedTrainFee) {
            this.nonFixedTrainFee = nonFixedTrainFee;
        }

        public String getMealFee() {
            return mealFee;
        }

        public void setMealFee(String mealFee) {
            this.mealFee = mealFee;
        }

        public String getTrainTotalFee() {
            return trainTotalFee;
        }

        public void setTrainTotalFee(String trainTotalFee) {
            this.trainTotalFee = trainTotalFee;
        }

        public String getAccommodationTotalFee() {
            return accommodationTotalFee;
        }

        public void setAccommodationTotalFee(String accommodationTotalFee) {
            this.accommodationTotalFee = accommodationTotalFee;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<TrainFeeConfirmBean.DataBean.DayPriceListBean> getDayPriceList() {
            return dayPriceList;
        }

        public void setDayPriceList(List<TrainFeeConfirmBean.DataBean.DayPriceListBean> dayPriceList) {
            this.dayPriceList = dayPriceList;
        }

        /**
         * One entry per stay day. checkInDate and price are both free-form strings, so their date
         * and number formats are whatever was stored.
         */
        public static class DayPriceListBean implements Serializable {
            private String checkInDate;
            private String price;

            public String getCheckInDate() {
                return checkInDate;
            }

            public void setCheckInDate(String checkInDate) {
                this.checkInDate = checkInDate;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

        }

    }

}
