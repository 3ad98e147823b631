/*
 * Holds one city's name and code plus a select flag that starts false. Unlike most beans here, it
 * does not extend BaseBean, and nothing in it ties the selection of one instance to any other.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class DidiCityBean implements Serializable {
    private boolean select;
    private String cityName;
    private String cityCode;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}
