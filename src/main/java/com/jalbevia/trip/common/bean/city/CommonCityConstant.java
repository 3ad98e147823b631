/*
 * Shared constants for city picking: limits on history and search size, location type flags,
 * bracket characters, the row style ids that SearchCityListAdapter switches on, and business
 * module ids.
 */
package com.jalbevia.trip.common.bean.city;

public class CommonCityConstant {

    //最大保存的历史纪录数量
    public static final int HISTORY_COUNT = 8;
    //最大的搜索数量
    public static final int MAX_SEARCH_COUNT = 20;
    //定位标识
    public static final int LOCATION_TYPE_1 = 1;
    /**
     * Type 1 is for departure/destination and type 2 for a single self-order city.
     */
    public static final int LOCATION_TYPE_2 = 2;
    public static final int LOCATION_TYPE_3 = 3;
    public static final String NEW_KEY = "new";
    //左括号（中文状态下）
    public static final String PARENTHHESES_LEFT = "（";
    /**
     * _CN is the same full-width bracket as the plain constant; _EN is the ASCII half-width one.
     */
    public static final String PARENTHHESES_LEFT_CN = "（";
    public static final String PARENTHHESES_LEFT_EN = "(";
    //右括号（中文状态下）
    public static final String PARENTHHESES_RIGHT = "）";
    public static final String PARENTHHESES_RIGHT_CN = "）";
    public static final String PARENTHHESES_RIGHT_EN = ")";
    //风格1 - 一行 - 城市路径
    public static final int STYLE_SEARCH_ITEM_1 = 1;
    //风格2 - 一行 - 城市CODE
    public static final int STYLE_SEARCH_ITEM_2 = 2;
    //风格3 - 两行 - 所在省市、区、城市（城市编码）
    public static final int STYLE_SEARCH_ITEM_3 = 3;
    //业务城市 - 目的地
    public static final int MODULE_BUSSINESS_CITY = 1;
    //业务城市 - 出发地
    public static final int MODULE_START_CITY = 2;
    //业务城市 - 自主下单的数据城市
    public static final int MODULE_SELF_ORDER_CITY = 3;
}
