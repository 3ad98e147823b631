/*
 * Carries the full record of one car-service order as flat fields of one DataBean beneath the
 * BaseBean part: status, places, vehicle, driver, times and fee parts. The same DataBean type is
 * embedded in CarServiceCancelOrderBean, so field changes here reach that bean too. Getters and
 * setters only store and return values; nothing here validates, converts or sums them.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class CarServiceOrderDetailBean extends BaseBean implements Serializable {
    private CarServiceOrderDetailBean.DataBean data;

    public CarServiceOrderDetailBean.DataBean getData() {
        return data;
    }

    public void setData(CarServiceOrderDetailBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as a String, so any comparison of statuses is a text match made by callers.
         */
        private String orderStatus;
        private String carCode;
        /**
         * amount is a double while most fee parts below are Strings, and nothing here ties the
         * amount to their sum.
         */
        private double amount;
        /**
         * startDate and createdOn are primitive longs, so an unset value reads as 0 and cannot be
         * told apart from a real zero.
         */
        private long startDate;
        private String startPortName;
        private String endPortName;
        private String plateNumber;
        private String vehicleName;
        private String driverCarColor;
        private String driver;
        private String driverMobilereal;
        private String orderId;
        private long createdOn;
        /**
         * startFee, kmFee, timeFee and otherFee are Strings, so a caller that adds them must parse
         * each one and handle null or non-numeric text. For example, "12.5" and null cannot be
         * summed without a check.
         */
        private String startFee;
        private String kmFee;
        private String timeFee;
        private String otherFee;
        /**
         * Unlike the other fee parts, lateFee is a double and reads 0.0 when unset.
         */
        private double lateFee;

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getCarCode() {
            return carCode;
        }

        public void setCarCode(String carCode) {
            this.carCode = carCode;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getStartPortName() {
            return startPortName;
        }

        public void setStartPortName(String startPortName) {
            this.startPortName = startPortName;
        }

        public String getEndPortName() {
            return endPortName;
        }

        public void setEndPortName(String endPortName) {
            this.endPortName = endPortName;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        public String getDriverCarColor() {
            return driverCarColor;
        }

        public void setDriverCarColor(String driverCarColor) {
            this.driverCarColor = driverCarColor;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getDriverMobilereal() {
            return driverMobilereal;
        }

        public void setDriverMobilereal(String driverMobilereal) {
            this.driverMobilereal = driverMobilereal;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(long createdOn) {
            this.createdOn = createdOn;
        }

        public String getStartFee() {
            return startFee;
        }

        public void setStartFee(String startFee) {
            this.startFee = startFee;
        }

        public String getKmFee() {
            return kmFee;
        }

        public void setKmFee(String kmFee) {
            this.kmFee = kmFee;
        }

        public String getTimeFee() {
            return timeFee;
        }

        public void setTimeFee(String timeFee) {
            this.timeFee = timeFee;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        public double getLateFee() {
            return lateFee;
        }

        public void setLateFee(double lateFee) {
            this.lateFee = lateFee;
        }

    }

}
