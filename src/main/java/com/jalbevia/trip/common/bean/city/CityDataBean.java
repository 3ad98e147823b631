/*
 * Holds one city-list payload: a data version string, a list of hot cities and a full city list.
 * The getters return the stored lists as they are, so a list that was never set comes back as
 * null.
 */
package com.jalbevia.trip.common.bean.city;

import java.util.List;

/**
 * 城市列表数据
 */
public class CityDataBean {
    private String dataVersion;
    private List<CityBean> hotStationList;
    private List<CityBean> stationList;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<CityBean> getHotStationList() {
        return hotStationList;
    }

    public void setHotStationList(List<CityBean> hotStationList) {
        this.hotStationList = hotStationList;
    }

    public List<CityBean> getStationList() {
        return stationList;
    }

    public void setStationList(List<CityBean> stationList) {
        this.stationList = stationList;
    }
}
