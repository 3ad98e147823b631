/*
 * Holds a page of trip records as nested beans. DataBean carries a list and a totalPage count, and
 * each ListBean groups a date string with ticket entries. Each ticket entry keeps route, time,
 * passenger, vehicle and hotel fields, plus a list of flight detail entries and a list of
 * per-passenger seat entries. All members are stored values with getters and setters and no logic,
 * so reading a deep field means walking each level and handling null at every one.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Serializing the page serializes every nested level, so each nested class implements
 * Serializable. A new nested type added without it would make serialization throw
 * NotSerializableException.
 */
public class TripListBean extends BaseBean implements Serializable {
    /**
     * Null until assigned. A path such as getData().getList().get(0).getFlightInfos() can fail at
     * any step, with NullPointerException on a null level or IndexOutOfBoundsException on an empty
     * list.
     */
    private TripListBean.DataBean data;

    public TripListBean.DataBean getData() {
        return data;
    }

    public void setData(TripListBean.DataBean data) {
        this.data = data;
    }

    /**
     * Holds one page. list may be null or empty while totalPage is still non-zero, because the two
     * are assigned separately.
     */
    public static class DataBean implements Serializable {
        private List<TripListBean.DataBean.ListBean> list;
        /**
         * totalPage is stored as given and never compared with how many pages a caller has loaded.
         * It reads 0 when never assigned, and nothing here keeps it at least 1 when list has
         * entries.
         */
        private int totalPage;

