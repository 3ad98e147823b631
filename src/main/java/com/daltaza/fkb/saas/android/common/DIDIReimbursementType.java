/*
 * Item codes 200 to 207 for the ride-hailing reimbursement form, consecutive with no gaps.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * @desc:网约车报销类型
 */

public class DIDIReimbursementType {
    public static final int REIMBURSEMENT = 200;//	发起报销
    public static final int PROFIT_CENTER = 201;//	利润中心
    public static final int COST_ALLOCATION = 202;//	费用归属
    public static final int URBAN_TRAFFIC = 203;//	市内交通费关联
    public static final int ENCLOSURE = 204;//	 附件上传
    public static final int COST_CENTER = 205;//	成本中心
    public static final int FEE_TYPE = 206;//	费用类别
    public static final int REASON = 207;//	事由
   
}
