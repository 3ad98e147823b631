/*
 * Defines only public static final String keys, matched exactly and case-sensitively. Several
 * values are shared by more than one constant: "list", "id", "startDate" and "endDate" each appear
 * twice. Two constants with the same value therefore address one entry in any string-keyed
 * container, and writing both keeps only the last write.
 */
package com.daltaza.fkb.saas.android.common;

public class JumpKey {
    public static final String BACK = "back";
    public static final String LIST = "list";
    public static final String CODE = "code";
    public static final String ID = "id";
    /**
     * The value is "account_count", not a string built from the field name.
     */
    public static final String APPROVAL_COUNT = "account_count";
    public static final String BATCH_NO = "batch_no";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String URL = "url";
    public static final String DEPT_ID = "dept_id";
    public static final String IS_SWITCH_TYPE = "switch_type";
    public static final String IS_THIRD = "isThird";
    public static final String IS_VISIBLE = "is_visible";
    public static final String CREATE_TYPE = "create_type";
    public static final String CHOOSE_CHILD_MANAGER = "child_employee";
    /**
     * SYSTEM_ROLE_ID has the same value "list" as LIST, so the two cannot hold separate entries in
     * the same container.
     */
    public static final String SYSTEM_ROLE_ID = "list";
    public static final String SELECT_DEP_DATE = "startDate";
    public static final String SELECT_END_DATE = "endDate";
    public static final String CorpPayType = "CorpPayType";
    public static final String SELECT_MODE = "mode";//多人出差模式
    public static final String SELECT_BUSINESS_TRAVELLER = "business_traveller";//多人出差选择人员
    public static final String CAN_NO_SEL = "can_no_select";
    public static final String OTHER_JSON_OBJECT = "other_object";
    public static final String BANNER_ITEM_BEAN = "bannerItemBean";
    public static final String REDIS_KEY = "redis_key";
    public static final String WITH_SHARE = "with_share";
    public static final String ADD_AUTHORIZATION = "add_info";
    public static final String EDIT_AUTHORIZATION = "edit_info";
    public static final String KEY_DATE = "date";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_DATA = "data";
    /**
     * Same value "id" as ID; the other EDIT_AUTHORIZATION_* keys use distinct camelCase values.
     */
    public static final String EDIT_AUTHORIZATION_ID = "id";
    public static final String EDIT_AUTHORIZATION_TYPE = "authorizationType";
    public static final String EDIT_AUTHORIZATION_ASSIGNEENAME = "assigneeName";
    public static final String EDIT_AUTHORIZATION_ASSIGNEEID = "assigneeId";
    public static final String EDIT_AUTHORIZATION_ASSIGNEEDEPTID = "assigneeDeptId";
    public static final String EDIT_AUTHORIZATION_ASSIGNEEDEPT = "assigneeDept";
    /**
     * EDIT_AUTHORIZATION_STARTDATE and EDIT_AUTHORIZATION_ENDDATE repeat the values of
     * SELECT_DEP_DATE and SELECT_END_DATE ("startDate", "endDate"), so either pair reads what the
     * other wrote.
     */
    public static final String EDIT_AUTHORIZATION_STARTDATE = "startDate";
    public static final String EDIT_AUTHORIZATION_ENDDATE = "endDate";
    public static final String IS_RELATION_ORDER = "is_after_apply";
    public static final String KEY_REASON = "reason";
    public static final String KEY_ADVERTISE = "key_advertise";
    public static final String KEY_SUBSIDY_SCHEDULE = "subsidy_schedule";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_CITY_NAME = "cityName";
    public static final String KEY_IS_CLOCK_IN = "isClockIn";
    public static final String KEY_COUNT = "count";

    public static final String KEY_REIMBURSEMENT_TEMPLATE_ID = "TemplateId";
    public static final String KEY_TRAINING_ORDER_NO = "training_num";

    public static final String KYE_HAS_URGENT_TRIP = "hasUrgentTrip";

    public static final String InitPage = "InitPage";//要进入的初始界面

    //银行卡相关
    public static final String KEY_BANK_BIZ_CARD_ID = "bankCardID";//银行卡
    public static final String KEY_BANK_USER_ID = "bankUserId";//用户ID
    /**
     * The key string is exactly "backCardNO"; readers should go through this constant rather than
     * retype it.
     */
    public static final String KEY_BANK_CARD_NO = "backCardNO";//银行卡卡号
    public static final String KEY_BANK_USER_NAME = "BankUserName";//用户姓名

    /**
     * NUM's key string is "maxchoose", not "num".
     */
    public static final String NUM = "maxchoose";//最多可选数量
    public static final String COST_CENTER_CODE = "cost_center_code";
    public static final String PROFIT_CENTER_CODE = "profit_center_code";
    public static final String COST_CENTER_NAME = "cost_center_name";
    public static final String PAGE_TYPE = "page_type";

    /**
     * KEY_END_DATE and KEY_START_DATE use snake_case "end_date" and "start_date", distinct from
     * the camelCase "startDate" and "endDate" keys above, so data written under one pair is not
     * found under the other.
     */
    public static final String KEY_END_DATE = "end_date";
    public static final String KEY_START_DATE = "start_date";
    public static final String KEY_ASH_PERSON = "ash_person";




    public static final String KEY_ORDER_No = "trip_order_no";//出差单跳转单号
    public static final String orderNumber = "orderNumber";


    public static final String KEY_APPLY_ORDER = "apply_order";//申请单


    public static final String RESULTASS_ID = "resultAssId";

    /**
     * SELECT_DATA's key string is "select_code".
     */
    public static final String SELECT_DATA = "select_code";
    public static final String SHOW_OA = "showOa";
    /**
     * SHOW_TRIP's value is "second", unrelated to its field name.
     */
    public static final String SHOW_TRIP = "second";

}
