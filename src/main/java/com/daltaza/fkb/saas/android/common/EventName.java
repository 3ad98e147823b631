/*
 * Holds public static final String constants whose values are Chinese labels for user actions. The
 * constants are grouped by screen: company management, feedback, customer service, settings, the
 * home page with its to-do, travel request, reimbursement and quick-booking modules, the personal
 * centre and login. There are no methods and no mutable state. Each member is a compile-time
 * constant, so javac copies its literal into every class that reads it, and a changed value only
 * takes effect once those classes are recompiled. The value, not the field name, is what separates
 * one action from another, so two fields given the same text could not be told apart by anything
 * comparing values.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * 埋点事件名称
 * 命名规范：页面_模块_按钮
 */

public class EventName {

    /*-----------------------------公司管理_主页--------------------------------*/
    public static final String company_manager_face_to_face_invitation = "公司管理-面对面邀请";
    /**
     * Joins the page, 公司管理 (company management), to the action with a hyphen, as every value in
     * this block does. Most of the later home-page groups use underscores, so a string built or
     * matched by hand has to follow whichever separator the target constant uses.
     */
    public static final String company_manager_invitation_new_staff = "公司管理-邀请员工加入";
    /**
     * Separate SMS and WeChat values exist alongside company_manager_share_invitation_new_staff,
     * which has no channel in its text, so the generic share action and each channel-specific
     * share each carry their own label.
     */
    public static final String company_manager_message_share_invitation_new_staff = "公司管理-通过短信分享邀请员工加入";
    public static final String company_manager_weixin_share_invitation_new_staff = "公司管理-通过微信分享邀请员工加入";
    public static final String company_manager_copy_link_invitation = "公司管理-复制邀请链接";
    public static final String company_manager_share_invitation_new_staff = "公司管理-分享邀请员工加入";
    /**
     * 新员工审核 is new-staff review, the only action in the company-management block that is not about
     * inviting.
     */
    public static final String company_manager_new_staff_approval = "公司管理-新员工审核";


    /*-------------------------------支持和反馈界面--------------------------*/
    public static final String submit_feedback_click_event = "提交建议反馈";

    /*-------------------------------客服模块--------------------------------*/
    public static final String custom_service_all_type_item_click_event = "客服_全部分类_分类列表点击事件";
    /**
     * Shares the 客服_全部分类 prefix with custom_service_all_type_item_click_event and differs only in
     * the last segment: returning here, clicking a category item there.
     */
    public static final String custom_service_all_type_return_event = "客服_全部分类_返回点击事件";

    /*-------------------------------设置主页 tab--------------------------------*/
    public static final String sign_out = "退出登录";

    /*-------------------------------设置tab修改手机号--------------------------------*/
    public static final String set_new_phone = "修改手机号-更换新手机号码";

    /*-------------------------------设置tab绑定新手机号--------------------------------*/
    public static final String bind_new_phone = "绑定新手机号";

    /*-------------------------------设置tab新增证件信息--------------------------------*/
    public static final String add_card_info = "新增证件信息";

    /*-------------------------------我的-保存证件信息 --------------------------------*/
    public static final String save_card_info = "保存证件信息";

    /*-------------------------------设置主tab设置系统信息开关--------------------------------*/
    public static final String system_message_switch = "系统信息开关";

    /*-------------------------------设置主tab设置系统客服短信开关--------------------------------*/
    public static final String service_message_switch = "客服短信开关";

    /*-------------------------------设置主 tab设置委托授权开关--------------------------------*/
    public static final String commission_authorization_switch = "委托授权开关";
    /*-------------------------------点击委托授权Info--------------------------------*/
    public static final String entrust_authorize_proxy_desc = "委托授权代办说明";


    /*-------------------------------站内信tab设置审批流信息开关--------------------------------*/
    public static final String approval_message_switch = "审批流短信开关";

    /*-------------------------------设置tab设置新增代提授权--------------------------------*/
    public static final String add_proxy_authorize = "新增代提授权";

    /*-------------------------------设置tab设置保存代提授权--------------------------------*/
    public static final String save_proxy_authorize = "保存代提授权";

    /*-------------------------------设置tab设置新增审批授权--------------------------------*/
    public static final String add_approval_authorize = "新增审批授权";

    /*-------------------------------设置tab设置保存审批授权--------------------------------*/
    public static final String save_approval_authorize = "保存审批授权";

    /*-------------------------------设置tab设置指纹登录开关--------------------------------*/
    public static final String security_management_fingerprint = "指纹登录";

