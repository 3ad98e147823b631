/*
 * Holds one page of cost records: a DataBean carries totalPage and a list of ResultBean rows
 * beneath the BaseBean part. Each ResultBean is a flat record of one cost with owner, amount,
 * type, date, place and hotel fields, plus several int codes. Getters and setters store and return
 * values unchanged, and no field is derived from another or checked here. Primitive fields read 0
 * when unset and object fields read null.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class CostListBean extends BaseBean implements Serializable {
    private CostListBean.DataBean data;

    public CostListBean.DataBean getData() {
        return data;
    }

    public void setData(CostListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Held as given; nothing here relates it to the size of result, so a page of 10 rows may
         * carry a totalPage of 4.
         */
        private int totalPage;
        private List<CostListBean.DataBean.ResultBean> result;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<CostListBean.DataBean.ResultBean> getResult() {
            return result;
        }

        public void setResult(List<CostListBean.DataBean.ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            /**
             * ownerUserId is an int while userId further down is a String. They are separate
             * fields with no link kept between them.
             */
            private int ownerUserId;
            /**
             * amount and amountDouble are both doubles set independently, and neither getter
             * derives one from the other.
             */
            private double amount;
            private String id;
            /**
             * Held as a raw int code whose meanings are fixed by callers, not here.
             */
            private int feeType;
            /**
             * startDate, endDate, date and timeForTemp are all longs stored unchanged. Nothing
             * checks that endDate is not before startDate.
             */
            private long startDate;
            private long endDate;
            /**
             * A String flag, not a boolean, so tests on it are text comparisons made by callers.
             */
            private String regressionFlag;
            private String feeDetailName;
            private double amountDouble;
            private String ownerUserName;
            /**
             * imgStatus and invoiceRealFlag are int codes, and 0 is both the default for a missing
             * value and a possible real code.
             */
            private int imgStatus;
            private String feeDesc;
            private int invoiceRealFlag;
            private String startPlaceName;
            private String endPlaceName;
            /**
             * checkIn and checkOut are ints, not longs like the other times here, so a long value
             * such as startDate cannot be put in them without narrowing.
             */
            private int checkIn;
            private int checkOut;
            private String hotelName;
            /**
             * A String, unlike the int ownerUserId; comparing the two needs a conversion by the
             * caller.
             */
            private String userId;
            private long date;
            private long timeForTemp;

            public int getOwnerUserId() {
                return ownerUserId;
            }

            public void setOwnerUserId(int ownerUserId) {
                this.ownerUserId = ownerUserId;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getFeeType() {
                return feeType;
            }

            public void setFeeType(int feeType) {
                this.feeType = feeType;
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

            public String getRegressionFlag() {
                return regressionFlag;
            }

            public void setRegressionFlag(String regressionFlag) {
                this.regressionFlag = regressionFlag;
            }

            public String getFeeDetailName() {
                return feeDetailName;
            }

            public void setFeeDetailName(String feeDetailName) {
                this.feeDetailName = feeDetailName;
            }

            public double getAmountDouble() {
                return amountDouble;
            }

            public void setAmountDouble(double amountDouble) {
                this.amountDouble = amountDouble;
            }

            public String getOwnerUserName() {
                return ownerUserName;
            }

            public void setOwnerUserName(String ownerUserName) {
                this.ownerUserName = ownerUserName;
            }

            public int getImgStatus() {
                return imgStatus;
            }

            public void setImgStatus(int imgStatus) {
                this.imgStatus = imgStatus;
            }

            public String getFeeDesc() {
                return feeDesc;
            }

            public void setFeeDesc(String feeDesc) {
                this.feeDesc = feeDesc;
            }

            public int getInvoiceRealFlag() {
                return invoiceRealFlag;
            }

            public void setInvoiceRealFlag(int invoiceRealFlag) {
                this.invoiceRealFlag = invoiceRealFlag;
            }

            public String getStartPlaceName() {
                return startPlaceName;
            }

            public void setStartPlaceName(String startPlaceName) {
                this.startPlaceName = startPlaceName;
            }

            public String getEndPlaceName() {
                return endPlaceName;
            }

            public void setEndPlaceName(String endPlaceName) {
                this.endPlaceName = endPlaceName;
            }

            public int getCheckIn() {
                return checkIn;
            }

            public void setCheckIn(int checkIn) {
                this.checkIn = checkIn;
            }

            public int getCheckOut() {
                return checkOut;
            }

            public void setCheckOut(int checkOut) {
                this.checkOut = checkOut;
            }

            public String getHotelName() {
                return hotelName;
            }

            public void setHotelName(String hotelName) {
                this.hotelName = hotelName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public long getDate() {
                return date;
            }

            public void setDate(long date) {
                this.date = date;
            }

            public long getTimeForTemp() {
                return timeForTemp;
            }

            public void setTimeForTemp(long timeForTemp) {
                this.timeForTemp = timeForTemp;
            }

        }

    }

}
