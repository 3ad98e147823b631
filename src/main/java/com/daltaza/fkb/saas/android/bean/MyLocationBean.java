/*
 * Plain serializable holder for a position: longitude and latitude as doubles, plus address,
 * citycode and adcode strings, with no BaseBean parent and no validation.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class MyLocationBean implements Serializable {
    /**
     * lng and lat default to 0.0, so a bean whose setters never ran reads as the point 0,0 rather
     * than as missing.
     */
    private double lng;
    private double lat;
    private String address;
    private String citycode;
    private String adcode;

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

}