    /*-------------------------------设置tab设置手势登录--------------------------------*/
    public static final String security_management_gesture = "手势登录";

    /*-------------------------------设置tab设置刷脸登录--------------------------------*/
    public static final String security_management_face = "刷脸登录";

    /********************************首页**********************************/
    /**
     * 消息中心-订单信息
     */
    public static final String s_order_information = "消息中心_订单信息";

    /**
     * 我的-我的积分-月份筛选
     */
    public static final String s_my_integral_datepicker = "我的_我的积分_月份筛选";

    /**
     * 我的-我的积分-积分兑换
     */
    public static final String s_my_integral_exchange = "我的_我的积分_积分兑换";

    /**
     * 我的-我的积分-规则说明
     */
    public static final String s_my_integral_rule = "我的_我的积分_规则说明";

    /**
     * 消息中心-业务处理
     */
    public static final String s_business_processing = "消息中心_业务处理";

    /**
     * 首页-绑定OA账号-完成
     */
    public static final String s_home_OA_save = "首页_绑定OA账号_完成";


    /**
     * 首页-出差申请-未提交列表-作废
     */
    public static final String s_home_apply_NotSubmit_list_del = "首页_出差申请_未提交列表_作废";

    /**
     * 出差申请-已拒回列表-作废
     */
    public static final String s_home_apply_Refused_del = "首页_出差申请_已拒回列表作废";

    /**
     * 出差申请-审核中列表-作废
     */
    public static final String s_home_apply_approvaling_list_del = "首页_出差申请_审核中列表_作废";

    /**
     * 出差申请-已通过列表-作废
     */
    public static final String s_home_apply_pass_del = "首页_出差申请_已通过列表作废";

    /**
     * 首页-出差申请-已拒回
     */
    public static final String s_home_apply_Refused = "首页_出差申请_已拒回";

    /**
     * 首页-出差申请-全部
     */
    public static final String s_home_apply_all = "首页_出差申请_全部";

    /**
     * 首页-出差申请-已通过
     */
    public static final String s_home_apply_pass = "首页_出差申请_已通过";

    /**
     * 首页-差旅报销-已拒回
     */
    public static final String s_home_Reimbursement_Refused = "首页_差旅报销_已拒回";

    /**
     * 首页-差旅报销-全部
     */
    public static final String s_home_Reimbursement_all = "首页_差旅报销_全部";

    /**
     * 首页-差旅报销-已通过
     */
    public static final String s_home_Reimbursement_pass = "首页_差旅报销_已通过";

    /**
     * 首页-报销申请-未提交列表-作废
     */
    public static final String s_home_Reimbursement_NotSubmit_list_del = "首页_报销申请_未提交列表_作废";

    /**
     * 首页-培训管理-已过期
     */
    public static final String s_home_Training_Expired = "首页_培训管理_已过期";

    /**
     * 首页-培训管理-已取消
     */
    public static final String s_home_Training_cancel = "首页_培训管理_已取消";

    /**
     * 首页-培训管理-已报名
     */
    public static final String s_home_Training_Signup = "首页_培训管理_已报名";

    /**
     * 首页-培训管理-全部
     */
    public static final String s_home_Training_all = "首页_培训管理_全部";

    /**
     * 首页-培训管理-扫一扫
     */
    public static final String s_home_Training_scan = "首页_培训管理_扫一扫";

    /**
     * 首页-培训管理-查看培训邀请
     */
    public static final String s_home_Training_invite = "首页_培训管理_查看培训邀请";

    /**
     * 首页-培训邀请详情-查看出差申请单
     */
    public static final String s_home_invite_apply = "首页_培训邀请详情_查看出差申请单";

    /**
     * 首页-培训邀请详情-查看培训指南
     */
    public static final String s_home_invite_guide = "首页_培训邀请详情_查看培训指南";

