package com.jalbevia.trip.common.listener.city;

import com.jalbevia.trip.common.bean.city.CommonCityBean;

/**
 * 通过地图定位的城市
 */
public interface CityLocationMapCallBack {

    //单城市项目回调
    void cityLocationMap(CommonCityBean cityBean);
}
