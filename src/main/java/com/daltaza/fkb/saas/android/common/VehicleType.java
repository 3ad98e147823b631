package com.daltaza.fkb.saas.android.common;

/**
 * 车辆信息参数添加
 */

public class VehicleType {
    /**
     * Values from 1 to 11 mark which field a form row holds. The call-car values further down
     * start at 100, so the two ranges never overlap.
     */
    public static final int CARD_REPLACEMENT = 11; //是否开启虚拟卡补卡
    public static final int CAR_USE_SCENE = 1;//用车出差事由
    public static final int CAR_USE_DATE = 3;//车辆使用时间
    public static final int PLACE_DEPARTURE = 4;//出发地
    public static final int DESTINATION = 5;//目的地
    public static final int CAR_TYPE = 6;//车型
    public static final int COST_ALLOCATION = 7;//成本分摊
    public static final int IS_RETURN = 8;//是否去回
    public static final int CAR_USE_REASON = 9;//用车事由
    public static final int SUBSIDY = 10;//补贴
    public static final int PIC_UPDATE = 9; //照片上传

    /**
     * 字段显示样式
     */
    public static class Style {
        /**
         * Style values say how a row is drawn and form a separate set that may reuse numbers from
         * the field kinds above. For example, SUBSIDY is 10 as a field and 11 as a style.
         */
        public static final int SELECT = 1;//下拉选择
        public static final int NON_INTERACTIVE = 2;//不可交互
        public static final int COST_ALLOCATION_STYLE = 3;
        public static final int REASON = 4; //原因
        public static final int IS_RETURN = 5; //是否去回
        public static final int NORMAL = 6;//正常
        public static final int INPUT = 7;//可输入
        public static final int EDIT = 8;//编辑框
        public static final int PROMPT = 9; //提示
        public static final int PIC_UPDATE = 10; //照片上传

        public static final int PAYMENT_ORDER = 10; // 付款单
        public static final int SUBSIDY = 11;//补贴
        public static final int CARD_REPLACEMENT = 15; //是否开启虚拟卡补卡
        public static final int FLOW = 14;//审批流样式
        public static final int SELF_ORDER = 13;//审批流样式(自己的订单审批流可以点)


        public static final int APPLY_REASON = 16;

        public static final int SYSTEM_ITEM = 17;
    }


    /**
     * 立即用车相关 字段值
     */
    public static final int CALL_CAR_ORDERNO = 100;//订单号
    public static final int CALL_CAR_USER_TYPE = 101;//客户类型 （自己 /客户）
    public static final int CALL_CAR_USER_TYPENAME = 102;//用车人 （自己 /客户）
    /**
     * Each stop is kept as a city name plus separate longitude and latitude keys, so all three are
     * needed to rebuild one point.
     */
    public static final int CALL_CAR_FROM_NAME = 103;//上车城市名
    public static final int CALL_CAR_FROM_LONG = 104;//上车点经度
    public static final int CALL_CAR_FROM_LAT = 105;//上车点纬度
    public static final int CALL_CAR_TO_NAME = 106;//下车城市名
    public static final int CALL_CAR_TO_LONG = 107;//下车点经度
    public static final int CALL_CAR_TO_LAT = 108;//下车点纬度
    public static final int CALL_CAR_TIME_START = 109;//用车时间
    public static final int CALL_CAR_MILEAGE = 111;//预计里程
    public static final int CALL_CAR_CAR_TYPE_OPTION = 112;//期望车型
    public static final int CALL_CAR_PHONE = 113;//我的电话
    public static final int CALL_CAR_PROMPT = 114;//提示

}
