/*
 * Lists the server paths for the mobile reimbursement features: claim lists and details, expense
 * and invoice records, cost sharing, category lookup, paged master-data queries, attachments,
 * payees and the approval flow. Each value is relative with no leading slash, matching
 * BaseApi.baseUrl, which ends in a slash. Only three fields are final; the rest are plain static
 * fields that any code can reassign at runtime.
 */
package com.jalbevia.trip.reimbursement.common;

public class UrlAction {
    /**
     * Lives under "dt/biztripinfo/" rather than the "mobileReimb/" prefix used by most paths here.
     */
    public static final String ACTION_CHOOSE_MODITY = "dt/biztripinfo/chooseModify";
    //选择审批人提交
    public static final String ACTION_SELECT_APPROVE_PERSON_SUBSIT = "mobileReimb/flow/beginflow";
    /**
     * 查询后台数据Actions
     */
    public static String REIMBUR_SEMENTLIST_ACTION = "mobileReimb/reimbList";//查询用户自己申请的报销单列表
    /**
     * Non-final like most fields below, so reassigning one changes the path for every later reader
     * of it.
     */
    public static String SAVE_RTS_ACTION = "mobileReimb/saveReimb";//保存或提交用户修改的报销单
    public static String CREATE_REIMBURSEMENT_ACTION = "mobileReimb/createReimb";//新建用户报销单
    public static String GET_REIMB_DETAIL = "mobileReimb/getReimb";//查询用户报销详情
    public static String RTS_COMMIT_ACTION = "mobileReimb/commitReimb";//重新提交被拒绝的报销单
    public static String RTS_DEL_ACTION = "mobileReimb/delReimb";//删除用户自己创建的报销单
    public static String GET_SECOND_FEE_TYPE_COLLECT_ACTION = "mobileReimb/mdata/getSubCostListByCollection";//查询小类(带收藏)
    public static String RTS_FEE_LIST = "mobileReimb/costInfo/appCostList";//查询费用列表
    /**
     * Recall, approve and refuse put "flow/" before "mobileReimb/", the reverse of the beginflow
     * path above; copy the prefix exactly for each endpoint.
     */
    public static String RTS_WITHDRAW_ACIONT = "flow/mobileReimb/recall";//撤回已经提交审批的报销单
    public static String RTS_AGREE_ACIONT = "flow/mobileReimb/approve";//用户同意某一任务
    public static String RTS_REFUSE_ACIONT = "flow/mobileReimb/refuse";//用户拒绝某一任务

    /**
     * 费用详情
     */
    public static String GET_FEE_DETAIL = "mobileReimb/costInfo/get";//查询费用详情
      public static String SAVE_COST_INFO_ACTION = "mobileReimb/costInfo/save";//保存费用详情
    public static String GET_COST_COLLECTION_ACTION = "mobileReimb/mdata/getCostCollection";//查询用户常用费用
    public static String DEL_FEE_DETAIL = "mobileReimb/costInfo/del";//删除费用详情
    /**
     * The ByPage actions here and below query master data a page at a time: WBS, internal orders,
     * cost centres, contracts, assets, cars, share departments and public suppliers.
     */
    public static String FIND_WBS_BY_PAGE_ACTION = "mobileReimb/mdata/findWbsByPage";//分页查询WBS
    public static String FIND_INNER_ORDER_BY_PAGE_ACTION = "mobileReimb/mdata/findInnerOrderByPage";//分页查询内部订单
    public static String FIND_COST_CENTRELISTBYPAGE_ACTION = "mobileReimb/mdata/findCostCentreListByPage";//分页查询成本中心
    public static String CALC_SHARE_AMOUT = "mobileReimb/costShare/calcShareAmount";//计算分摊金额
    //拍照上传图片的分析
    public static String RECOGNITION = "mobileReimb/ocr/Recognition";



