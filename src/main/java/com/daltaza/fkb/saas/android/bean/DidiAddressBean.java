/*
 * Holds one address entry as plain mutable state: an id, a city code and name, short and detailed
 * address text, longitude, latitude, a hint and an edit marker. Each field has its own getter and
 * setter, with no checks or conversion. Every field starts null, and each getter returns the same
 * reference that was set. DidiSearchAddressBean carries a list of these entries.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class DidiAddressBean extends BaseBean implements Serializable {
    private String id;
    private String cityCode;
    private String cityName;
    private String shortAddress;
    private String detailsAddress;
    /**
     * Coordinates are kept as text here, unlike the double fields in DidiCallCarDetailBean, so
     * numeric use needs parsing first; Double.parseDouble turns "30.5" into 30.5 but throws on
     * null or non-numeric text.
     */
    private String longitude;
    private String latitude;
    private String addressHint;
    /**
     * Stored as a String rather than a boolean, so callers compare its text; null means it was
     * never set.
     */
    private String isEdit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public String getDetailsAddress() {
        return detailsAddress;
    }

    public void setDetailsAddress(String detailsAddress) {
        this.detailsAddress = detailsAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddressHint() {
        return addressHint;
    }

    public void setAddressHint(String addressHint) {
        this.addressHint = addressHint;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

}
