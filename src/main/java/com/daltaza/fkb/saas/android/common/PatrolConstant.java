package com.daltaza.fkb.saas.android.common;

/**
 * FileName: PatrolConstant
 * Description: 各模块的 ViewHolder 类型
 */
public class PatrolConstant {
    /**
     * View types must differ within one adapter. Each module owns a block, for example clock-in
     * uses 2000–2003 and subsidy amount uses 2100.
     */
    public static class ViewHolderType {
        public static final int APPROVAL_HEADER = 100;//审批信息
        public static final int CALENDAR = 1000;//行程信息
        public static final int CLOCK_IN_ADDRESS = 2000;//打卡地址（城市、超标）模块
        public static final int CLOCK_IN_LIST = 2001;//打卡列表信息模块
        public static final int CLOCK_IN_EMPTY = 2002;//打卡空状态
        public static final int POST_CLOCK_IN = 2003;//补卡

        public static final int SUBSIDY_AMOUNT = 2100;//补贴金额模块

        public static final int FEE_INFO = 3000;//费用信息模块
        public static final int COST_ALLOCATION = 4000;//成本分摊模块
        public static final int UPLOAD_PICTURE = 5000;//上传图片
        public static final int SUBSIDY_DETAILS = 6000;//补贴表单
        public static final int STAFF_PAYMENT = 7000;//员工垫付
        public static final int COMPANY_PAYMENT = 7100;//公司付款

        public static final int COLLECTION_INFORMATION = 8000;//收款信息

        public static final int APPROVAL_STREAM = 9000;//审批流

    }
}
