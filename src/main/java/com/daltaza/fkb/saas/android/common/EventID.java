/*
 * Holds only public static final String constants, each a fixed identifier string, grouped under
 * the existing headings by screen area. Most values repeat their field name exactly, but a few do
 * not: search_apply holds "s_home_apply_search", and login_user_info, apply_copy and
 * s_my_submitedit_info also differ, so a field name is not a reliable guide to the string callers
 * pass. Being compile-time constants, the values are copied into every class that refers to them,
 * so a changed value reaches only code recompiled against it. There are no methods, no shared
 * state and no call order.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * Every value is a compile-time constant, so each may serve as a case label in a switch on a
 * String; such matching is exact and case-sensitive.
 */
public class EventID {
    //全部申请
    public static final String search_apply = "s_home_apply_search";
    //所有申请-未提交
    public static final String s_home_apply_NotSubmit_View = "s_home_apply_NotSubmit_View";
    public static final String s_home_apply_NotSubmit_list_del = "s_home_apply_NotSubmit_list_del";
    public static final String s_home_apply_NotSubmit_return = "s_home_apply_NotSubmit_return";
    public static final String s_home_apply_NotSubmit_save = "s_home_apply_NotSubmit_save";

    //全部申请-待审批
    public static final String s_home_apply_approvaling_view = "s_home_apply_approvaling_view";
    /**
     * The delete constants for the not-submitted and pending tabs end in "_list_del", while those
     * for the refused and passed tabs end in plain "_del".
     */
    public static final String s_home_apply_approvaling_list_del = "s_home_apply_approvaling_list_del";
    public static final String s_home_apply_approvaling_Withdrawn = "s_home_apply_approvaling_Withdrawn";

    //全部申请-被驳回
    public static final String s_home_apply_Refused_del = "s_home_apply_Refused_del";

    //全部申请-通过
    public static final String s_home_apply_pass_del = "s_home_apply_pass_del";


    //登录/动态码/登录页
    public static final String login_user_info = "s_login_userPwd";
    /**
     * login_user_info above holds "s_login_userPwd", unrelated to its name; this value
     * "s_login_graphic" is distinct from s_my_login_graphic ("s_my_login_graphic") further down,
     * so the two never match each other.
     */
    public static final String login_graphic = "s_login_graphic";

    //申请单详情
    public static final String s_home_apply_Approval_Record = "s_home_apply_Approval_Record";
    /**
     * Under this heading the values switch from the "s_home_apply_Approval_" prefix to
     * "s_home_ToDo_Approval_detail_", so a single prefix test does not cover the whole group.
     */
    public static final String s_home_apply_Approval_detail = "s_home_apply_Approval_detail";
    public static final String s_home_apply_Approval_edit = "s_home_apply_Approval_edit";
    public static final String s_home_ToDo_Approval_detail_picture = "s_home_ToDo_Approval_detail_picture";
    public static final String s_home_ToDo_Approval_detail_Deduction = "s_home_ToDo_Approval_detail_Deduction";
    public static final String s_home_ToDo_Approval_detail_MulSubsidiesList = "s_home_ToDo_Approval_detail_MulSubsidiesList";
    public static final String s_home_ToDo_Approval_detail_MulSubsidies = "s_home_ToDo_Approval_detail_MulSubsidies";
    public static final String s_home_ToDo_Approval_detail_mulReimbursement = "s_home_ToDo_Approval_detail_mulReimbursement";
    //我的申请单详情
    public static final String s_home_ToDo_Approval_detail_apply = "s_home_ToDo_Approval_detail_apply";
    /**
     * This set differs from the one above only by "ToApproval" in place of "Approval", e.g.
     * s_home_ToDo_ToApproval_detail_picture against s_home_ToDo_Approval_detail_picture, so no
     * value is shared between them.
     */
    public static final String s_home_ToDo_ToApproval_detail_pass = "s_home_ToDo_ToApproval_detail_pass";
    public static final String s_home_ToDo_ToApproval_detail_Refuse = "s_home_ToDo_ToApproval_detail_Refuse";
    public static final String s_home_ToDo_ToApproval_detail_picture = "s_home_ToDo_ToApproval_detail_picture";
    public static final String s_home_ToDo_ToApproval_detail_Deduction = "s_home_ToDo_ToApproval_detail_Deduction";
    public static final String s_home_ToDo_ToApproval_detail_MulSubsidies = "s_home_ToDo_ToApproval_detail_MulSubsidies";
    public static final String s_home_ToDo_ToApproval_detail_MulSubsidiesList = "s_home_ToDo_ToApproval_detail_MulSubsidiesList";
    public static final String s_home_ToDo_ToApproval_detail_apply = "s_home_ToDo_ToApproval_detail_apply";
    /**
     * The value ends in "_mul", while the earlier set uses the longer "_mulReimbursement".
     */
    public static final String s_home_ToDo_ToApproval_detail_mul = "s_home_ToDo_ToApproval_detail_mul";
    //待办单据
    public static final String s_home_ToDo_ToApproval_list = "s_home_ToDo_ToApproval_list";
    /**
     * s_home_ToDo_ToApproval, declared further down, is a prefix of this value, the two around it
     * and every s_home_ToDo_ToApproval_detail_* value, so a startsWith test on it matches all of
     * them.
     */
    public static final String s_home_ToDo_ToApproval_pass = "s_home_ToDo_ToApproval_pass";
    public static final String s_home_ToDo_ToApproval_select = "s_home_ToDo_ToApproval_select";
    public static final String s_home_ToDo_return = "s_home_ToDo_return";

