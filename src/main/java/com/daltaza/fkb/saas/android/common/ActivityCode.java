package com.daltaza.fkb.saas.android.common;

/**
 * 请求activity code记录
 *
 * 注意 此方法使用与activity与activity之间返回码统一管理  非对话框、自定义控件等其他wo
 */

public class ActivityCode {


    /**
     * Both codes are 0x1001 and 0x1002, inside the lower 16 bits FragmentActivity request codes
     * must fit in.
     */
    public static final int JUMP_LIVENESS_CODE = 4097;
    public static final int JUMP_CITY = 4098;// 选择城市界面
}
