/*
 * Shared integer codes for the app: action and menu ids, request codes, status codes for
 * applications, approvals and the DIDI flows, permission request codes and update kinds, plus a
 * few string keys. Many unrelated names share a value; for example, 1 is SAVE, APPLY_HISTORY,
 * TRAIN_NEW and FORCE_UPDATE. Nothing here enforces uniqueness, so a value is meaningful only
 * within the comparison it is used in.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * 常量
 */

public class ConstantInt {

    /**
     * The splash flags are 1 for on and 0 for off.
     */
    public static final int SPLASH_OPEN = 1; // 开启闪屏页
    public static final int SPLASH_CLOSE = 0;// 关闭闪屏页


    /**
     * ConfigureClass reads this preferences key to get the debug environment index.
     */
    public static  final class EnvironmentKey {
        public static final String ENVIRONMENT_TYPE = "EnvironmentType";
    }
    /**
     * 1 << 12 evaluates to 4096.
     */
    public static final  int INDEX_ACTIVITY_LOGOUT = 1 << 12 ;//退出
    public static final  int SAVE = 1 ;//保存
    public static final  int SUBMIT = 2 ;//提交
    public static final int APPLY_HISTORY = 1;  //我的申请
    public static final int AIRCRAFT_NEW = 2;  //新版机票
    public static final int BUS_NEW = 6;  //新版汽车票
    public static final int SWITCH = 7;  //切换人员
    public static final int CAR_SERVICE_NEW = 8;  //网约车
    public static final int INTERNATIONAL_AIR_TICKET = 9;  //国际机票
    public static final int TMC_FLIGHT_NEW = 102;  //TMC机票
    /**
     * TRAIN_NEW is 1, the same as APPLY_HISTORY. A Java switch that uses both as case labels will
     * not compile.
     */
    public static final int TRAIN_NEW = 1;  //新版火车票
    public static final int CAR_NEW = 4;  //新版用车
    public static final int TMC_HOTEL_NEW = 103;  //新版酒店tmc
    public static final int APPLY = 104;
    public static final int TRAVEL_REIMBURSEMENT = 105;  //差旅报销
    public static final int HOTEL_NEW = 3;  //新版酒店
    public static final int TO_DO_LIST = 106;  //代办事项
    /**
     * REIMBURSEMENT is 55, the same value as REQUEST_CARME.
     */
    public static final int REIMBURSEMENT = 55;  //发起报销
    public static final int TMC_PRIVATE_FLIGHT = 202;  //    tmc私有航班
    /**
     * The training list filters are 0, 1, 3 and 4; no constant takes 2.
     */
    public static final int TRAINING_CENTER_LIST_ALL = 0;  //列表    全部
    public static final int TRAINING_CENTER_LIST_SIGN_UP = 1;  //列表        可报名
    public static final int TRAINING_CENTER_LIST_CANCELLED = 3;  //列表     失效
    public static final int TRAINING_CENTER_LIST_OVERDUE = 4;  //列表     过期

    /**
     * TRAIN_12306 and TRAINING_FORM_APPLY_DETAIL are both 101.
     */
    public static final int TRAIN_12306 = 101;  //12306Web自适应
    public static final int TRAINING_FORM_APPLY_DETAIL = 101;  //培训中心   申请单详情
    public static final int DIDI_REIMBURSE_HISTORY = 3;  //滴滴  报销历史
    public static final int REQUEST_CALL_PHONE_PERMISSION = 53;  //   拨打电话权限

    /**
     * Request codes for the phone, camera and picture actions are 53, 55, 56 and 67.
     */
    public static final int REQUEST_CARME = 55;  // 调取相录
    public static final int REQUEST_PIC = 56;
    public static final int REQUEST_ASK_CAMERA = 67;
    /**
     * Update kinds run from 1 to 3, forced through optional to other.
     */
    public static final int FORCE_UPDATE = 1;
    public static final int OPTIONAL_UPDATE = 2;
    public static final int OTHER_UPDATE = 3;
    public static final int POST_CLOCK_IN = 2;
    /**
     * These are string keys kept in an integer constants class.
     */
    public static final String FLIGHT_SEARCH = "FlightSearch"; //             机票搜索
    public static final String CORP_BUS_SEARCH = "CorpBusSearch"; //             公务车搜索
    public static final String TRAIN_SEARCH = "TrainSearch"; //             火车搜索
    public static final String HOTEL_SEARCH = "HotelSearch"; //             酒店搜索
    public static final String SFCAR = "SFCar"; //            瞬风车
    public static final int FLIGHT_CODE_DOMESTIC = 0;
    public static final int FLIGHT_CODE_INTERNATIONAL = 1;