    //审批模块
    public static final String s_home_Reimbursement_pass = "s_home_Reimbursement_pass";

    //邀请有礼
    public static final String s_home_invite_guide = "s_home_invite_guide";
    public static final String s_home_invite_apply = "s_home_invite_apply";

    //OA
    public static final String s_home_OA_save = "s_home_OA_save";
    //业务申请
    public static final String s_home_apply_new = "s_home_apply_new";
    public static final String s_home_apply_new_save = "s_home_apply_new_save";

    //出游管理
    public static final String s_home_travel = "s_home_travel";

    //机票预订
    public static final String s_home_order_plane = "s_home_order_plane";
    /**
     * The plain s_home_order_plane value above is a prefix of this value and the next, so a
     * startsWith test on it matches both.
     */
    public static final String s_home_order_plane_search = "s_home_order_plane_search";
    public static final String s_home_order_plane_sure = "s_home_order_plane_sure";

    /**
     * The TMC values use the prefix "s_home_order_order_", with "order" written twice, so a test
     * for "s_home_order_plane" does not reach them; the same holds for the TMC hotel and train
     * pairs.
     */
    public static final String s_home_order_order_TMCplane_search = "s_home_order_order_TMCplane_search";
    public static final String s_home_order_order_TMCplane_sure = "s_home_order_order_TMCplane_sure";

    //酒店预订
    public static final String s_home_order_hotel_search = "s_home_order_hotel_search";
    public static final String s_home_order_hotel_sure = "s_home_order_hotel_sure";

    public static final String s_home_order_order_TMChotel_search = "s_home_order_order_TMChotel_search";
    public static final String s_home_order_order_TMChotel_sure = "s_home_order_order_TMChotel_sure";

    //接送机
    public static final String s_home_order_jsj_search = "s_home_order_jsj_search";
    public static final String s_home_order_jsj_sure = "s_home_order_jsj_sure";

    //用车订单
    public static final String s_my_carorder = "s_my_carorder";


    //飞机订单
    public static final String s_my_planeorder = "s_my_planeorder";


    //酒店订单
    public static final String s_my_hotelorder = "s_my_hotelorder";

    //火车订单
    public static final String s_my_trainorder = "s_my_trainorder";

    //派车订单
    public static final String s_home_order_car_search = "s_home_order_car_search";
    public static final String s_home_order_car_sure = "s_home_order_car_sure";


    public static final String s_home_order_order_TMCtrain_search = "s_home_order_order_TMCtrain_search";
    public static final String s_home_order_order_TMCtrain_sure = "s_home_order_order_TMCtrain_sure";