    /**
     * 费用详情新增的接口
     */
    public static String GET_APPORTION_FULL_AUTO_SHAREAMOUT = "mobileReimb/costShare/autoCalcShareAmount";//分摊全自动点击分摊时输入正数金额获取分摊详情。
    public static String GET_APPORTION_DETAIL = "mobileReimb/costShare/getCostShareInfo";//获取分摊详情。
    public static String SAVE_APPORTION_DETAIL = "mobileReimb/costShare/saveCostShareInfo";//保存分摊详情。
    public static String GET_APPORTION_REGULER_LIST = "mobileReimb/shareConfig/getShareConfig";//分摊规则查询
    public static String GET_BENEFITING_DEPARTMENT_LIST = "mobileReimb/shareConfig/getBenefitingDepartmentList";//查受益部门
    public static String SAVE_CAR_ASSET_NUMBER_ACTION = "mobileReimb/assetInfo/saveAssetInfo";//保存车辆资产相关
    public static String FIND_CONTRACT_LIST_BY_PAGE_ACTION = "mobileReimb/mdata/findContractListByPage";//查询合同列表(按,分页)
    public static String CHECK_SHARE_CONFIG = "mobileReimb/shareConfig/checkShareConfig";//验证是否允许分摊。
    //分摊新增的接口
    public static String FIND_ASSET_LIST_BY_PAGE_ACTION = "mobileReimb/mdata/findAssetListByPage";//查询资产列表(按,分页)
    public static String FIND_CAR_LIST_BY_PAGE_ACTION = "mobileReimb/mdata/findCarListByPage";//查询车辆列表(按,分页)
    public static String FIND_SHARE_DEPT_LIST_BY_PAGE = "mobileReimb/mdata/findShareDeptListByPage"; //查询分摊部门
    /**
     * 发票详情
     */
    public static String GET_BILL_DETAIL = "mobileReimb/invoiceInfo/get";//查询发票详情
    public static String SAVE_BILL_INFO_ACTION = "mobileReimb/invoiceInfo/save";//保存发票信息
    /**
     * Same path as DEL_FEE_DETAIL, so both constants reach one endpoint; editing one string does
     * not update the other.
     */
    public static String DEL_COST_BILL = "mobileReimb/costInfo/del";//删除费用
    public static String DEL_INVOICE_INFO_ACTION = "mobileReimb/invoiceInfo/del";//删除发票信息



    /**
     * 费用类型
     */
    public static String GET_FIRST_FEE_TYPE_ACTION = "mobileReimb/mdata/getLargeCostList";//查询大类(不带收藏)
    /**
     * Large categories come with or without collection data, as sub categories do; the search
     * variant takes a large category and returns its sub categories.
     */
    public static String GET_FIRST_FEE_TYPE_COLLECT_ACTION="mobileReimb/mdata/getLargeCostListByCollection";//查询大类(带收藏)
    public static String GET_FIRST_FEE_TYPE_COLLECT_SEARCH_ACTION = "mobileReimb/mdata/searchSubCostListByCollection";//通过大类获取小类(带搜索)
    public static String GET_SECOND_FEE_TYPE_ACTION = "mobileReimb/mdata/getSubCostList";//查询小类(不带收藏)


    /**
     * 费用发票部分
     */

    public static String INVOICETEMPLATE_ACTION = "mobileReimb/invoiceTemplate/recognition";







    /**
     * 图片上传相关
     */

    public static String PIC_UP_ACTION="mobileReimb/reimbEnclosure/add";
    public static String PIC_DETELE_ACTION="mobileReimb/reimbEnclosure/del";



    /**
     * 查询收款人
     */
    public static String FIND_PUB_SUPPLIER="mobileReimb/mdata/findPubSupplierByPage";


    /**
     * Private payees come from "user/queryPayeeInfo", outside the "mobileReimb/" tree, while
     * public suppliers use the paged master-data query above.
     */
    public static String FIND_PRI_SUPPLIER="user/queryPayeeInfo";

    /**
     * 审批人获取接口
     */
    public static final String APPROVE_NODE="flow/mobileReimb/approveNodeSelection";
    public static String CREATE_COST_INFO_ACTION = "mobileReimb/costInfo/createCostInfo";//新建费用

    public static String CHECK_WBS_IS_EXIST = "mobileReimb/mdata/checkWbsIsExist";//校验WBS是否存在
    public static String COST_COLLECT = "mobileReimb/mdata/costCollection";//费用收藏
}
