package com.jalbevia.trip.common.bean.city;

import java.util.List;

/**
 * One group at the top of the city list. type: 1 selected, 2 location and history, 3 hot,
 * 4 frequent, 5 locating; title: the group's heading; cityBeans: its cities.
 */
public class TopCityBean {
    private int type;
    private String title;
    private List<CommonCityBean> cityBeans;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CommonCityBean> getCityBeans() {
        return cityBeans;
    }

    /**
     * Keeps the list itself, not a copy, so later changes through getCityBeans reach it.
     */
    @SuppressWarnings("unchecked")
    public void setCityList(List<? extends CommonCityBean> cityList) {
        this.cityBeans = (List<CommonCityBean>) cityList;
    }
}
