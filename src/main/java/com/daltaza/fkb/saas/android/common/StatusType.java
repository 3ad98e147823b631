/*
 * Two approval-flow install states; 0 means installed and 1 means not installed.
 */
package com.daltaza.fkb.saas.android.common;

public class StatusType {
    /**
     * 审批流安装状态
     */
    //已经安装
    public static final int Job = 0;
    //没有安装
    public static final int NoJob = 1;
}
