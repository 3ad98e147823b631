/*
 * Integer ids for EventBus messages; the patrol ids run from 100001 to 100006 in order.
 * CODE_UPDATE_LIST shares its name with ConstantInt.CODE_UPDATE_LIST but not its value, so
 * receivers must compare against this class's constant.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * EventBus 消息id管理
 */

public class EventBusMsgId {
    public static final int PATROL_CLOCK_IN_UPDATE_CALENDAR = 100001; // 考勤成功，刷新日历项目
    public static final int PATROL_UPDATE_CLOCK_IN = 100002; // 考勤成功，修改token，direct值
    public static final int PATROL_POST_CLOCK_IN_UPDATE_CALENDAR = 100003; // 提交考勤成功，刷新日历项目
    public static final int PATROL_SAVE_FEE_INO = 100004; // 保存费用信息
    public static final int PATROL_SECOND_CLOCK_IN = 100005; // 二次打卡
    public static final int PATROL_GET_BANK_LIST= 100006; // 获取银行列表

    public static final int CODE_UPDATE_LIST = 1048593;//更新代办事项列表
}