    /**
     * s_order_information is the only value in this class beginning with "s_order_".
     */
    public static final String s_order_information = "s_order_information";

    //火车预订
    public static final String s_home_order_train_search = "s_home_order_train_search";
    public static final String s_home_order_train_sure = "s_home_order_train_sure";


    /**
     * reimburse_allowance_help is the only value in this class that does not start with "s_", so a
     * filter on that prefix would skip it.
     */
    public static final String reimburse_allowance_help = "reimburse_allowance_help";
    public static final String s_home_notice = "s_home_notice";


    public static final String s_service_all_return = "s_service_all_return";


    public static final String s_service_all_list = "s_service_all_list";


    /**
     * s_business_processing is the only value beginning with "s_business_".
     */
    public static final String s_business_processing = "s_business_processing";
    //智慧服务-报销费用申请单
    public static final String s_home_Reimbursement = "s_home_Reimbursement";
    /**
     * s_home_Reimbursement, just above, is a prefix of every s_home_Reimbursement_* value, so a
     * startsWith test on it covers the whole reimbursement family, including
     * s_home_Reimbursement_pass near the top.
     */
    public static final String s_home_Reimbursement_search = "s_home_Reimbursement_search";

    public static final String s_home_Reimbursement_approvaling = "s_home_Reimbursement_approvaling";

    //未通过
    public static final String s_home_Reimbursement_Refused = "s_home_Reimbursement_Refused";
    public static final String s_home_Reimbursement_approvaling_detail = "s_home_Reimbursement_approvaling_detail";
    public static final String s_home_Reimbursement_detail_ApprovalRecords = "s_home_Reimbursement_detail_ApprovalRecords";
    public static final String s_home_Reimbursement_all = "s_home_Reimbursement_all";
    public static final String s_home_Reimbursement_Approval_code = "s_home_Reimbursement_Approval_code";
    public static final String s_home_Reimbursement_Approval_detail = "s_home_Reimbursement_Approval_detail";

    /**
     * This value is a prefix of the seven s_home_Reimbursement_NotSubmit_* values that follow, so
     * a startsWith test on it matches all eight.
     */
    public static final String s_home_Reimbursement_NotSubmit = "s_home_Reimbursement_NotSubmit";
    public static final String s_home_Reimbursement_NotSubmit_return = "s_home_Reimbursement_NotSubmit_return";
    public static final String s_home_Reimbursement_NotSubmit_save = "s_home_Reimbursement_NotSubmit_save";
    public static final String s_home_Reimbursement_NotSubmit_submit = "s_home_Reimbursement_NotSubmit_submit";
    /**
     * The value ends in lowercase "view", whereas s_home_apply_NotSubmit_View ends in "View";
     * since comparison is case-sensitive the two suffixes are not interchangeable.
     */
    public static final String s_home_Reimbursement_NotSubmit_view = "s_home_Reimbursement_NotSubmit_view";
    public static final String s_home_Reimbursement_NotSubmit_list_del = "s_home_Reimbursement_NotSubmit_list_del";
    public static final String s_home_Reimbursement_NotSubmit_addPcost = "s_home_Reimbursement_NotSubmit_addPcost";
    public static final String s_home_Reimbursement_NotSubmit_addPayee = "s_home_Reimbursement_NotSubmit_addPayee";


    /**
     * The _save, _submit, _addPcost and _addPayee suffixes appear both here and in the NotSubmit
     * set above under different prefixes, so each pair stays distinct.
     */
    public static final String s_home_Reimbursement_new_save = "s_home_Reimbursement_new_save";
    public static final String s_home_Reimbursement_new_submit = "s_home_Reimbursement_new_submit";
    public static final String s_home_Reimbursement_new_viewapply = "s_home_Reimbursement_new_viewapply";
    public static final String s_home_Reimbursement_new_PcostrRecord = "s_home_Reimbursement_new_PcostrRecord";
    public static final String s_home_Reimbursement_new_addPcost = "s_home_Reimbursement_new_addPcost";
    public static final String s_home_Reimbursement_new_addPayee = "s_home_Reimbursement_new_addPayee";
    public static final String s_home_Reimbursement_new_changeapply = "s_home_Reimbursement_new_changeapply";
    /**
     * These two end in "_returnsave" and "_returncancel", while the NotSubmit set uses a bare
     * "_return".
     */
    public static final String s_home_Reimbursement_new_returnsave = "s_home_Reimbursement_new_returnsave";
    public static final String s_home_Reimbursement_new_returncancel = "s_home_Reimbursement_new_returncancel";