    /**
     * APPROVE_CODE_ALL is 100, the same as ALL and APPLY_CODE_NO_VISIBLE.
     */
    public static final int APPROVE_CODE_1 = 1;
    public static final int APPROVE_CODE_2 = 2;
    public static final int APPROVE_CODE_ALL = 100;
    public static final int APPROVE_FLAG = 1;


    /**
     * There are two status series. The 2_0 series uses 1 for all, 2 saved, 3 in approval, 4
     * approved and 5 rejected. The older series uses 0 unsubmitted, 2 auditing, 3 audited, 4
     * rejected and 6 paid. The value 3 means "in approval" in one series and "approved" in the
     * other, so a status must be read against its own series.
     */
    public static final int APPLY_CODE_UNSUBMIT_2_0 = 2;//已保存
    public static final int APPLY_CODE_AUDIT_2_0 = 3;  //报销审批中
    public static final int APPLY_CODE_AUDITED_2_0 = 4;//审批通过，待系统审核
    public static final int APPLY_CODE_REJECT_2_0 = 5; //已驳回
    public static final int ALL = 100; //全部
    public static final int APPLY_CODE_UNSUBMIT = 0;  //未提交
    public static final int APPLY_CODE_AUDIT = 2;  //审核中
    public static final int APPLY_CODE_AUDITED = 3;//审核通过
    public static final int APPLY_CODE_REJECT = 4; //已驳回
    public static final int APPLY_CODE_PAID = 6;// 已支付
    public static final int APPLY_CODE_ALL_2_0 = 1;  //全部
    public static final int APPLY_CODE_NO_VISIBLE = 100;
    /**
     * NORMAL and GROUP are both 2, and MODIFY and ONLY_QUERY are both 1.
     */
    public static final int NORMAL = 2;
    public static final int GROUP = 2;
    public static final int MODIFY = 1;
    public static final int ONLY_QUERY = 1;

    //region 滴滴城市类型
    public static final int NORMAL_CITY_TYPE = 0;//标准
    public static final int BUSSNISS_CITY_TYPE = 1;//商务

    /**
     * INTERNATIONAL_CITY_TYPE is 1, the same as BUSSNISS_CITY_TYPE.
     */
    public static final int INTERNATIONAL_CITY_TYPE = 1;//国际


    //region 瞬风车
    public static final int PICK_UP_STATION = 1; //                取车站点
    public static final int DROP_OFF_STATION = 2;//                 还车站点
    //endregion
    public static final int FEE_PUNCH = 1;
    public static final int FEE_EDIT = 3;
    public static final int MUST_EDIT = 1;
    public static final int CAN_EDIT = 2;
    public static final int NOT_EDIT = 3;
    public static final int FLIGHT_DYNAMICS = 302;//     航班动态

    public static final int DIDI_APPLY = 5;  //发起滴滴


    public static final int REIMBURSEMENT_DELY = 5;
    public static final int REIMBURSE_HISTORY = 2;  //报销历史
    public static final int EXCEEDING_APPLY_HISTORY = 4;  //      申请单转报销超标action
    public static final int CODE_CLOSE_CREATE=65545;
    /**
     * The approval outcomes 7, 8 and 9 follow on from the earlier approve codes.
     */
    public static final int APPROVE_CODE_INCOMPLETE = 7;
    public static final int APPROVE_CODE_COMPLETE = 8;
    public static final int APPROVE_CODE_REFUSE = 9;
    public static final int FLIGHT_STATUS = 15;


    public static final int FRAGMENT_TYPE_FIRST = 1;
    public static final int FRAGMENT_TYPE_SECOND = 2;
    public static final int CODE_SCAN = 65;//扫一扫

    /**
     * Both constants carry the department label, but they are separate values, 65543 and 65544.
     */
    public static final int CODE_CODE_SELECT = 65543;//选择部门
    public static final int CODE_DEPARTMENT = 65544;//选择部门码
    public static final int CODE_TAX_RATE = 65552;//税率
    public static final int CODE_AMOUNT_CHANGE= 65542;//金额修改

