/*
 * Error codes are kept as strings, so they must be matched with equals. 10002 is the subsidy
 * total, 10003 per-document subsidy and 10004 starting an application.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * @desc:异常code
 */

public class ErrorCodeStr {
    public static final String DT_REIMBURSEMENT_SUBSIDY_ALL_FAIL = "10002";//补贴总和
    public static final String DT_REIMBURSEMENT_SUBSIDY_DETAIL = "10003";//补贴逐单
    public static final String DT_REIMBURSEMENT_SUBSIDY_APPLICATION = "10004";//发起申请
}
