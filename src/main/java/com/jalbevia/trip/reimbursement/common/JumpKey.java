/*
 * Collects the key strings for fields handed from one screen to the next, as its own comment says,
 * so both sides of a jump should read and write the same constant.
 */
package com.jalbevia.trip.reimbursement.common;

public class JumpKey {
    /**
     * 跳转界面传递的字段
     */

    public static final String JUMP_DATA = "jump_data";
    public static final String COST_ID = "cost_id";
    public static final String JUMP_TITLE = "jump_title";
    public static final String ID = "id";
    public static final String JUMP_CODE = "jump_code";
    public static final String SELECT_DATA = "select_data";
    public static final String TASKID = "task_id";
    public static final String JUMP_NAME = "jump_name";
    public static final String TYPE = "type";
    public static final String REDIS_KEY = "redis_key";
    public static final String TITLE = "title";
    public static final String APPORTION_REGULAR_LIST = "apportion_regular_list";
    /**
     * Values mix snake_case and camelCase, so take a key's value from here rather than deriving it
     * from the field name; DEPT_CODE is "deptCode", not "dept_code".
     */
    public static final String DEPT_CODE = "deptCode";
    public static final String WAIT_APPORTION_AMOUT = "wait_apportion_amout";
    public static final String WAIT_APPORTION_AMOUT_SUB="wait_apportion_amout_sub";
    public static final String COST_TYPE_CODE = "costTypeCode";

    public static final String IS_COLLECT = "isCollect";

    public static final String APPORTION_ID = "apportion_id";
    public static final String BATCH_NO = "batch_no";

    /**
     * 分摊的字段
     */
    public static final String SHARE_RULE="shareRule";//	分摊规则
    /**
     * "waitShareAmount" and WAIT_APPORTION_AMOUT's "wait_apportion_amout" are separate keys, so a
     * value stored under one is not read back under the other.
     */
    public static final String WAIT_SHARE_AMOUT="waitShareAmount";//	分摊总金额
    public static final String ORDERNO="orderNo";

    public static final String COMPANY_ID="companyId";
}
