package com.jalbevia.trip.common.listener.city;

import cn.renrevan.api.location.RenreVanLocation;

/**
 * 城市定位操作
 * <p>
 * 出发地、目的地 - 只需要返回null，不需要回调 CommonCityConstant.LOCATION_TYPE_1城市id
 * 自主订单 单/多 - 需要返回一个城市 CommonCityConstant.LOCATION_TYPE_2 单城市id
 */
public interface CityLocationCompleteListener {

    /**
     * code格式|4403|
     *
     * @param location 经纬度信息
     * @param callback 回调信息，如果是自主订单单城则返回单城信息
     */
    void cityLocationComplete(RenreVanLocation location, CityLocationMapCallBack callback);

}
