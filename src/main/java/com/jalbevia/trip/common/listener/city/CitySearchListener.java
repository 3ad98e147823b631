/*
 * Search hook that takes a keyword and returns the matching cities directly as a list.
 */
package com.jalbevia.trip.common.listener.city;

import com.jalbevia.trip.common.bean.city.CommonCityBean;

import java.util.List;

/**
 * 城市搜索操作，返回查询到的城市
 */
public interface CitySearchListener {
    List<CommonCityBean> citySearch(String keyword);
}