    public static final String s_home_Reimbursement_new_tip = "s_home_Reimbursement_new_tip";

    /**
     * s_home_apply_NotSubmit and s_home_apply_approvaling are prefixes of the _View, _list_del,
     * _return, _save and _view, _list_del, _Withdrawn constants near the top of the class.
     */
    public static final String s_home_apply_NotSubmit = "s_home_apply_NotSubmit";
    public static final String s_home_apply_approvaling = "s_home_apply_approvaling";


    public static final String s_home_apply_all = "s_home_apply_all";
    /**
     * s_home_apply_Refused and s_home_apply_pass are prefixes of the matching "_del" constants
     * near the top.
     */
    public static final String s_home_apply_Refused = "s_home_apply_Refused";
    public static final String s_home_apply_pass = "s_home_apply_pass";

    /**
     * apply_copy holds "s_home_apply_Approval_copy", not its field name; the next value appends
     * "_save" to that string.
     */
    public static final String apply_copy = "s_home_apply_Approval_copy";
    public static final String s_home_apply_Approval_copy_save = "s_home_apply_Approval_copy_save";

    /**
     * This value is a prefix of every s_home_ToDo_search_* constant below, so a startsWith test on
     * it matches all of them at once.
     */
    public static final String s_home_ToDo_search = "s_home_ToDo_search";
    /**
     * s_home_ToDo_Approval is a prefix of the s_home_ToDo_Approval_detail_* values but not of
     * s_home_ToDo_ToApproval, since the strings diverge at "A" versus "T".
     */
    public static final String s_home_ToDo_Approval = "s_home_ToDo_Approval";
    public static final String s_home_ToDo_ToApproval = "s_home_ToDo_ToApproval";
    public static final String s_home_ToDo_Refused = "s_home_ToDo_Refused";

    public static final String s_home_ToDo_search_all_all = "s_home_ToDo_search_all_all";
    /**
     * Halfmonth is capitalised here, while halfyear below is not; the exact casing must be
     * matched.
     */
    public static final String s_home_ToDo_search_Halfmonth = "s_home_ToDo_search_Halfmonth";
    public static final String s_home_ToDo_search_Results_pass = "s_home_ToDo_search_Results_pass";

    //智慧出行-住宿标准
    public static final String s_home_Standard_sleepStandard = "s_home_Standard_sleepStandard";
    public static final String s_home_Standard_travelStandard = "s_home_Standard_travelStandard";

    public static final String s_my_aboutus_submitEvaluation = "s_my_aboutus_submitEvaluation";

    public static final String s_my_Approvalmsm = "s_my_Approvalmsm";
    public static final String s_my_Systemmsm = "s_my_Systemmsm";

    /**
     * These seven values share the prefix "s_my_Company_", so a startsWith test on it picks out
     * exactly this block and not s_my_Commissionedselect.
     */
    public static final String s_my_Company_Approval = "s_my_Company_Approval";
    public static final String s_my_Company_face = "s_my_Company_face";
    public static final String s_my_Company_msm = "s_my_Company_msm";
    public static final String s_my_Company_weixin = "s_my_Company_weixin";
    public static final String s_my_Company_copy = "s_my_Company_copy";
    public static final String s_my_Company_share = "s_my_Company_share";
    public static final String s_my_Company_add = "s_my_Company_add";
    public static final String s_my_Commissionedselect = "s_my_Commissionedselect";
    public static final String s_my_AgentDescription = "s_my_AgentDescription";
    public static final String s_my_addApproval = "s_my_addApproval";