    public static final int CHOOSE_EMPLOYEE = 1;

    public static final int CODE_UPDATE_LIST_WITH_SEARCH = 65587;//更新代办事项列表(带查询栏)
    /**
     * This is 65553, whereas EventBusMsgId.CODE_UPDATE_LIST has the same name but the value
     * 1048593. Code that imports both must qualify the class.
     */
    public static final int CODE_UPDATE_LIST = 65553;//更新代办事项列表

    //region 差旅
    public static final int CAR_REIMBURSE = 18;  //用车
    public static final int BIND_OA_ACCOUNT = 13;                   //绑定OA账号
    public static final int FORM_MANAGER = 14; //表单
    public static final int HOME_ZHIJI = 16; //首页直击



    public static final int CODE_ADD_BANK = 65568;//添加银行卡
    public static final int CODE_POST = 65569;//post简单请求
    public static final int CODE_REFRESH_MESSAGE = 65570;//refresh
    public static final int CODE_CERTIFICATE = 65571; //证件


    public static final int CODE_GET_LIST = 65554;
    public static final int CODE_1005006 = 1005006; //超标申请
    /**
     * DIDI_CAR_NEW and MOBILE_REIMBURSEMENT are both 11.
     */
    public static final int DIDI_CAR_NEW = 11;  //新滴滴用车
    public static final int MOBILE_REIMBURSEMENT = 11;  //移动端报销入口，跳转延时
    /**
     * 1 << 6 is 64, one below CODE_SCAN at 65.
     */
    public static final int CODE_SELECT_FINISH = 1 << 6;//选择结束

    public static final int CODE_UPDATE_DATA = 65561;//更新代办事项列表
    public static final int SELF_RECOMMEND_HOTEL = 12;                   //自推荐酒店
    public static final int TRAINING_HOTEL = 10;                   //培训中心酒店
    public static final int ENTRUST = 10;                   //委托
    /**
     * These codes are named after their own values.
     */
    public static final int CODE_90003 =  90003;
    public static final int CODE_90001 =  90001;
    public static final int CODE_200= 200;
    /**
     * DIDI statuses: -1 all, 0 unsubmitted, 1 auditing, 2 audited, 3 refused. HISTORY_ITEM_CLICK
     * is declared in the middle of the list but is not part of it.
     */
    public static final int DIDI_CODE_ALL = -1;    //码
    public static final int DIDI_CODE_UNSUBMIT = 0;    //码
    public static final int DIDI_CODE_AUDIT = 1;    //码

    public static final int HISTORY_ITEM_CLICK = 65572;//历史记录点击
    public static final int DIDI_CODE_AUDITED = 2;    //码
    public static final int DIDI_CODE_REFUSE = 3;    //码
    public static final int  ADD_CARD = 65538; //添加卡片



    //region 文书型单据
    public static final int DOCUMENT_INFO = 202;  //文档详情
    public static final int ORDER_LIST = 201;  //单据列表
    public static final int RECOMENT_HOTEL = 203;  //    推荐酒店
    //endregion
     public static final int PATROL_LINE = 20;                   //申请单列表巡航

    /**
     * Consecutive ids from 1000 to 1012, one for each line of the detail, kept above the outer
     * class's small codes.
     */
    public static class TrainCenter{
        public static final int TRAIN_NAME = 1000;    // 火车名字
        public static final int TRAIN_TYPE = 1001;    // 火车类别
        public static final int TRAIN_CLASS_NUMBER = 1002;    // 火车车次号
        public static final int REQUEST_ORDER_NUMBER = 1003;    // 申请单编号
        public static final int JOIN_TRAIN_PERSON_NAME = 1004;  // 同行人
        public static final int TRAIN_TIME = 1005;  // 乘车日期
        public static final int FIXED_TRAIN_FEE = 1006;  // 固定车费
        public static final int NO_FIXED_TRAIN_FEE = 1007;  // 非固定车费
        public static final int MEAL_FEE = 1008;  // 培训餐费
        public static final int TRAIN_TOTAL_FEE = 1009;  // 合计
        public static final int ACCOMMODATION_TOTAL_FEE = 1010;  // 统一住宿费用
        public static final int REMARK = 1011;  // 备注
        public static final int PRICE_GRID = 1012;  // 价格明细
    }

}
