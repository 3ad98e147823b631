/*
 * Carries one hotel detail record in two levels: the outer bean only points to a nested DataBean,
 * and that DataBean keeps eight string fields, each with a plain getter and setter. Callers read
 * values through getData() followed by a getter, so they must handle a null DataBean before the
 * second step. No field is parsed or checked here, so values such as the price stay as text
 * exactly as they were stored.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class HotelRecommendDetailBean extends BaseBean implements Serializable {
    private HotelRecommendDetailBean.DataBean data;

    public HotelRecommendDetailBean.DataBean getData() {
        return data;
    }

    public void setData(HotelRecommendDetailBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String hotelName;
        /**
         * Kept as a String; nothing here checks its format or loads what it refers to.
         */
        private String submitPhoto;
        private String city;
        private String address;
        private String hotelContact;
        private String recommendedReason;
        private String hotelRoomType;
        /**
         * Text rather than a number, so any arithmetic or sorting by price needs the caller to
         * parse it; as strings, "199.00" sorts before "99.00".
         */
        private String hotelPrice;

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getSubmitPhoto() {
            return submitPhoto;
        }

        public void setSubmitPhoto(String submitPhoto) {
            this.submitPhoto = submitPhoto;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHotelContact() {
            return hotelContact;
        }

        public void setHotelContact(String hotelContact) {
            this.hotelContact = hotelContact;
        }

        public String getRecommendedReason() {
            return recommendedReason;
        }

        public void setRecommendedReason(String recommendedReason) {
            this.recommendedReason = recommendedReason;
        }

        public String getHotelRoomType() {
            return hotelRoomType;
        }

        public void setHotelRoomType(String hotelRoomType) {
            this.hotelRoomType = hotelRoomType;
        }

        public String getHotelPrice() {
            return hotelPrice;
        }

        public void setHotelPrice(String hotelPrice) {
            this.hotelPrice = hotelPrice;
        }

    }

}
