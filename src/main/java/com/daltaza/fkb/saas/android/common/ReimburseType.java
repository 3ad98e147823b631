package com.daltaza.fkb.saas.android.common;

/**
 * 报销第一级界面
 */
public class ReimburseType {
    /**
     * Values run from 11000 to 11034 with 11019 left out, and HEAD_PAYEE sits apart at 99002.
     * Every value is distinct, so a code maps back to exactly one field.
     */
    public static final int Reimbursement = 11000;//还款单 commonEntity

    /**
     * Profit_center and COST_CENTER are both marked Dimension but carry different codes.
     */
    public static final int Profit_center = 11001;//利润中心 Dimension
    /**
     * COST_TYPE (11002) and COST_CENTER (11010) both read as cost center, yet they are separate
     * codes.
     */
    public static final int COST_TYPE = 11002;//成本中心 模式 commonEntity
    public static final int Enclosure = 11003;//附件 commonEntity
    public static final int Training_and_lodging = 11004;//培训住宿 commonEntity
    public static final int Lodging = 11005;//住宿 commonEntity
    public static final int Payment_documents = 11006;//依据的付款单据 commonEntity
    public static final int SELF_PAYMENT = 11007;//自行付款 Boolean
    public static final int Account_information = 11008;//账户信息 Boolean
    public static final int Travel_allowance = 11009;//出差补助 commonEntity
    public static final int COST_CENTER = 11010;//成本中心 Dimension
    public static final int APPLY_DAY = 11011;//申请日期 业务日期 带有规则的 Date
    public static final int Payee = 11012;//收款人/供应商 commonEntity
    public static final int EXPENSE_TYPE = 11013;//费用类型 commonEntity
    public static final int UP_PIC = 11014;//上传图片 commonEntity taxRate 打开相册
    public static final int MORE_REIMBURSEMENT = 11015;//合并报销 commonEntity
    public static final int COLLECTION_DISTRIBUTION = 11016;//收款分配 commonEntity
    public static final int MULTI_SUPPLEMENT = 11017;//支持多次补加 commonEntity
    public static final int ADVANCE_DEDUCTION = 11018;//提前扣款 commonEntity
    public static final int SIGN_ADVANCE_DEDUCTION = 11020;//可选择签费用扣款 Boolean

    public static final int ReimburseReason = 11021;//报销原因 string
    /**
     * PAYEE (11022) differs from Payee (11012) only in letter case, and the two are distinct
     * codes.
     */
    public static final int PAYEE = 11022;//收款人
    public static final int APPLY_DEP_DATE = 11023;//申请开始日期 Date
    public static final int APPLY_END_DATE = 11024;//申请截至日期

    public static final int TYPE_INSURANCE = 11025;//保险类型 保险业务专有
    public static final int NATURE_BUSINESS = 11026;//业务性质 保险业务专有
    public static final int BUSINESS_CHANNEL = 11027;//业务渠道 保险业务专有
    public static final int PIC_UP_NEW = 11028;//照片上传 保险业务专有
    public static final int REIMBURSE_PROVINCE_BUSINESS_TRIP = 11029;//报销省份 客运车专用
    public static final int UNDERWRITING_TARGET = 11030;//承保标的 客运车专用
    public static final int LOAN_TYPE = 11031;//借款类型
    public static final int BUSINESS_BLOCK = 11032;//业务板块
    public static final int PROJECT_1 = 11033;// 项目1
    public static final int PROJECT_2 = 11034;// 项目2
    public static final int HEAD_PAYEE = 99002;//表头报销人自定义

}