    /**
     * The three s_my_integral_* values are not adjacent; s_my_integral_datepicker is declared
     * further down.
     */
    public static final String s_my_integral_rule = "s_my_integral_rule";
    public static final String s_my_integral_exchange = "s_my_integral_exchange";
    public static final String s_my_addhotel = "s_my_addhotel";
    public static final String s_my_saveApproval = "s_my_saveApproval";
    public static final String s_my_Personalinfo_save = "s_my_Personalinfo_save";
    public static final String s_my_editphone_new = "s_my_editphone_new";
    /**
     * The three s_my_login_* values below carry the "s_my_" prefix, not the "s_login_" prefix of
     * the login constants near the top.
     */
    public static final String s_my_login_finger = "s_my_login_finger";
    public static final String s_my_login_face = "s_my_login_face";
    public static final String s_my_login_graphic = "s_my_login_graphic";
    public static final String s_my_newphone = "s_my_newphone";
    public static final String s_my_submithotel = "s_my_submithotel";
    public static final String s_my_submitfeedback = "s_my_submitfeedback";
    public static final String s_my_servicemsm = "s_my_servicemsm";
    public static final String s_my_saveid = "s_my_saveid";
    /**
     * s_my_submitedit_info holds "s_my_submiteditPwd", which differs from its field name.
     */
    public static final String s_my_submitedit_info = "s_my_submiteditPwd";
    public static final String s_my_Signout = "s_my_Signout";
    public static final String s_my_addid = "s_my_addid";
    public static final String s_my_addPresented = "s_my_addPresented";
    public static final String s_my_savePresented = "s_my_savePresented";
    public static final String s_my_integral_datepicker = "s_my_integral_datepicker";

    public static final String s_home_my = "s_home_my";
    public static final String s_home_userGuide = "s_home_userGuide";
    /**
     * s_login_home shares the "s_login_" prefix with the two login constants near the top.
     */
    public static final String s_login_home = "s_login_home";
    /**
     * s_home_ToDo_search_type is a prefix of the four s_home_ToDo_search_type_* values below, so a
     * startsWith test on it matches them too.
     */
    public static final String s_home_ToDo_search_type = "s_home_ToDo_search_type";
    public static final String s_home_ToDo_search_submitdate = "s_home_ToDo_search_submitdate";

    public static final String s_home_ToDo_search_type_all = "s_home_ToDo_search_type_all";
    public static final String s_home_ToDo_search_type_DailyReimbursement = "s_home_ToDo_search_type_DailyReimbursement";
    public static final String s_home_ToDo_search_type_Reimbursement = "s_home_ToDo_search_type_Reimbursement";
    public static final String s_home_ToDo_search_type_apply = "s_home_ToDo_search_type_apply";
    /**
     * These four period values lack the "_type_" or "_state_" segment, so filters on those
     * segments do not catch them.
     */
    public static final String s_home_ToDo_search_week = "s_home_ToDo_search_week";
    public static final String s_home_ToDo_search_month = "s_home_ToDo_search_month";
    public static final String s_home_ToDo_search_threemonth = "s_home_ToDo_search_threemonth";
    public static final String s_home_ToDo_search_halfyear = "s_home_ToDo_search_halfyear";

    /**
     * Each state value ends with the same word as one of s_home_ToDo_ToApproval,
     * s_home_ToDo_Refused and s_home_ToDo_Approval above, but is a separate string.
     */
    public static final String s_home_ToDo_search_state_ToApproval = "s_home_ToDo_search_state_ToApproval";
    public static final String s_home_ToDo_search_state_Refused = "s_home_ToDo_search_state_Refused";
    public static final String s_home_ToDo_search_state_Approval = "s_home_ToDo_search_state_Approval";


    //培训
    public static final String s_home_Training_Signup = "s_home_Training_Signup";
    /**
     * s_home_Training_Signup and the five values below share the prefix "s_home_Training_".
     */
    public static final String s_home_Training_Expired = "s_home_Training_Expired";
    public static final String s_home_Training_cancel = "s_home_Training_cancel";
    public static final String s_home_Training_all = "s_home_Training_all";
    public static final String s_home_Training_invite = "s_home_Training_invite";
    public static final String s_home_Training_scan = "s_home_Training_scan";
}
