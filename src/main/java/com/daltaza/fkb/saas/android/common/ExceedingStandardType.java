/*
 * Holds seven int type codes numbered consecutively from 101 to 107, with no methods or state.
 */
package com.daltaza.fkb.saas.android.common;

//超标类型
public class ExceedingStandardType {
    public static final int APPLY_PERSON = 101;//申请人
    public static final int DEP_CITY = 102;//出发城市
    public static final int ARRIVE_CITY = 103;//到达城市/住宿城市
    public static final int TRAFFIC = 104;//交通工具
    public static final int DEP_TIME = 105;//出发时间
    public static final int EXCEEDING_STANDARD = 106;//超标金额
    public static final int PIC_UP = 107;//上传图片


}