    /**
     * 快捷预订_接送机_确定点击事件
     */
    public static final String s_home_order_jsj_sure = "首页_快捷预订_接送机_确定点击事件";
    /**
     * 快捷预订_汽车票_确定点击事件
     */
    public static final String s_home_order_car_sure = "首页_快捷预订_汽车票_确定点击事件";
    /**
     * 快捷预订_接送机_仅查询点击事件
     */
    public static final String s_home_order_jsj_search = "首页_快捷预订_接送机_仅查询点击事件";
    /**
     * 快捷预订_汽车票_仅查询点击事件
     */
    public static final String s_home_order_car_search = "首页_快捷预订_汽车票_仅查询点击事件";
    /**
     * 快捷预订_快捷预订_TMC机票_关联申请单确认Button点击事件
     */
    public static final String s_home_order_order_TMCplane_sure = "首页_快捷预订_快捷预订_TMC机票_关联申请单确认Button点击事件";
    /**
     * 快捷预订_快捷预订_TMC火车_确定Button点击事件
     */
    public static final String s_home_order_order_TMCtrain_sure = "首页_快捷预订_快捷预订_TMC火车_确定Button点击事件";
    /**
     * 快捷预订_快捷预订_TMC机票_仅查询Button点击事件
     */
    public static final String s_home_order_order_TMCplane_search = "首页_快捷预订_快捷预订_TMC机票_仅查询Button点击事件 ";
    /**
     * 快捷预订_快捷预订_TMC火车_仅查询Button点击事件
     */
    public static final String s_home_order_order_TMCtrain_search = "首页_快捷预订_快捷预订_TMC火车_仅查询Button点击事件 ";
    /**
     * 快捷预订_快捷预订_TMC酒店_仅查询Button点击事件
     */
    public static final String s_home_order_order_TMChotel_search = "首页_快捷预订_快捷预订_TMC酒店_仅查询Button点击事件 ";
    /**
     * 快捷预订_快捷预订_TMC酒店_确定Button点击事件
     */
    public static final String s_home_order_order_TMChotel_sure = "首页_快捷预订_快捷预订_TMC酒店_确定Button点击事件";

    /**
     * 首页-差旅报销-报销单详情-审批记录
     */
    public static final String s_home_Reimbursement_detail_ApprovalRecords = "首页_差旅报销_报销单详情_审批记录";

    /***************************首页-待办事项-已审批-审批单详情******************************************/
    public static final String s_home_ToDo_Approval_detail_apply = "首页_待办事项_已审批_审批单详情_关联出差申请单点击事件";
    /**
     * Differs from wait_approval_reimburse_detail_picture_click_event only in the third segment,
     * 已审批 (approved) here against 待审批 (pending) there, so the same view-picture button reports a
     * different value on each screen.
     */
    public static final String s_home_ToDo_Approval_detail_picture = "首页_待办事项_已审批_审批单详情_查看图片点击事件";
    /**
     * Mirrors s_home_ToDo_ToApproval_detail_mul, with the same multi-person reimbursement action
     * under the approved branch instead of the pending one.
     */
    public static final String s_home_ToDo_Approval_detail_mulReimbursement = "首页_待办事项_已审批_审批单详情_多人报销点击事件";
    /**
     * This value and the next share every segment but the last: 多人差旅补助列表 (list) here, 多人差旅补助说明
     * (explanation) in s_home_ToDo_Approval_detail_MulSubsidies.
     */
    public static final String s_home_ToDo_Approval_detail_MulSubsidiesList = "首页_待办事项_已审批_审批单详情_多人差旅补助列表点击事件";
    public static final String s_home_ToDo_Approval_detail_MulSubsidies = "首页_待办事项_已审批_审批单详情_多人差旅补助说明点击事件";
    /**
     * 垫付扣除 is the advance-payment deduction entry. The pending branch has a matching value in
     * s_home_ToDo_ToApproval_detail_Deduction.
     */
    public static final String s_home_ToDo_Approval_detail_Deduction = "首页_待办事项_已审批_审批单详情_垫付扣除点击事件";

    /***************************首页-待办事项-待审批-审批单详情******************************************/
    public static final String s_home_ToDo_ToApproval_detail_Refuse = "首页_待办事项_待审批_审批单详情_拒绝点击事件";
    /**
     * The pending-approval detail block repeats the approved block's subsidy and deduction actions
     * with 待审批 as the third segment and adds the reject and agree decisions.
     */
    public static final String s_home_ToDo_ToApproval_detail_MulSubsidiesList = "首页_待办事项_待审批_审批单详情_多人差旅补助列表点击事件";
    public static final String s_home_ToDo_ToApproval_detail_MulSubsidies = "首页_待办事项_待审批_审批单详情_多人差旅补助说明点击事件";
    public static final String s_home_ToDo_ToApproval_detail_Deduction = "首页_待办事项_待审批_审批单详情_垫付扣除点击事件";
    public static final String s_home_ToDo_ToApproval_detail_mul = "首页_待办事项_待审批_审批单详情_多人报销点击事件";
    /**
     * This is the agree button on the pending detail screen. It is distinct from
     * wait_approval_pass_event, whose value puts 审批通过 directly under 待审批 with no 审批单详情 segment.
     */
    public static final String s_home_ToDo_ToApproval_detail_pass = "首页_待办事项_待审批_审批单详情_同意点击事件";

