/*
 * Defines string identifiers for user actions across the mobile reimbursement screens. These cover
 * creating a claim; adding, saving, submitting and leaving its details; saving an expense entry or
 * starting another one; opening the not-submitted, under-review and reviewed lists and their
 * document details; and searching expense records. Every value equals its own field name.
 * EventName declares fields with exactly the same names holding readable labels, so a caller can
 * pair an identifier with its label by field name.
 */
package com.jalbevia.trip.reimbursement.common;

/**
 * Names follow s_home_MobileReimbursement, then the screen, then the action; when adding one, add
 * the same-named field to EventName and keep the value equal to the name.
 */
public class EventID {
    /*************************************************移动报销***************************************************************/

    /**
     * 新建-急进入 移动报销界面
     */
    public static final String s_home_MobileReimbursement_new = "s_home_MobileReimbursement_new";
    /**
     * 新建报销单详情-点击添加费用记录
     */
    public static final String s_home_MobileReimbursement_newdetail_addExpenseRecord = "s_home_MobileReimbursement_newdetail_addExpenseRecord";
    /**
     * 新建报销单详情-保存
     */
    public static final String s_home_MobileReimbursement_newdetail_save = "s_home_MobileReimbursement_newdetail_save";
    /**
     * 新建报销单详情-提交
     */
    public static final String s_home_MobileReimbursement_newdetail_submit = "s_home_MobileReimbursement_newdetail_submit";
    /**
     * 新建报销单详情-返回
     */
    public static final String s_home_MobileReimbursement_newdetail_return = "s_home_MobileReimbursement_newdetail_return";
    /**
     * 费用详情-保存
     */
    public static final String s_home_MobileReimbursement_ExpenseDetail_save = "s_home_MobileReimbursement_ExpenseDetail_save";
    /**
     * 费用详情-再建一笔
     */
    public static final String s_home_MobileReimbursement_ExpenseDetail_againAdd = "s_home_MobileReimbursement_ExpenseDetail_againAdd";
    /**
     * 未提交-进入
     */
    public static final String s_home_MobileReimbursement_NotSubmit = "s_home_MobileReimbursement_NotSubmit";
    /**
     * 未提交-单据详情
     */
    public static final String s_home_MobileReimbursement_NotSubmit_viewdetail = "s_home_MobileReimbursement_NotSubmit_viewdetail";
    /**
     * 审核中-进入
     */
    public static final String s_home_MobileReimbursement_approvaling = "s_home_MobileReimbursement_approvaling";
    /**
     * 审核中-单据详情
     */
    public static final String s_home_MobileReimbursement_approvaling_viewdetail = "s_home_MobileReimbursement_approvaling_viewdetail";
    /**
     * 已审核-进入
     */
    public static final String s_home_MobileReimbursement_Approval = "s_home_MobileReimbursement_Approval";
    /**
     * 已审核-单据详情
     */
    public static final String s_home_MobileReimbursement_Approval_viewdetail = "s_home_MobileReimbursement_Approval_viewdetail";
    /**
     * 费用记录-搜索
     */
    public static final String s_home_MobileReimbursement_ExpenseRecord_search = "s_home_MobileReimbursement_ExpenseRecord_search";
}
