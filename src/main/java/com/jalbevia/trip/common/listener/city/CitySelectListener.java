/*
 * Callback that hands back the list of cities the user has currently selected.
 */
package com.jalbevia.trip.common.listener.city;

import com.jalbevia.trip.common.bean.city.CommonCityBean;

import java.util.List;

/**
 * 城市列表已选中城市回传
 */
public interface CitySelectListener {
    void citySelect(List<CommonCityBean> cityList);
}