    /***************************首页-待办事项-被驳回及搜索******************************************/
    public static final String s_home_ToDo_Refused = "首页_待办事项_被驳回点击事件";
    /**
     * The three document-state filters end in 事件 without 点击. They differ only in the state
     * segment: pending, approved or rejected.
     */
    public static final String s_home_ToDo_search_state_ToApproval = "首页_待办事项_搜索_单据状态_待审批事件";
    public static final String s_home_ToDo_search_state_Approval = "首页_待办事项_搜索_单据状态_已审批事件";
    public static final String s_home_ToDo_search_state_Refused = "首页_待办事项_搜索_单据状态_被驳回事件";
    /**
     * Sits under the 单据类型 (document type) segment alongside the search_order_type_* values further
     * down, which cover all, travel request and travel reimbursement, while this one covers daily
     * reimbursement.
     */
    public static final String s_home_ToDo_search_type_DailyReimbursement = "首页_待办事项_搜索_单据类型_日常报销点击事件";

    /****************************************************************************************************/
    public static final String add_recommend_hotel = "添加自荐酒店";
    /**
     * Pairs with add_recommend_hotel as the add and submit steps of a self-recommended hotel.
     * Neither value carries a page prefix.
     */
    public static final String submit_recommend_hotel = "提交自荐酒店";
    public static final String personal_info_save_click_event = "个人信息保存";

    /**
     * Like the company-management values, this uses a hyphen between the page, 关于我们 (about us),
     * and the action, 发表评价 (post a review).
     */
    public static final String about_us_submit_evaluate = "关于我们-发表评价";


    /**
     * 首页底部Tab栏点击事件
     */
    public static final String index_home_btn_click = "首页_首页_首页点击事件";
    /**
     * The bottom tab-bar values share the 首页_首页 prefix and differ only in the tab: home, customer
     * service, trip and me.
     */
    public static final String index_customer_service_btn_click = "首页_首页_客服点击事件";
    public static final String index_trip_btn_click = "首页_首页_行程点击事件";
    //用户详情页面
    public static final String index_me_btn_click = "首页_首页_我的点击事件";
    /**
     * Shares the 首页_首页 prefix with the tab values but records a bulletin item click, not a tab.
     */
    public static final String index_home_bulletin_item_click = "首页_首页_公告点击事件";

    /**
     * The plain hotel quick-booking values have no TMC segment, unlike
     * s_home_order_order_TMChotel_search and s_home_order_order_TMChotel_sure, so the two hotel
     * booking paths stay separate.
     */
    public static final String quick_booking_hotel_only_query_click_event = "首页_快捷预订_酒店_仅查询点击事件";
    public static final String quick_booking_hotel_confirm_event = "首页_快捷预订_酒店_确定点击事件";


    /**
     * 首页_出差申请_搜索事件
     */
    public static final String search_apply = "首页_出差申请_搜索事件";

    /**
     * 首页_出差申请_未提交_草稿单据保存
     */
    public static final String no_submit_form_save_btn_click = "首页_出差申请_未提交_草稿单据保存事件";
    /**
     * The travel-request draft actions all sit under 首页_出差申请_未提交: save, return, tab switch and
     * viewing a draft.
     */
    public static final String no_submit_form_return_btn_click = "首页_出差申请_未提交_返回事件";
    public static final String business_travel_no_submit_tab_click = "首页_出差申请_未提交点击事件";
    public static final String no_submit_form_item_click = "首页_出差申请_未提交_草稿单据查看";
    public static final String business_travel_in_audit_tab_click = "首页_出差申请_审核中点击事件";
    /**
     * The 已审核 (reviewed) actions cover saving a copied form, the approval record, copying, viewing
     * details and modifying. Copying and then saving the copy are two separate values.
     */
    public static final String audited_copy_form_save_btn_click = "首页_出差申请_已审核_复制单据保存事件";
    public static final String audited_form_approval_record_btn_click = "首页_出差申请_已审核_审批记录点击事件";
    public static final String audited_form_copy_btn_click = "首页_出差申请_已审核_复制单据事件";
    /**
     * Uses a hyphen before 单据查看详情 where neighbouring values use underscores, as
     * in_audit_form_item_click does.
     */
    public static final String audited_form_list_click = "首页_出差申请_已审核-单据查看详情";
    public static final String audited_form_modify_btn_click = "首页_出差申请_已审核_修改点击事件";
    /**
     * 撤回 is recalling a request that is still under review. in_audit_form_item_click covers
     * opening one.
     */
    public static final String in_audit_form_recall_btn_click = "首页_出差申请_审核中_撤回事件";
    public static final String in_audit_form_item_click = "首页_出差申请_审核中-单据查看详情";

