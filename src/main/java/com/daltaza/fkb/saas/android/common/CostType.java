package com.daltaza.fkb.saas.android.common;

/**
 * @desc:费用类型
 */

public class CostType {

    /**
     * Ids 10000 to 10031 are all taken. Line order is not value order: INVOICE_DATE (10027) sits
     * above RETURN_TICKT (10023). The next free id is 10032.
     */
    public static final  int COST_EXPLAIN = 10000;//费用说明
    public static final  int START_STATION = 10001;//起点
    public static final  int END_STATION = 10002;//终点
    public static final  int START_DATA = 10003;//开始时间
    public static final  int END_DATA = 10004;//结束时间
    public static final  int Vehicle = 10005;//交通工具
    public static final  int AMOUNT = 10006;//金额
    public static final  int INNER_Hotel = 10007;//是否国际酒店
    public static final  int HOTEL_NAME = 10008;//酒店名称
    public static final  int IN_TIME = 10009;//入住日期
    public static final  int OUT_TIME = 10010;//离店日期

    public static final  int DAY = 10011;//出差天数
    public static final  int INVOICE_TYPE = 10012;//发票类型
    public static final  int TAX_RATE = 10013;//可抵扣税额
    public static final  int NO_RATE_MONEY = 10014;//不含税金额
    public static final  int INVOICE_NUM = 10015;//发票号
    public static final  int INVOICE_CODE = 10016;//发票代码
    public static final  int TAX_AMOUNT = 10017;//税额
    public static final  int PRODACT = 10018;//产品名称
    public static final  int REIMBURESEMENT_PERSON = 10019;//报销人
    public static final  int TICKET_AMOUNT = 10020;//票价
    public static final  int FLIGHT_DEV_AMOUNT = 10021;//机建费
    public static final  int FLIGHT_OIL_AMOUNT = 10022;//燃油费
    public static final  int INVOICE_DATE = 10027;//发票日期
    //高铁
    public static final  int RETURN_TICKT = 10023;//返程票

    //机票
    public static final  int  LACATION_CITY = 10024;//所在城市
    public static final  int IS_RETURN_TICKET = 10025;//是否往返
    public static final  int Invoice_recognition = 10026;//发票识别
    public static final  int FLIGHT_SEAT = 10030;//机舱
    public static final  int TRAIN_SEAT = 10031;//火车席位


    //基本
    public static final int CHECK_CODE_LAST_SIX = 10028;//校验码后六位
    public static final int OCR_DISPLAY = 10029;//展示识别结果


}
