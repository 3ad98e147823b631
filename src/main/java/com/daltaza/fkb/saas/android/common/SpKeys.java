/*
 * String keys for values the app stores about the logged-in user, security options such as gesture
 * password and fingerprint, and first-run or version checks. Each constant's value is the stored
 * key itself, and every value here is distinct, so two settings never share an entry.
 */
package com.daltaza.fkb.saas.android.common;

public class SpKeys {

    //登录账号信息
    public static final String SP_APP_PREF_USER = "new_app_user";
    // 登录名
    public static final String SP_APP_PREF_USERNAME = "app_pref_username";

    /**
     * A separate entry from SP_APP_PREF_USER, whose value is new_app_user rather than
     * app_pref_user.
     */
    public static final String SP_APP_USER_OLD_INFO = "app_pref_user";

    public static final String SP_APP_USER_SETTRING = "user_setting";
    /**
     * City data and business-city data each keep their own version key.
     */
    public static final String CITY_VERSION = "city_version";
    public static final String CITY_BUSSINESS_VERSION = "city_bussiness_version";

    public static final String SP_KEY_LOGIN_NAME = "loginName"; //登录名

    public static final String SP_KEY_USER_ID = "userID"; //用户ID

    public static final String SP_KEY_SHOW_GRAPHIC_PATH = "showGraphicPath";//显示手势页面还是指纹页面

    public static final String SP_KEY_OPEN_LIVENESS = "OPEN_LIVENESS";//活体检测

    public static final String SP_KEY_OPEN_MESSAGE_ALERT = "OPEN_MESSAGE_ALERT";//消息提醒

    public static final String SP_KEY_OPEN_GRAPHIC = "OPEN_GRAPHIC";//开启手势密码

    /**
     * Held apart from the on/off flag stored under OPEN_GRAPHIC.
     */
    public static final String SP_KEY_GRAPHIC_VALUE = "GRAPHIC_VALUE";//手势密码值

    public static final String SP_KEY_GRAPHIC_TIME = "graphic_time";//最后输入手势的时间

    public static final String SP_KEY_FINGER_PRINT_REGISTER = "FINGER_PRINT_REGISTER";//注册指纹

    public static final String SP_KEY_FINGER_PRINT_SHOW = "FINGER_PRINT_SHOW";//是否需要现实指纹

    public static final String SP_KEY_SHOW_GESTURE_DIALOG = "showGestureDialog";//是否现实开启手势

    public static final String SP_IS_AGREE = "isAgree";//是否同意

    public static final String SP_KEY_PROTOCOL = "app_user_protocol";//协议


    public static final String SP_KEY_FIRST_SHOW_SECONDMENT = "first_show_secondment";//免密查看是否第一次显示

    /**
     * Three version keys that differ only by suffix, so each check keeps its own record.
     */
    public static final String SP_KEY_FIRST_COME = "first_come_version";//判断版本是否更新 决定是否显示暂无数据 隐私图层
    public static final String SP_KEY_FIRST_COME_CITY = "first_come_version_city";//判断版本是否更新 决定是否显示暂无数据 城市信息

    public static final String SP_KEY_FIRST_INSTALL = "first_install_version";//判断版本是否为首次安装


}
