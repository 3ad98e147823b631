/*
 * Groups a titled list of addresses with a type number and a list of cities, all kept as plain
 * fields with no logic.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Does not extend BaseBean. Serializing it also serializes both lists, so their element types must
 * be Serializable too.
 */
public class TopAddressBean implements Serializable {
    private String title;
    private List<DidiAddressBean> list;
    private int type;
    private List<DidiCityBean> cityList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DidiAddressBean> getList() {
        return list;
    }

    public void setList(List<DidiAddressBean> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DidiCityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<DidiCityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * Declaring the int constructor removes Java's implicit no-argument one, so this explicit
     * constructor keeps new TopAddressBean() available. It leaves type at 0 and both lists null.
     */
    public TopAddressBean() {
    }

    public TopAddressBean(int type) {
        this.type = type;
    }

}