    /**
     * Opening a new travel request. save_the_application_form_event below covers saving it, with
     * an extra 新建 segment.
     */
    public static final String business_travel_create_btn_click = "首页_出差申请_新建事件";
/**
 * 新建出差申请保存
 */
    public static final String save_the_application_form_event = "首页_出差申请_新建_保存事件";


    /**
     * The to-do module's return button. Its value has no screen segment between 待办事项 and the
     * action.
     */
    public static final String todo_return_event = "首页_待办事项_返回点击事件";

    /**
     * The plain plane and train quick-booking values, like the hotel pair above, have no TMC
     * segment, unlike the s_home_order_order_TMCplane_* and TMCtrain_* values.
     */
    public static final String quick_booking_plane_only_query_click_event = "首页_快捷预订_机票_仅查询点击事件";
    public static final String quick_booking_plane_confirm_event = "首页_快捷预订_机票_确定点击事件";
    public static final String quick_booking_train_only_query_click_event = "首页_快捷预订_火车_仅查询点击事件";
    public static final String quick_booking_train_confirm_event = "首页_快捷预订_火车_确定点击事件";

    /**
     * The two top-level to-do tabs, pending and approved. The rejected tab uses
     * s_home_ToDo_Refused.
     */
    public static final String todo_wait_approval = "首页_待办事项_待审批点击事件";
    public static final String todo_approval_finish = "首页_待办事项_已审批点击事件";

    /**
     * Opening the to-do search. search_order_type_click_event opens its document-type filter,
     * whose choices follow as search_order_type_*_click_event values.
     */
    public static final String todo_search_click_event = "首页_待办事项_搜索点击事件";
    public static final String search_order_type_click_event = "首页_待办事项_搜索_单据类型点击事件";

    /*************审批单列表******************/
    public static final String wait_approval_item_click_event = "首页_待办事项_待审批_审批单列表点击事件";
    /**
     * Single and multiple selection share one value, and the slash is part of the string.
     */
    public static final String wait_approval_list_select = "首页_待办事项_待审批_审批单列表单选/多选事件";

    /**
     * The pending-screen counterparts of s_home_ToDo_Approval_detail_picture and
     * s_home_ToDo_Approval_detail_apply, differing only in 待审批 against 已审批.
     */
    public static final String wait_approval_reimburse_detail_picture_click_event = "首页_待办事项_待审批_审批单详情_查看图片点击事件";
    public static final String wait_approval_reimburse_detail_link_apply_order_event = "首页_待办事项_待审批_审批单详情_关联出差申请单点击事件";

    /*************审批通过列表******************/
    public static final String wait_approval_pass_event = "首页_待办事项_待审批_审批通过点击事件";

    /***********待办事项搜索**********************/
    public static final String search_result_pass = "首页_待办事项_搜索_搜索结果_审批通过";

    public static final String search_order_type_all_click_event = "首页_待办事项_搜索_单据类型_全部点击事件";
    public static final String search_order_type_apply_click_event = "首页_待办事项_搜索_单据类型_出差申请单点击事件";
    public static final String search_order_type_reimbursement_click_event = "首页_待办事项_搜索_单据类型_差旅报销单点击事件";

    /**
     * Opening the submit-date filter. The following values are its range choices: one week, one
     * month, three months, half a month and half a year.
     */
    public static final String search_submit_date_click_event = "首页_待办事项_搜索_提交日期点击事件";
    public static final String search_submit_date_week_event = "首页_待办事项_搜索_近一周点击事件";
    public static final String search_submit_date_month_event = "首页_待办事项_搜索_近一个月点击事件";
    public static final String search_submit_date_three_month_event = "首页_待办事项_搜索_近三个月点击事件";
    public static final String search_submit_date_half_month_event = "首页_待办事项_搜索_近半个月点击事件";
    public static final String search_submit_date_half_year_event = "首页_待办事项_搜索_近半年点击事件";
    /**
     * Has six segments with 全部 twice, where the other date-range values have five, so it cannot be
     * derived from them by swapping the last segment.
     */
    public static final String search_submit_date_all_event = "首页_待办事项_搜索_全部_全部点击事件";


