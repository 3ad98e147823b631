/*
 * Wraps a list of travel-order records plus a response code and a query-type flag. Each DataBean
 * covers train, flight, hotel, airport-transfer and car-hire details in one flat object. Most
 * DataBean members are plain fields with getters, many marked @Keep. The logic sits at the end:
 * getDateStr picks the first non-empty start time among the hotel, train, flight and
 * airport-transfer values, and getTime and getDate turn it into epoch milliseconds through
 * DateUtil. getTimeForTemp repeats the same pick without the far-future fallback, so it can return
 * an empty or null string.
 */
package com.daltaza.fkb.saas.android.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class OrderBean extends BaseBean {

    /**
     * A code field of this class's own, held separately from anything BaseBean carries.
     */
    private String code;

    /**
     * Null until setData runs; the getter returns the same list, not a copy.
     */
    private List<DataBean> data;
    /**
     * Stored and returned as given; nothing in this class interprets it.
     */
    private String flag;//查询类型

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order. It carries fields for every order kind at once, and the time helpers below choose
     * which field to use by checking which ones are non-empty, not by reading orderType.
     */
    public static class DataBean {

        private String billTripNo;



        private String trainNo;//车次号


        /**
         * A boxed Boolean, so a value missing from the data stays null; isCanModify reads that
         * null as true.
         */
        private Boolean canModify;//是否可改签，true/false
        /**
         * Starts as an empty string rather than null, so reads before any setUserId call return
         * "".
         */
        private String userId = "";


        /**
         * The name is spelled as it stands, and the getter and setter use the same spelling, so
         * renaming any one of them changes the bean's property name.
         */
        private String flightSattus;

        /**
         * A String, unlike the boolean canModify; the two are separate fields and neither is
         * derived from the other.
         */
        private String returnChangeFlag;//改签标志

        public String getReturnChangeFlag() {
            return returnChangeFlag;
        }

        public void setReturnChangeFlag(String returnChangeFlag) {
            this.returnChangeFlag = returnChangeFlag;
        }


        /**
         * A primitive int, so an absent flag reads 0.
         */
        private int exceedStandard;//超标标志

        public int getExceedStandard() {
            return exceedStandard;
        }

        public void setExceedStandard(int exceedStandard) {
            this.exceedStandard = exceedStandard;
        }

        /**
         * Defaults to the string "0" when never set; the setter accepts any string, null included,
         * without checking it.
         */
        private String feeType = "0";//自费、公司支付

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getBillTripNo() {
            return billTripNo;
        }

        public void setBillTripNo(String billTripNo) {
            this.billTripNo = billTripNo;
        }

        /**
         * A null-safe read: a missing value gives true, and otherwise the stored flag is unboxed.
         */
        public boolean isCanModify() {
            return canModify == null ? true : canModify;
        }

        /**
         * Takes a primitive boolean, so once this setter is called the field can no longer go back
         * to null, and the default-true path is lost.
         */
        public void setCanModify(boolean canModify) {
            this.canModify = canModify;
        }


        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }


        private String trainingCourseNumber;//培训班课程代码


        private String hotelCityName;//下单的城市名称

        public String getTrainingCourseNumber() {
            return trainingCourseNumber;
        }

        public void setTrainingCourseNumber(String trainingCourseNumber) {
            this.trainingCourseNumber = trainingCourseNumber;
        }

        public String getHotelCityName() {
            return hotelCityName;
        }

        public void setHotelCityName(String hotelCityName) {
            this.hotelCityName = hotelCityName;
        }


        public void setFlightSattus(String flightSattus) {
            this.flightSattus = flightSattus;
        }

        public String getFlightSattus() {
            return flightSattus;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * 订单详情类型
         */

        private String orderDetailType;

        public String getOrderDetailType() {
            return orderDetailType;
        }

        public void setOrderDetailType(String orderDetailType) {
            this.orderDetailType = orderDetailType;
        }

        // 下单人
        @Keep
        private String passengerName;

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        // 服务费
        @Keep
        private String serviceFee;

        /**
         * Fee and amount are Strings, not numbers, so any arithmetic on them needs the caller to
         * parse them first.
         */
        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        // 订单Id
        @Keep
        private String recordId;
        // 订单号
        @Keep
        private String orderNo;
        // 订单类型
        @Keep
        private int orderType;
        // 订单状态
        @Keep
        private String orderStatus;
        // 订单总金额
        @Keep
        private String amount;
        // 订车详情，出发城市,出发站
        @Keep
        private String dtrainStationName;
        // 订车详情，到达城市， 到达站
        @Keep
        private String atrainStationName;
        @Keep
        private String trainName;
        @Keep
        private String trainDepartureDateTime;
        @Keep
        private String trainArrivalDateTime;

        @Keep
        private String flightDepartureCityName;
        // 到达城市
        @Keep
        private String flightArrivalCityName;
        // 起飞机场
        @Keep
        private String flightDeparturePortName;
        // 到达机场
        @Keep
        private String flightArravalPortName;
        // 航班号
        @Keep
        private String flight;
        @Keep
        private String flightDepartureDateTime;
        @Keep
        private String flightArrivalDateTime;

        /**
         * The fields in this block have getters but no setters, so code outside this class cannot
         * assign them through a method.
         */
        public int getOrderType() {
            return orderType;
        }

        public String getFlightArrivalDateTime() {
            return flightArrivalDateTime;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getAmount() {
            return amount;
        }

        public String getDtrainStationName() {
            return dtrainStationName;
        }

        public String getAtrainStationName() {
            return atrainStationName;
        }

        public String getTrainName() {
            return trainName;
        }

        public String getTrainDepartureDateTime() {
            return trainDepartureDateTime;
        }

        public String getTrainArrivalDateTime() {
            return trainArrivalDateTime;
        }

        public String getFlightDeparturePortName() {
            return flightDeparturePortName;
        }

        public String getFlightArravalPortName() {
            return flightArravalPortName;
        }

        public String getFlight() {
            return flight;
        }

        public String getFlightDepartureDateTime() {
            return flightDepartureDateTime;
        }

        //--start 住宿-------------------//
        @Keep
        private String hotelName;
        /**
         * hotelStartTime is the first source getDateStr checks, so a non-empty value here outranks
         * any train or flight time on the same bean.
         */
        @Keep
        private String hotelStartTime;
        @Keep
        private String hotelEndTime;

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getHotelStartTime() {
            return hotelStartTime;
        }

        public void setHotelStartTime(String hotelStartTime) {
            this.hotelStartTime = hotelStartTime;
        }

        public String getHotelEndTime() {
            return hotelEndTime;
        }

        public void setHotelEndTime(String hotelEndTime) {
            this.hotelEndTime = hotelEndTime;
        }
        //--end 住宿-------------------//

        //--start 接送机-------------------//
        @Keep
        private String airportTransferPortName;
        @Keep
        private String airportTransferFlight;
        /**
         * airportTransferFlightTime is the last source getDateStr checks, used only when the
         * hotel, train and flight times are all empty.
         */
        @Keep
        private String airportTransferFlightTime;
        @Keep
        private String airportTransferGoCarPlace;

        public String getAirportTransferPortName() {
            return airportTransferPortName;
        }

        public void setAirportTransferPortName(String airportTransferPortName) {
            this.airportTransferPortName = airportTransferPortName;
        }

        public String getAirportTransferFlight() {
            return airportTransferFlight;
        }

        public void setAirportTransferFlight(String airportTransferFlight) {
            this.airportTransferFlight = airportTransferFlight;
        }

        public String getAirportTransferFlightTime() {
            return airportTransferFlightTime;
        }

        public void setAirportTransferFlightTime(String airportTransferFlightTime) {
            this.airportTransferFlightTime = airportTransferFlightTime;
        }

        public String getAirportTransferGoCarPlace() {
            return airportTransferGoCarPlace;
        }

        public void setAirportTransferGoCarPlace(String airportTransferGoCarPlace) {
            this.airportTransferGoCarPlace = airportTransferGoCarPlace;
        }
        //--end 接送机-------------------//

        //--start 用车-------------------//
        @Keep
        private String carStartPlace;
        @Keep
        private String carEndPlace;
        @Keep
        private String carTime;

        public String getCarStartPlace() {
            return carStartPlace;
        }

        public void setCarStartPlace(String carStartPlace) {
            this.carStartPlace = carStartPlace;
        }

        public String getCarEndPlace() {
            return carEndPlace;
        }

        public void setCarEndPlace(String carEndPlace) {
            this.carEndPlace = carEndPlace;
        }

        public String getCarTime() {
            return carTime;
        }

        public void setCarTime(String carTime) {
            this.carTime = carTime;
        }


        /**
         * Lists the order, train, flight, hotel, transfer, car and fee fields. It reads the fields
         * directly, so null values print as "null".
         */
        @NonNull
        @Override
        public String toString() {
            return "DataBean{" +
                    "recordId='" + recordId + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    ", orderType=" + orderType +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", amount='" + amount + '\'' +
                    ", dtrainStationName='" + dtrainStationName + '\'' +
                    ", atrainStationName='" + atrainStationName + '\'' +
                    ", trainName='" + trainName + '\'' +
                    ", trainDepartureDateTime='" + trainDepartureDateTime + '\'' +
                    ", trainArrivalDateTime='" + trainArrivalDateTime + '\'' +
                    ", flightDepartureCityName='" + flightDepartureCityName + '\'' +
                    ", flightArrivalCityName='" + flightArrivalCityName + '\'' +
                    ", flightDeparturePortName='" + flightDeparturePortName + '\'' +
                    ", flightArravalPortName='" + flightArravalPortName + '\'' +
                    ", flight='" + flight + '\'' +
                    ", flightDepartureDateTime='" + flightDepartureDateTime + '\'' +
                    ", flightArrivalDateTime='" + flightArrivalDateTime + '\'' +
                    ", hotelName='" + hotelName + '\'' +
                    ", hotelStartTime='" + hotelStartTime + '\'' +
                    ", hotelEndTime='" + hotelEndTime + '\'' +
                    ", airportTransferPortName='" + airportTransferPortName + '\'' +
                    ", airportTransferFlight='" + airportTransferFlight + '\'' +
                    ", airportTransferFlightTime='" + airportTransferFlightTime + '\'' +
                    ", airportTransferGoCarPlace='" + airportTransferGoCarPlace + '\'' +
                    ", carStartPlace='" + carStartPlace + '\'' +
                    ", carEndPlace='" + carEndPlace + '\'' +
                    ", carTime='" + carTime + '\'' +
                    ", serviceFee='" + serviceFee + '\'' +
                    ", passengerName='" + passengerName + '\'' +
                    ", orderDetailType='" + orderDetailType + '\'' +
                    ", userId='" + userId + '\'' +
                    ", flightSattus='" + flightSattus + '\'' +
                    ", hotelCityName='" + hotelCityName + '\'' +
                    '}';
        }

        //--end 用车-------------------//

        /**
         * 获取时间日期字符串
         */
        private String getDateStr() {
            // The result is never null or empty: each branch takes a non-empty value, and the last
            // one falls back to the fixed far-future string.
            String datestr;
            // Priority: hotel start, then train departure, then flight departure, then airport
            // transfer flight time. The first non-empty value wins.
            if (!TextUtils.isEmpty(hotelStartTime)) {
                datestr = hotelStartTime;
            } else if (!TextUtils.isEmpty(trainDepartureDateTime)) {
                datestr = trainDepartureDateTime;
            } else if (!TextUtils.isEmpty(flightDepartureDateTime)) {
                datestr = flightDepartureDateTime;
            } else if (!TextUtils.isEmpty(airportTransferFlightTime)) {
                datestr = airportTransferFlightTime;
            } else {
                // Fallback used when no start time is present. It is 16 characters long, so
                // getTime parses it with formatDateWithHM rather than formatDate.
                datestr = "9999-12-31 23:59";
            }
            return datestr;
        }

        /**
         * 获取长整型时间或日期
         */
        public Long getTime() {
            // Returns epoch milliseconds for the chosen start time, choosing the parser by the
            // length of the string.
            String datestr = getDateStr();
            Date time;
            // Strings shorter than 11 characters are treated as date-only. For example, a
            // 10-character year-month-day value goes to formatDate, while a 16-character value
            // with hours and minutes, such as the fallback, goes to formatDateWithHM.
            if (datestr.length() < 11) {
                time = DateUtil.formatDate(datestr);
            } else {
                time = DateUtil.formatDateWithHM(datestr);
            }
            // Date.getTime gives milliseconds since the Unix epoch, which is auto-boxed into the
            // Long return value.
            return time.getTime();
        }

        /**
         * Like getTime, but it always uses the date-only parser and passes the full string, time
         * part included; how that extra text is handled is left to DateUtil.formatDate.
         */
        public Long getDate() {
            String datestr = getDateStr();
            Date time;
            time = DateUtil.formatDate(datestr);
            return time.getTime();
        }


        /**
         * Uses the same priority as getDateStr but has no fallback string, and it returns the raw
         * text rather than a parsed time.
         */
        public String getTimeForTemp() {
            String datestr;
            if (!TextUtils.isEmpty(hotelStartTime)) {
                datestr = hotelStartTime;
            } else if (!TextUtils.isEmpty(trainDepartureDateTime)) {
                datestr = trainDepartureDateTime;
            } else if (!TextUtils.isEmpty(flightDepartureDateTime)) {
                datestr = flightDepartureDateTime;
            } else {
                // Taken even when it is empty, so when no start time is set at all this returns
                // whatever airportTransferFlightTime holds, whether null or "".
                datestr = airportTransferFlightTime;
            }
            return datestr;
        }
    }
}
