/*
 * Integer and string codes that tag form rows by kind, layout style, trip-card input control and
 * component id; the class holds constants only and has no behaviour. The groups reuse the same
 * numbers, so a value means something only when it is compared within its own group.
 */
package com.daltaza.fkb.saas.android.common;

public class ApplyType {
    /**
     * Row kinds run from 16 to 31 with no gaps. They sit above the layout codes 0 to 7 further
     * down, so the two groups never share a number.
     */
    public static final int COMPLEX_ADD = 16;
    public static final int Payment_documents = 17;
    public static final int Self_payment = 18;
    public static final int Account_information = 19;
    public static final int TRAVEL_ALLOWANCE = 20;
    public static final int TAX_RATE = 21;
    public static final int Enclosure = 22;
    public static final int UPDATE_PIC = 23;
    public static final int MORE_TRAVEL_ALLOWANCE = 24;
    public static final int COLLECTION_DISTRIBUTION = 25;
    /**
     * The comment marks this as per-document sign-off deduction for applications, as distinct from
     * ADVANCE_DEDUCTION at 31.
     */
    public static final int SIGN_ADVANCE_DEDUCTION = 26;//申请单签收抵扣
    public static final int Payee_ID = 27;
    public static final int RELATION_APPLY = 28;
    public static final int MORE_TEXT_STYLE = 29;
    public static final int PIC_DISPLAY = 30;
    public static final int ADVANCE_DEDUCTION = 31;


    /**
     * Layout codes take the values 0 to 5 and 7; no constant here uses 6. INPUT, REASON, SUITE and
     * Explain carry the same comment text but are different values.
     */
    public static final int EMPTY = 0;  //空视图，不占空间<br>
    public static final int NORMAL = 1; //正常编辑，可输入文本<br>
    public static final int NO_SELECT = 2;  //无选框，文字靠左<br>
    public static final int INPUT = 3;  //编辑<br>
    public static final int REASON = 4;  //编辑<br>
    public static final int SUITE = 5;  //编辑<br>
    public static final int Explain = 7;  //编辑<br>
    /**
     * These are string keys for the control a trip-card field uses. They must be compared with
     * equals, not ==.
     */
    public static class TripCardType {
        public static final String SELECT = "select";//选择栏目 三种选项 Switz 切换,Radio 多选选一,
        public static final String DATE = "text_date"; //日期
        public static final String INPUT_NUM = "text_number"; //数字输入金额
        public static final String CITY = "text_city"; //选择城市
    }
    /**
     * Component ids overlap the outer constants. For example, ComponentId.RELATION_APPLY is 18 but
     * ApplyType.RELATION_APPLY is 28, and ComponentId.UPDATE_PIC is 17 but ApplyType.UPDATE_PIC is
     * 23.
     */
    public static class ComponentId {
        public static final int TRAVELER_1 = 1; //出行人
        public static final int PEER_2 = 2; //同行人
        public static final int COMPANY_NAME_3 = 3; //公司名称
        public static final int DEPARTMENT_NAME_4 = 4;//部门名称
        public static final int PROFIT_5 = 5; //成本中心||利润中心
        public static final int COST_CORE_6 = 6; //成本中心
        public static final int COST_TYPE_7 = 7; //费用类别
        public static final int START_CITY_8 = 8; //出发地
        public static final int END_CITY_9 = 9; //目的地
        public static final int START_DATE_10 = 10; //出发日期
        public static final int END_DATE_11 = 11;//结束日期
        public static final int TRAVEL_DAY_12 = 12;//出差天数
        public static final int VEHICLE_13 = 13;//交通工具
        public static final int TRAVEL_TYPE_14 = 14;//出行类型
        public static final int TRAVEL_REASON_15 = 15;//出行原因
        public static final int TRIP_CARD_16 = 16;//出行卡片
        public static final int UPDATE_PIC = 17;//上传图片
        public static final int RELATION_APPLY = 18;//关联申请单
        public static final int UPDATE_PIC_NEW = 19;//票头


        public static final int TRAINING_NUM = 20;//参训人数
        public static final int TRAINING_RESERVE_SCHOOL = 21;//参训培训东院
        /**
         * No constant here takes 22 or 27. FEE_TYPE is 28 but is declared after
         * UNIFIED_ACCOMMODATION at 29, so declaration order is not numeric order.
         */
        public static final int TRAINING_FIXED_FEE = 23;//参训固定费用
        public static final int TRAINING_UNFIXED_FEE = 24;//参训不固定费用
        public static final int TRAINING_REMARKS = 25;//参训备注

        public static final int FOOD_FEE = 26;//培训餐费
        public static final int UNIFIED_ACCOMMODATION = 29;//统一住宿

        public static final int FEE_TYPE = 28;

        /**
         * SYSTEM_CHECK is 300, far from the 1 to 29 range, so it cannot collide with the row ids
         * above.
         */
        public static final int SYSTEM_CHECK = 300;    // 系统校验


    }
}