        public List<TripListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<TripListBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class ListBean implements Serializable {
            /**
             * date is a String and is not checked against the startDate or endDate of the tickets
             * grouped under it; the grouping is only as consistent as whatever filled it.
             */
            private String date;
            private List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean> travelbookticketinfoVoList;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            /**
             * Returns the stored list itself. An empty list means a date with no tickets, while
             * null means the list was never assigned.
             */
            public List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean> getTravelbookticketinfoVoList() {
                return travelbookticketinfoVoList;
            }

            public void setTravelbookticketinfoVoList(List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean> travelbookticketinfoVoList) {
                this.travelbookticketinfoVoList = travelbookticketinfoVoList;
            }

            /**
             * One entry carries route, time, passenger, vehicle, driver and hotel fields side by
             * side. The class never reads ticketType itself, so it does not clear or check any
             * field by type, and fields left unfilled stay null or 0.
             */
            public static class TravelbookticketinfoVoListBean implements Serializable {
                /**
                 * ticketType is a bare int with no named constants here; it reads 0 when never
                 * assigned, the same as an explicit 0.
                 */
                private int ticketType;
                private String city;
                private String toCity;
                private String startPortName;
                private String endPortName;
                private String orderName;
                /**
                 * endDate, startDate and etd are long values stored as given. Nothing requires
                 * startDate to come before endDate, and each reads 0 when never assigned.
                 */
                private long endDate;
                private long startDate;
                /**
                 * This passengerName is separate from the passengerName in each
                 * travelbookpassengerinfoVoList entry, so changing one does not change the other.
                 */
                private String passengerName;
                private String levelName;
                private long etd;
                /**
                 * flightInfos and travelbookpassengerinfoVoList are null until assigned and
                 * returned without copying, so edits made through the getters change this entry.
                 */
                private List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.FlightInfosBean> flightInfos;
                private List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.TravelbookpassengerinfoVoListBean> travelbookpassengerinfoVoList;
                /**
                 * departAddress and arriveAddress are separate from city, toCity, startPortName
                 * and endPortName; the class keeps all six without linking any of them.
                 */
                private String departAddress;
                /**
                 * patternType is a String, not an int code like ticketType, so comparisons against
                 * it must use equals rather than ==.
                 */
                private String patternType;
                private String arriveAddress;
                /**
                 * plateNumber, vehicleName and driver are set independently, and each may be null
                 * when an entry carries no vehicle data.
                 */
                private String plateNumber;
                private String vehicleName;
                private String driver;
                /**
                 * driverMobilereal is kept exactly as stored, with no format or length check
                 * applied.
                 */
                private String driverMobilereal;
                /**
                 * detailAddress is another free-text address field, stored alongside departAddress
                 * and arriveAddress with no relation enforced.
                 */
                private String detailAddress;
                /**
                 * breakfast is free text rather than a boolean, so callers must compare its
                 * content themselves.
                 */
                private String breakfast;
                /**
                 * hotelLat and hotelLon are Strings, so map use needs parsing.
                 * Double.parseDouble("31.23") gives 31.23, non-numeric text throws
                 * NumberFormatException, and a null value throws NullPointerException.
                 */
                private String hotelLat;
                private String hotelLon;

                public int getTicketType() {
                    return ticketType;
                }

                public void setTicketType(int ticketType) {
                    this.ticketType = ticketType;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getToCity() {
                    return toCity;
                }

                public void setToCity(String toCity) {
                    this.toCity = toCity;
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

                public long getEndDate() {
                    return endDate;
                }

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
                }

                public long getStartDate() {
                    return startDate;
                }

                public void setStartDate(long startDate) {
                    this.startDate = startDate;
                }

                public String getPassengerName() {
                    return passengerName;
                }

                public void setPassengerName(String passengerName) {
                    this.passengerName = passengerName;
                }

                public String getLevelName() {
                    return levelName;
                }

                public void setLevelName(String levelName) {
                    this.levelName = levelName;
                }

                public long getEtd() {
                    return etd;
                }

                public void setEtd(long etd) {
                    this.etd = etd;
                }

                public List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.FlightInfosBean> getFlightInfos() {
                    return flightInfos;
                }

                public void setFlightInfos(List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.FlightInfosBean> flightInfos) {
                    this.flightInfos = flightInfos;
                }

                public List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.TravelbookpassengerinfoVoListBean> getTravelbookpassengerinfoVoList() {
                    return travelbookpassengerinfoVoList;
                }

                public void setTravelbookpassengerinfoVoList(List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.TravelbookpassengerinfoVoListBean> travelbookpassengerinfoVoList) {
                    this.travelbookpassengerinfoVoList = travelbookpassengerinfoVoList;
                }

                public String getDepartAddress() {
                    return departAddress;
                }

                public void setDepartAddress(String departAddress) {
                    this.departAddress = departAddress;
                }

                public String getPatternType() {
                    return patternType;
                }

                public void setPatternType(String patternType) {
                    this.patternType = patternType;
                }

                public String getArriveAddress() {
                    return arriveAddress;
                }

                public void setArriveAddress(String arriveAddress) {
                    this.arriveAddress = arriveAddress;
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

                public String getDetailAddress() {
                    return detailAddress;
                }

                public void setDetailAddress(String detailAddress) {
                    this.detailAddress = detailAddress;
                }

                public String getBreakfast() {
                    return breakfast;
                }

                public void setBreakfast(String breakfast) {
                    this.breakfast = breakfast;
                }

                public String getHotelLat() {
                    return hotelLat;
                }

                public void setHotelLat(String hotelLat) {
                    this.hotelLat = hotelLat;
                }

                public String getHotelLon() {
                    return hotelLon;
                }

                public void setHotelLon(String hotelLon) {
                    this.hotelLon = hotelLon;
                }

                /**
                 * One flight detail entry of six String fields, all optional and unchecked; a
                 * value never assigned reads null.
                 */
                public static class FlightInfosBean implements Serializable {
                    /**
                     * flightDelayInfo is plain text, not a time value, so no delay amount is
                     * computed from it here.
                     */
                    private String flightDelayInfo;
                    private String boardingGate;
                    private String luggageCarousel;
                    private String checkInCounter;
                    private String exitNode;
                    /**
                     * mealType is a String, so compare it with equals; null means no value was
                     * stored.
                     */
                    private String mealType;

                    public String getFlightDelayInfo() {
                        return flightDelayInfo;
                    }

                    public void setFlightDelayInfo(String flightDelayInfo) {
                        this.flightDelayInfo = flightDelayInfo;
                    }

                    public String getBoardingGate() {
                        return boardingGate;
                    }

                    public void setBoardingGate(String boardingGate) {
                        this.boardingGate = boardingGate;
                    }

                    public String getLuggageCarousel() {
                        return luggageCarousel;
                    }

                    public void setLuggageCarousel(String luggageCarousel) {
                        this.luggageCarousel = luggageCarousel;
                    }

                    public String getCheckInCounter() {
                        return checkInCounter;
                    }

                    public void setCheckInCounter(String checkInCounter) {
                        this.checkInCounter = checkInCounter;
                    }

                    public String getExitNode() {
                        return exitNode;
                    }

                    public void setExitNode(String exitNode) {
                        this.exitNode = exitNode;
                    }

                    public String getMealType() {
                        return mealType;
                    }

                    public void setMealType(String mealType) {
                        this.mealType = mealType;
                    }

                }

                /**
                 * One passenger's seat entry holding passengerName, dealSeatName, dealSeatNo and
                 * wicket, all Strings. Because dealSeatNo is text, a seat such as "12A" is kept as
                 * is.
                 */
                public static class TravelbookpassengerinfoVoListBean implements Serializable {
                    private String passengerName;
                    private String dealSeatName;
                    private String dealSeatNo;
                    private String wicket;

                    public String getPassengerName() {
                        return passengerName;
                    }

                    public void setPassengerName(String passengerName) {
                        this.passengerName = passengerName;
                    }

                    public String getDealSeatName() {
                        return dealSeatName;
                    }

                    public void setDealSeatName(String dealSeatName) {
                        this.dealSeatName = dealSeatName;
                    }

                    public String getDealSeatNo() {
                        return dealSeatNo;
                    }

                    public void setDealSeatNo(String dealSeatNo) {
                        this.dealSeatNo = dealSeatNo;
                    }

                    public String getWicket() {
                        return wicket;
                    }

                    public void setWicket(String wicket) {
                        this.wicket = wicket;
                    }

                }

            }

        }

    }

}
