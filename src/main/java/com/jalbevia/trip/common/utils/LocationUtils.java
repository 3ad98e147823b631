/*
 * Wraps a location client set up for one high-accuracy fix that includes a reverse-geocoded
 * address. Callers chain getInstance(), init(context), onLocationChanged(listener) and then
 * start(). init must come first because it creates the client that the later calls use, and
 * reset() destroys that client.
 */
package com.jalbevia.trip.common.utils;

import android.content.Context;

import cn.renrevan.api.location.RenreVanLocationClient;
import cn.renrevan.api.location.RenreVanLocationClientOption;
import cn.renrevan.api.location.RenreVanLocationListener;

public class LocationUtils {

    //声明mLocationOption对象
    public RenreVanLocationClientOption mLocationOption = null;
    //声明SGMapLocationClient类对象
    public RenreVanLocationClient mLocationClient = null;

    /**
     * Each call returns a new object and no shared instance is kept, so the client belongs to
     * whichever caller created it.
     */
    public static synchronized LocationUtils getInstance() {
        LocationUtils instance;
        instance = new LocationUtils();
        return instance;
    }

    /**
     * 初始化定位
     */
    public LocationUtils init(Context context) {
        mLocationClient = new RenreVanLocationClient(context);
        mLocationOption = getDefaultOption();
        return this;
    }


    /**
     * 默认的定位参数
     */
    private RenreVanLocationClientOption getDefaultOption() {
        RenreVanLocationClientOption mOption = new RenreVanLocationClientOption();
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setLocationMode(RenreVanLocationClientOption.RenreVanLocationMode.HIGHT_ACCURACY);//设置高精度定位模式
        mOption.setHttpTimeOut(15000L);//设置网络请求超时时间为15秒
        mOption.setOnceLocationLatest(true);//设置获取最新的单次定位结果
        mOption.setLocationCacheEnable(false); //设置不使用缓存定位
        return  mOption;
    }

    /**
     * 定位监听
     */
    public LocationUtils onLocationChanged(RenreVanLocationListener mAMapLocationListener) {
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        return this;
    }

    /**
     * 开始定位
     */
    public void start() {
        // Until init() has set the client, start() does nothing.
        if (mLocationClient != null) {
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        }
    }

    public void reset() {
        // Needs init() first, because the client is dereferenced here without a null check.
        mLocationClient.onDestroy();
    }


}