    /*******************差旅标准********************/
    public static final String travel_standard_click_event = "首页_差旅标准_出行标准点击事件";
    /**
     * Accommodation standard, paired with travel_standard_click_event for transport standard.
     */
    public static final String sleep_standard_click_event = "首页_差旅标准_住宿标准点击事件";


    /******************差旅报销*******************/
    public static final String reimburse_search = "首页_差旅报销_搜索事件";
    /**
     * The reimbursement values split into 新建 (new form) actions and 未提交/草稿 (draft) actions.
     * Several of them, such as adding a payee or a self-paid document, exist once for each.
     */
    public static final String reimburse_approval_detail_qr_code = "首页_差旅报销_已审核-二维码点击";
    public static final String reimburse_tip = "首页_差旅报销_新建_小贴士点击";
    public static final String reimburse_view_apply_order = "首页_差旅报销_新建_查看出差申请单";
    public static final String reimburse_change_apply_order = "首页_差旅报销_新建_变更关联差旅单事件";
    public static final String reimburse_add_self_pay_order = "首页_差旅报销_新建_增加自付单据点击";
    public static final String reimburse_self_payment_detail = "首页_差旅报销_新建_自付单据费用记录点击";
    public static final String reimburse_add_payee = "首页_差旅报销_新建_添加收款人点击事件";
    /**
     * Return-save and return-cancel are the two choices when leaving a new form, while
     * reimburse_create_save is the form's own save button.
     */
    public static final String reimburse_return_save = "首页_差旅报销_新建_返回保存点击事件";
    public static final String reimburse_return_cancel = "首页_差旅报销_新建_返回取消点击事件";
    public static final String reimburse_create_save = "首页_差旅报销_新建_保存点击事件";
    public static final String reimburse_create_submit = "首页_差旅报销_新建_提交点击事件";
    public static final String reimburse_approval_detail = "首页_差旅报销_已审核-单据查看详情-单据查看详情";
    /**
     * The draft counterpart of reimburse_add_payee. Its value uses 草稿 where the new-form value
     * uses 新建.
     */
    public static final String reimburse_no_submit_add_payee = "首页_差旅报销_草稿_添加收款人点击事件";
    public static final String reimburse_no_submit_save = "首页_差旅报销_未提交_草稿单据保存事件";
    public static final String reimburse_no_submit_submit = "首页_差旅报销_未提交_草稿单据提交事件";
    public static final String reimburse_no_submit_add_self_pay = "首页_差旅报销_草稿_增加自付单据点击";
    public static final String reimburse_no_submit_return = "首页_差旅报销_未提交_返回事件";
    /**
     * Tab-switch values end in 点击切换事件. This one and reimburse_approvaling switch to the draft and
     * under-review tabs.
     */
    public static final String reimburse_no_submit = "首页_差旅报销_未提交点击切换事件";
    public static final String reimburse_no_submit_view = "首页_差旅报销_未提交_草稿单据查看";
    public static final String reimburse_approvaling = "首页_差旅报销_审核中点击切换事件";
    public static final String reimburse_approvaling_detail = "首页_差旅报销_审核中-单据查看详情";
    /**
     * Carries no 首页 prefix or separators, unlike the rest of the reimbursement group.
     */
    public static final String reimburse_allowance_help = "点击报销单补助帮助手册";

    /*********************** 个人中心 ************************/
    public static final String my_plane_order_click_event = "机票订单";
    /**
     * The personal-centre order values are bare nouns with no page or module segment: plane,
     * hotel, train and airport-transfer orders.
     */
    public static final String my_hotel_order_click_event = "酒店订单";
    public static final String my_train_order_click_event = "火车票订单";
    public static final String my_service_order_click_event = "接送机订单";
    /**
     * The value is 提交修改密码, submitting a password change, whatever the field name suggests.
     */
    public static final String submit_modify_info = "提交修改密码";

    /*********************** 用户引导模块埋点 *************************/
    public static final String login_graphic = "登录_登录_手势登录事件";
    /**
     * Pairs with login_graphic, whose value is gesture login. This one is password login, and both
     * sit under 登录_登录.
     */
    public static final String login_user_info = "登录_登录_密码登录事件";
}
