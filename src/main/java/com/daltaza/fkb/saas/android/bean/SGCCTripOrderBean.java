/*
 * Holds a page of trip orders: the BaseBean subclass carries one DataBean, which pairs a list of
 * ListBean orders with an int totalSize. Each ListBean stores ticket, route, date, passenger,
 * amount, fee, hotel and settlement fields as given, with no logic beyond getters and setters.
 * Callers reach an order through getData().getList(). Every level implements Serializable for Java
 * serialization.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class SGCCTripOrderBean extends BaseBean implements Serializable {
    private SGCCTripOrderBean.DataBean data;

    public SGCCTripOrderBean.DataBean getData() {
        return data;
    }

    public void setData(SGCCTripOrderBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * list is null until setList is called. totalSize is a separate int, not counted from the
         * list, and reads 0 when unset.
         */
        private List<SGCCTripOrderBean.DataBean.ListBean> list;
        private int totalSize;

        public List<SGCCTripOrderBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<SGCCTripOrderBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public static class ListBean implements Serializable {
            /**
             * ticketType, ticketChannel and privateFlag are plain ints with no validation here.
             * Each reads 0 when unset, so a stored 0 cannot be told apart from a missing value.
             */
            private int ticketType;
            private String orderId;
            private int ticketChannel;
            private int privateFlag;
            /**
             * startPortName and endPortName are free Strings; nothing here links them to
             * ticketType.
             */
            private String startPortName;
            private String endPortName;
            private String orderName;
            /**
             * startDate and endDate are longs stored without conversion; nothing here checks that
             * endDate follows startDate.
             */
            private long startDate;
            /**
             * amount is a float, while totalserviceFee and the two settlement amounts are ints.
             * Mixing them in arithmetic promotes the ints to float; for example, 12.5f + 3 gives
             * 15.5f.
             */
            private float amount;
            /**
             * orderStatus is a String, so status checks compare text. It reads null when unset.
             */
            private String orderStatus;
            /**
             * passengerName is stored as one String, with no splitting or formatting.
             */
            private String passengerName;
            private long endDate;
            private int totalserviceFee;
            /**
             * hotelType and roomType are Strings held as given; both read null for orders where
             * they were never set.
             */
            private String hotelType;
            /**
             * isMixPayment is a String, not a boolean, even with the is prefix. Its getter is
             * getIsMixPayment, and callers must compare its text to decide.
             */
            private String isMixPayment;
            /**
             * settlementACCNTAmt and settlementPersonAmt are separate ints; this class never sums
             * them or compares them with amount.
             */
            private int settlementACCNTAmt;
            private int settlementPersonAmt;
            private String roomType;

            public int getTicketType() {
                return ticketType;
            }

            public void setTicketType(int ticketType) {
                this.ticketType = ticketType;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getTicketChannel() {
                return ticketChannel;
            }

            public void setTicketChannel(int ticketChannel) {
                this.ticketChannel = ticketChannel;
            }

            public int getPrivateFlag() {
                return privateFlag;
            }

            public void setPrivateFlag(int privateFlag) {
                this.privateFlag = privateFlag;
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

            public String getOrderName() {
                return orderName;
            }

            public void setOrderName(String orderName) {
                this.orderName = orderName;
            }

            public long getStartDate() {
                return startDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public float getAmount() {
                return amount;
            }

            public void setAmount(float amount) {
                this.amount = amount;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getPassengerName() {
                return passengerName;
            }

            public void setPassengerName(String passengerName) {
                this.passengerName = passengerName;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public int getTotalserviceFee() {
                return totalserviceFee;
            }

            public void setTotalserviceFee(int totalserviceFee) {
                this.totalserviceFee = totalserviceFee;
            }

            public String getHotelType() {
                return hotelType;
            }

            public void setHotelType(String hotelType) {
                this.hotelType = hotelType;
            }

            public String getIsMixPayment() {
                return isMixPayment;
            }

            public void setIsMixPayment(String isMixPayment) {
                this.isMixPayment = isMixPayment;
            }

            public int getSettlementACCNTAmt() {
                return settlementACCNTAmt;
            }

            public void setSettlementACCNTAmt(int settlementACCNTAmt) {
                this.settlementACCNTAmt = settlementACCNTAmt;
            }

            public int getSettlementPersonAmt() {
                return settlementPersonAmt;
            }

            public void setSettlementPersonAmt(int settlementPersonAmt) {
                this.settlementPersonAmt = settlementPersonAmt;
            }

            public String getRoomType() {
                return roomType;
            }

            public void setRoomType(String roomType) {
                this.roomType = roomType;
            }

        }

    }

}
