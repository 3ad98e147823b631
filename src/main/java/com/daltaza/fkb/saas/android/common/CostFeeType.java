package com.daltaza.fkb.saas.android.common;

/**
 * @desc:费用类别
 */

public class CostFeeType {

    /**
     * Categories run 1 to 7 without gaps; none uses 0.
     */
    public static final  int FLIGHT = 1;//飞机
    public static final  int TRAIN = 2;//火车
    public static final  int CAR = 3;//汽车
    public static final  int SHIP = 4;//船舶
    public static final  int HOTEL = 5;//酒店
    public static final  int TRAFFIC = 6;//交通
    public static final  int OTHER = 7;//其他
}
