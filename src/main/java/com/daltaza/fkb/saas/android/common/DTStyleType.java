/*
 * Layout kinds for detail rows, numbered 0 to 14 with no gaps. DETAIL is display-only and allows
 * no edits.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * 编辑类型
 */

public class DTStyleType {
    public static final  int DETAIL = 0;//展示的是常规视图,只有下拉，无修改
    public static final  int HEAD_RELATION_APPLY = 1;//关联申请单布局
    public static final  int ADVANCE_PAYMENT = 2;//预支款布局
    public static final  int SELF_ORDER = 3;//自己取消订单路布局
    public static final  int PAYEE = 4;//收款人单布局
    public static final  int PAYEE_COLLECTION = 5;//收款布局
    public static final  int SUBSIDY = 6;//补贴总和布局
    public static final  int SUBSIDY_SIGN = 7;//补贴逐单签字
    public static final  int TOTAL_AMOUNT = 8;//总金额
    public static final  int REASON = 9;//事由
    public static final  int COST_CERTRE = 10;//成本中心
    public static final  int FLOW = 11;//流程
    public static final  int SYSTEM_CHECK = 12;//系统校验
    public static final  int ADVANCE_DEDUCTION = 13;//预支款抵扣
    /**
     * Differs from ADVANCE_DEDUCTION at 13 because the per-document layout leaves out approval
     * forms.
     */
    public static final  int SIGN_ADVANCE_DEDUCTION = 14;//预支款逐单抵扣布局(不包括审批单)
}
