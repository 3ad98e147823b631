/*
 * Holds the app's URL paths as string constants, grouped into static nested classes that are read
 * by qualified name, for example URL.User.API_LOGIN_URL. Apart from ACTION_URL and the https
 * address after it, every value is a relative path with no scheme and no leading slash. ACTION_URL
 * ends in a slash, so appending "token/v3" to it gives exactly one separator between host and
 * path. Inside each nested class the values mostly share a first path segment, though that segment
 * does not always match the class name. The only shared state is four non-final fields in User,
 * which start from the login, SMS-code, SMS-login and register paths and can be reassigned at
 * runtime; every other field is a compile-time constant.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * Shares its simple name with java.net.URL, so a source file that needs both must import one and
 * write the other with its full package name. It has only static members, so no instance is
 * involved in reading any path.
 */
public class URL {
    /**
     * The only relative base in the file. It ends in a slash and the paths below start without
     * one, so ACTION_URL + "user/addTourist" gives the host root, one slash, then the path. A path
     * that began with a slash would produce a doubled separator.
     */
    public static final String ACTION_URL = "http://localhost/";
    /**
     * A complete https address, so it is used on its own. Prefixing it with ACTION_URL would
     * produce a string with two schemes.
     */
    public static final String ACTION_CTRIP_LOGIN = "https://ct.ctrip.com/m/SingleSignOn/H5SignInfo";
    /**
     * Ends in a question mark, so only query parameters can follow it, as name=value pairs
     * separated by &. Any text appended after it is read as query, never as a further path
     * segment.
     */
    public static final String ACTION_JUMP_WEB = "constructionManagement/constructionManagement?";
    /**
     * Differs from ACTION_JUMP_WEB only in its last path segment and likewise ends in a question
     * mark, so both take their parameters the same way.
     */
    public static final String ACTION_JUMP_WEB_AD = "constructionManagement/constructionMessage?";


    /**
     * 用户中心
     */
    public static class User {
        /**
         * Private and final, so the versioned path is written once here and reaches outside code
         * only through API_LOGIN_URL.
         */
        private static final String API_LOGIN_V3 = "token/v3";
        /**
         * Not final, so any class may reassign it at runtime, and every later read sees the new
         * value until it is set again. Because it is not a compile-time constant, each access
         * reads this field rather than a copy baked into the caller, unlike the final fields
         * around it.
         */
        public static String API_LOGIN_URL = API_LOGIN_V3;


        //短信验证码
        private static final String API_GET_SMS_CODE_V2 = "user/sendSmsCode/v2";
        /**
         * Follows the API_LOGIN_URL pattern: a public mutable field whose start value is the
         * private v2 path above. Reassigning it changes the SMS-code path for all later readers,
         * while API_GET_SMS_CODE_V2 keeps its text.
         */
        public static String API_GET_SMS_CODE_URL = API_GET_SMS_CODE_V2;

        //短信登陆
        private static final String API_SMS_LOGIN_V3 = "user/smstoken/v3";
        /**
         * Third field of that pattern, seeded from the private v3 SMS-login path; like the other
         * two, its path ends with a version segment.
         */
        public static String API_SMS_LOGIN_URL = API_SMS_LOGIN_V3;

        /**
         * Fourth and last non-final field in User, and the only one set straight from a literal
         * instead of from a private versioned constant.
         */
        public static String API_REGISTER_URL = "user/addTourist"; //注册
        /**
         * Like every public static final String in this file, this is a constant variable that
         * javac copies into each class that reads it. Editing the text takes effect in those
         * classes only after they are recompiled as well.
         */
        public static final String API_RESET_PWD_SMS_CODE_URL = "user/sendResetPwdMessage"; //重置密码验证码
        public static final String API_NEW_MODIFY_INFO = "user/modifyPassword"; //修改密码
        public static final String ACCOUNT_CANCELLATION = "user/deleteUser"; //注销账号
        public static final String API_PROTOCOL_STATE = "user/updateProtocolState"; //更新协议状态
        public static final String NEW_API_VERSION_UPDATE = "user/appVersion"; //版本更新


        public static final String API_OA_SEARCH = "user/oadata/mailList/search";// OA同学录信息查找
        public static final String API_CHANGE_INFO = "user/resetUSCUserPwd";  //修改基本信息
        public static final String API_CHANGE_MOBILE = "user/changeMobile"; //变更绑定手机号
        public static final String API_SEND_CODE_BIND_TEL = "user/sendChangeMobileMessage"; //获取绑定变更手机号验证码
        public static final String API_UPDATE_ACCOUNT_INFO = "user/changeEmail"; // 修改邮件账户信息
        public static final String API_UPDATE_OA_ACCOUNT = "user/updateOaAccount";//修改OA账户信息

        public static final String API_ACCOUNT_INFO = "user/myInfo/accountInfo"; //返回我的帐号信息
        public static final String API_STAFF = "user/getUserInfo";// 查看员工信息

        /**
         * This cost-center tree path, API_ISC_COMPANY_LIST and API_OA_PROINSIDEORDERNOS all live
         * under user/organ/, while the profit-center list uses user/profit/. Related lookups are
         * therefore not grouped under one subpath.
         */
        public static final String API_COST_TYPE = "user/organ/getOrg"; //成本中心树
        public static final String API_PROFIT_LIST = "user/profit/proListByOrgIdAnd";   //利润中心通过orgId成员
        public static final String API_GET_DEPARTMENT = "user/biztraveldept/getDept";  //查找本公司部门
        /**
         * The four bank-card paths here share user/bankcard/. DT keeps its own bank-card paths
         * under dt/reimburse/; those are different strings, so editing one set leaves the other
         * untouched.
         */
        public static final String API_LIST_BANK = "user/bankcard/list"; //银行卡列表
        public static final String API_BANK_DETAIL = "user/bankcard/get"; //银行卡详情
        public static final String API_BANK_DELETE = "user/bankcard/delete"; //银行卡删除
        public static final String API_SET_DEFAULT = "user/bankcard/setDefault"; //设置默认银行卡


        /**
         * List, delete and save for certificates share the user/certificate/ prefix and differ
         * only in the final segment.
         */
        public static final String API_CERTIFICATES_LIST = "user/certificate/list"; // 证件列表
        public static final String API_CERTIFICATES_DELETE = "user/certificate/delete"; //证件列表删除
        public static final String API_CERTIFICATES_SAVE = "user/certificate/save";

        public static final String API_CONFIRM = "user/checkUserPwd";
        public static final String API_POSITION = "user/organRank/ranklist";  // 行政职务树列表
        public static final String API_POST = "user/duties/dutiesList";  //岗位
        public static final String API_ATTORNEY_POST = "user/duties/findUsersByOrgIdDeptId";  //获取当前岗位权限下的所有用户

        /**
         * Here the v2 version segment is fixed inside a final constant, whereas the login and SMS
         * paths above reach their versions through mutable fields.
         */
        public static final String API_FACE_LOGIN = "user/face/auth/v2";  //人脸登陆
        public static final String API_ISC_LOGIN = "user/iscToken"; //获取ISC账套信息
        public static final String API_ISC_BINDING = "user/iscBinding"; //将fkb账号和isc账号进行绑定
        public static final String API_ISC_COMPANY_LIST = "user/organ/getIscOrgList"; //获取ISC公司列表

        /**
         * Starts with token/ like API_LOGIN_V3, which makes these two the only User paths outside
         * the user/ prefix.
         */
        public static final String API_LOGOUT = "token/outLogin"; //用户登出
        public static final String API_GET_DEPARTMENT_EMPLOYEE = "user/biztraveldept/getDeptByLoginUser";

        //------------------dt---------------------------------------
        public static final String API_HOTEL_STANDARD_URL = "user/hotelStandard/getHotelStandard";
        /**
         * The dt-marked block, from the hotel-standard path above through API_TRAVEL_TOOL_URL,
         * uses the user/ prefix rather than dt/. That marker does not tell which prefix a path
         * carries.
         */
        public static final String API_GET_PROVINCE_LIST_URL = "user/hotelStandard/getProvinceList";//获取酒店差标城市
        public static final String API_LIVENESS_REGISTER = "user/face/regist";//人脸识别注册接口
        public static final String API_TRAVEL_TOOL_URL = "user/travelStandard/travelTool";//获取交通工具差标
        //-----------------------------------------------------------

        //员工
        public static final String API_GET_STATUS = "user/get/organisation";

        /**
         * Listing, detail, and accept or reject for new staff use three different subpaths:
         * user/examine/list, user/get/invite and user/examine itself.
         */
        public static final String API_NEW_EMPLOYEE_LIST = "user/examine/list";  //新员工列表
        public static final String API_NEW_EMPLOYEE_CONTENT = "user/get/invite"; //新进员工详情
        public static final String API_NEW_EMPLOYEE_OK_AND_NO = "user/examine"; //新员工确定或拒绝
        public static final String API_USER_SETTING_NEW = "user/config/v2"; //用户设置
        /**
         * The four admin paths put the verb (get, set, update or delete) in the middle segment,
         * and each ends in admin.
         */
        public static final String API_GET_CHILD_MANAGER_LIST = "user/get/admin";//管理员列表
        public static final String API_ADD_CHILD_MANAGER = "user/set/admin";//设置管理员
        public static final String API_UPDATE_CHILD_MANAGER = "user/update/admin";//修改管理员
        public static final String API_DELETE_CHILD_MANAGER = "user/delete/admin";//删除管理员
        /**
         * Shares user/gesture/ with API_GET_CHECK_CODE_FOR_GRAPHIC below.
         */
        public static final String API_VERIFICATION_CHECK_CODE_AND_PWD = "user/gesture/validatePsd";//验证校验码和密码
        public static final String API_DEPT_USERS = "user/deptUsers";  //获取该部门用户(包括子部门)


        public static final String API_GET_CHECK_CODE_FOR_GRAPHIC = "user/gesture/getCapture";
        public static final String API_SELECT_PERSON = "user/findBusinessTraveller";//选择某人接口
        /**
         * Despite the _NEW suffix, this is a different path from API_SELECT_PERSON rather than a
         * versioned copy of it, so each string stands on its own.
         */
        public static final String API_SELECT_PERSON_NEW = "user/findPassenger";//选择乘机人接口
        public static final String API_SELECT_PAYEE = "user/getOrgUserList";//选择收款人接口
        public static final String API_PAYEE_BANK_LIST = "user/getPayeeBankCardList";//获取收款人的银行卡列表
        public static final String API_SEARCH_PAYEE = "user/searchUserByMobAndName";//通过手机号搜索申请人

        public static final String API_SET_STATUS = "user/set/multiLevel/examine"; //设置审核状态
        public static final String API_CREATE_EMPLOYEES = "user/addUser";    //创建员工
        public static final String API_EMPLOYEES_UPDATE = "user/updateUser";  //更新员工
        public static final String API_SELECTION_INQUIRE = "user/getUserList";

        public static final String API_GET_FIND_FLOW_USERS = "user/delegationUserList";

        public static final String API_RESET_MESSAGE = "user/security/resetPasswordMessage";  //验证码重置密码发送消息
        public static final String API_RESET_PASSWORD_INNER = "user/security/resetPassword";  //登陆后重置密码

        /**
         * The hotel-city lookup and the two hot-city paths live under different subpaths:
         * user/cities/ and user/orgCity/.
         */
        public static final String API_HOTEL_CITY_LIST = "user/cities/findByParentCode";  //获取添加酒店列表
        public static final String API_HOT_CITY = "user/orgCity/hotCity"; //获取用户所在公司的热门城市
        public static final String API_INCREMENT_CITY = "user/orgCity/incrementCity";  //新增或修改公司的热门城市 (先删除后添加)


        public static final String API_OA_PROINSIDEORDERNOS = "user/organ/proInsideOrderNos";  //获取新增利润中心或内部订单

        /**
         * Other DIDI-named fields also appear in Flow, ERP, CTrip and DT, each under its own class
         * prefix. The name alone does not tell which class or path prefix holds a given one.
         */
        public static final String API_DIDI_GET_ADDRESS = "user/getUserConfigAddressByUserId"; //通过userId查询用户的用车地址表
        public static final String API_DIDI_SET_HOME_GET_ADDRESS = "user/getUserResideAddressByUserId"; //通过userId查询用户设置的常用住所地址
        public static final String API_DIDI_SAVE_HOME_ADDRESS = "user/saveOrUpdateResideAddress"; //保存或修改用户上车地址和住所地址
        public static final String API_DIDI_CHECKOUT_HOME_ADDRESS = "user/checkoutAddress"; //校验地址编辑
        public static final String API_IMAGE_CODE = "user/validcodeimg"; //获取图片验证码

    }

    /**
     * H5
     */
    public static class H5 {
        /**
         * Ends in userId= with nothing after it, so the id value goes directly after it. A value
         * holding reserved URL characters must be percent-encoded first to stay one parameter.
         */
        public static final String ACTION_STORY_HISTORY = "userTravelStory/userTravelStoryShare?userId="; //旅行故事分享连接
        public static final String PERSON_STORY = "userTravelStory/userTravelStory"; //个人故事
        public static final String PERSON_FORM = "report/personalReport"; //报表
        /**
         * Already carries a query string, so any further parameter must be joined with & rather
         * than ?.
         */
        public static final String HOME_INFORMATION = "news/news?textColor=ffffff&&backgroundColor=13b5b1"; //首页资讯信息
        public static final String USER_HELP_NOTE_BOOK = "helpNoteBook/helpNoteBook";//帮助手册
        public static final String TRAVEL_STANDER = "helpNoteBook/stander";
        public static final String BANK_INFO = "helpNoteBook/bankInfo";
        public static final String UNDERSTAND_REASON = "helpNoteBook/carUnderStandReason";
        public static final String SELF_ORDER_STANDER = "helpNoteBook/payDocuments";//自主订票说明
        public static final String FILE_UP_URL = "upLoadHelpBook/upLoadHelpBookAndriod";//文件上传
        /**
         * This path and API_GRAY_SCALE_RELEASE in Example are different strings under different
         * prefixes.
         */
        public static final String GRAY_RELEASE_URL = "testVersion/testVersionPage";  //灰度版本

        //客服
        public static final String CUSTOMER_SERVICE_DETAIL = "customerServiceDetail?id=";
        /**
         * This and CUSTOMER_SERVICE_DETAIL above are the only H5 routes with no folder segment.
         * The detail route ends in id= for a directly appended value, while this one already holds
         * a full query, so further parameters need &.
         */
        public static final String CUSTOMER_SERVICE_MORE = "customerServiceMore?app=true";

        //用户服务协议
        public static final String UER_SERVICE_PROTOCOL = "questionList/userAgreement";
        /**
         * This route and the others starting at UER_SERVICE_PROTOCOL just above all live under
         * questionList/. UER_SERVICE_PROTOCOL and UER_PROTOCOL differ only in their last segment,
         * userAgreement versus userAgree.
         */
        public static final String LOGIN_PROBLEM = "questionList/questionListLogin";  // 登录问题
        public static final String UER_PROTOCOL = "questionList/userAgree";  // 用户协议
        public static final String CANCELLATION_AGREEMENT = "questionList/cancellationAgreement";//用户注销协议
        public static final String PRIVACY_POLICY = "questionList/privacy";//隐私声明

    }

    /**
     * 审批流
     */
    public static class Flow {
        /**
         * Every Flow path starts with flow/. The four authorization paths (add here; delete, list
         * and update further down) use flow/authorization/, and the rest use flow/pub/.
         */
        public static final String ACTION_GET_AUTHORIZATION_ADD = "flow/authorization/add";//企业内部-审批流转-新增-员工授权审批流
        /**
         * Refuse and approve are separate paths. Batch approval below is a third path, not a flag
         * on API_APPROVE_OK.
         */
        public static final String API_APPROVE_NO = "flow/pub/refuse";//获取审批拒绝接口
        public static final String API_APPROVE_OK = "flow/pub/approve"; //获取审批同意接口
        public static final String API_APPROVE_BATCH = "flow/pub/batchapprove"; //批量审批同意接口
        public static final String API_SELECT_APPROVE_PERSON_SUBMIT = "flow/pub/beginflow";//获取选择审批人提交接口
        public static final String API_APPROVE_NODE = "flow/pub/approveNodeSelection";  //动态审批节点

        public static final String API_FIND_APPROVE = "flow/pub/listflowtaskandhis";
        public static final String API_APPROVE_DETAIL = "flow/pub/getflowdetail";
        public static final String API_RECALL = "flow/pub/recall";
        public static final String API_GET_COUNT_BACK_LOG_URL = "flow/pub/countBackLog";//获取未处理的数据
        /**
         * The five getHistoryFlowtaskhisBy paths below differ only in their last word: Trip, Reim,
         * DiDiTrip, DiDiReim or Overbooking. A slip in that word still yields a well-formed path
         * string.
         */
        public static final String API_GET_DELETE_AUTHORIZATION = "flow/authorization/delete";


        //新版审批记录
        public static final String API_APPLY_RECORD = "flow/pub/getAllThisAndPrevFlowTaskHisList";
        //新版审批记录-我的申请
        public static final String API_APPLY_APPROVE_RECORD = "flow/pub/getHistoryFlowtaskhisByTrip";
        //新版审批记录-我的报销
        public static final String API_REIMBURSEMENT_APPROVE_RECORD = "flow/pub/getHistoryFlowtaskhisByReim";
        //新版审批记录-滴滴申请 ；
        public static final String API_DIDI_APPLY_HISTORY = "flow/pub/getHistoryFlowtaskhisByDiDiTrip";
        //新版审批记录-滴滴报销
        public static final String API_DIDI_APPROVE_HISTORY = "flow/pub/getHistoryFlowtaskhisByDiDiReim";
        //超标申请历史记录，根据业务Id
        public static final String ACTION_EXCEEDING_APPLY_HISTORY = "flow/pub/getHistoryFlowtaskhisByOverbooking";
        //授权接口-获取授权信息
        public static final String API_GET_AUTHORIZATION_LIST = "flow/authorization/list";
        //授权接口-修改授权信息
        public static final String API_GET_AUTHORIZATION_UPDATE = "flow/authorization/update";
    }

    /**
     * 积分
     */

    public static class Points {
        /**
         * The three personal points paths share points/personal/. The rule path URL_INTEGRAL_RULE
         * sits one level up and uses the URL_ prefix in place of API_.
         */
        public static final String API_INTEGRAL_ADD = "points/personal/trends";
        public static final String API_INTEGRAL_ALL = "points/personal/myPoint";
        public static final String API_INTEGRAL_FOR_MONTH = "points/personal/myPointDetail";
        public static final String URL_INTEGRAL_RULE = "points/ruleInstructions";
    }

    /**
     * 消息中心
     */
    public static class Message {
        /**
         * All nine Message paths start with message/. Six share message/inform/, two use
         * message/msgManage/, and the push registration path here uses message/channel/.
         */
        public static final String API_REGISTER_PUSH = "message/channel/add";  //推送
        public static final String API_UNREAD_SUM = "message/inform/unReadSum";  //获得未读总数
        public static final String API_INFORM_LIST = "message/inform/informList"; //消息中心列表
        public static final String API_BUSINESS = "message/inform/business";  //订单消息处理
        public static final String API_DEL = "message/inform/del";  //删除单条消息
        public static final String API_READ = "message/inform/read";  //点击消息详情，消息标记为已读
        public static final String API_INFO_RMCENTER = "message/inform/informCenter";  //消息中心
        public static final String API_MSG_MANAGER_EDIT = "message/msgManage/manage";  //消息管理
        public static final String API_MSG_MANAGER_SEARCH = "message/msgManage/search";  //消息管理搜索

    }

    /**
     * ERP
     */
    public static class ERP {
        /**
         * All three ERP paths share erp/masterdata/ and differ only in their last segment.
         */
        public static final String API_DIDI_FEE_TYPE = "erp/masterdata/listMasterDataByDiDi";
        public static final String API_GET_WBS_CODE = "erp/masterdata/findByParamA"; // wbs
        public static final String API_GET_FEE_TYPE = "erp/masterdata/findFeetype";
    }


    /**
     * 报表导出
     */
    public static class Report {
        /**
         * The class is named Report, but its paths start with print/orderDownload/, so the class
         * name does not reveal the server prefix.
         */
        public static final String API_EXPORT_TRIP = "print/orderDownload/trip";
        public static final String API_EXPORT_REIMBURSEMEMENT = "print/orderDownload/reimbursement";
        public static final String API_EMAIL_INFO = "print/orderDownload/lastEmailAndRemainTimes";
    }


    /**
     * Example实例
     */
    public static class Example {
        /**
         * Every Example path starts with example/. Its inform count and detail paths live under
         * example/inform/, separate from the message/inform/ paths in Message.
         */
        public static final String API_GET_HOTEL_LIST = "example/hotel/get"; //查询首页背景图
        public static final String API_HOTEL_SAVE = "example/hotel/save"; // 保存背景图
        public static final String API_DELETE_LIST = "example/hotel/delete";  //删除首页背景图
        public static final String API_GET_SPLASH_INFO = "example/splash/check"; //查询启动页图片
        public static final String API_BANNER_URL = "example/shopAdvertisement/bannerList";//banner
        public static final String API_HOTEL_DETAIL_SELECT = "example/hotel/select";//查询指定封面
        public static final String API_QUESTION_LIST = "example/faqLevel/listLevelTwoAndQuestionTitle";//一二级分类
        public static final String API_FEED_BACK_NEW = "example/feedback/addFeedback"; //添加反馈内容
        public static final String API_NEW_SERVICE_LIST = "example/faqLevel/levelAndQuestionList";  //帮助中心数据，加入了引导标签
        public static final String API_ADD_APPRAISE_NEW = "example/appraise/addAppraise"; //添加评论
        public static final String API_ALL_CLASSIFY = "example/faqResult/toView";//所有问题
        public static final String API_GRAY_SCALE_RELEASE = "example/app/test/version";//灰度版本
        public static final String API_MESSAGE_AMOUNT = "example/inform/count";  //消息数量
        public static final String API_MESSAGE_DETAIL_LIST = "example/inform/inform";  //消息详情列表

    }


    /**
     * CTrip 携程
     */
    public static class CTrip {
        /**
         * Every path in this class shares one first segment. Below it, the car paths use ComBjCar/
         * while order create, detail and settlement use didi/, so related features are split by
         * the second segment.
         */
        public static final String API_DIDI_CREATE_ORDER = "ctrip/didi/createorder";
        public static final String API_ORDER_DETAIL_URL = "ctrip/didi/orderdetailticket";//查看定单详情

        public static final String API_GET_TOKEN_NEW = "ctrip/jalbeviaChannelLogin/loginByTicketType";
        public static final String API_DIDI_SEARCH_ADDRESS = "ctrip/didiDetails/didi/associationList";//查询关联地址
        public static final String API_GET_TRAIN_FEE_DETAILS = "ctrip/ctripPush/getHotelMail";  //获取火车支出详情
        public static final String API_PUSH_TRAIN_FEE_STATUS = "ctrip/ctripPush/HotelMailPush";  //推送客户火车票使用状态 seatId

        public static final String API_GET_ALL_TRIP_ORDER = "ctrip/ticketInfo/findTicketInfoList"; //获取出差简述页面 -所有出差相关数据
        public static final String API_GET_TRIP_LIST = "ctrip/ticketInfo/getJourney"; //获取不需要审批的已预定出差申请单
        /**
         * This path and API_CAR_ASSOCIATED_TRAVEL carry the same trailing comment, but they are
         * different strings, noApprovalNoList and comBjOrderList.
         */
        public static final String API_RELATION_APPLY_ORDER = "ctrip/ticketInfo/noApprovalNoList";//关联申请单
        public static final String API_CAR_ASSOCIATED_TRAVEL = "ctrip/ticketInfo/comBjOrderList"; //关联申请单

        public static final String API_CAR_GET_ADDRESS = "ctrip/ComBjCar/getAddressList";
        public static final String API_CAR_ORDER = "ctrip/ComBjCar/reserveCarOrder";
        public static final String API_CAR_CANCEL_ORDER = "ctrip/ComBjCar/cancleCarOrder";
        public static final String API_CAR_GET_DETAIL = "ctrip/ComBjCar/carOrderDetail";

        public static final String API_DIDI_REIMBURSE_RELATED_ORDER = "ctrip/didi/settlement/list";

    }

    /**
     * 差旅模块
     */
    public static class DT {

        /**
         * All DT paths start with dt/, but the second segment varies widely: trip, biztripinfo,
         * bizreimbursementinfo, reimbursement, bizdidiinfo, didi/reim and others. Actions for one
         * feature can therefore live under several subpaths.
         */
        public static final String API_MY_TRAVEL_LIST = "dt/trip/myTravel";  // 我的行程列表

        public static final String API_RELATED_MY_TRAIN_INFO_LIST = "dt/biztraininfo/myBizTrainInfoList"; //查看我的培训信息列表

        /**
         * Sits under dt/reimbursement/ with API_REIMBURSE_2_0 and ACTION_UNREAD_2_0, not under
         * dt/bizreimbursementinfo/, where the save, submit and detail paths are.
         */
        public static final String ACTION_REIMBURSE_SEARCH_2_0 = "dt/reimbursement/apiSearch"; /// 专用于搜索接口的报销单列表，只能查询报销单，不能查询日志的

        public static final String API_APPLY_LIST = "dt/biztripinfo/tripListNew";// 出差申请列表
        public static final String ACTION_HOME_LIST = "dt/biztripinfo/mylistNew";//行程列表


        /**
         * These training paths, the list path above and the training-center paths further down all
         * share dt/biztraininfo/.
         */
        public static final String API_RELATED_TRAINING_LIST = "dt/biztraininfo/relatedTrainingList";
        public static final String API_TRAIN_CENTER_LIST_DETAIL = "dt/biztraininfo/trainingListDetail"; // 培训详情
        public static final String API_TRAIN_CENTER_JOIN = "dt/biztraininfo/join";//我要参与


        //添加银行卡验证
        public static final String API_BANK_CHECK = "dt/reimburse/checkBizBankCard"; //验证银行卡
        /**
         * These bank-card paths under dt/reimburse/, together with API_ADD_BANK further down, are
         * separate from the user/bankcard/ paths in User.
         */
        public static final String API_GET_BANK_LIST = "dt/reimburse/findBizBankCard"; //银行卡
        public static final String API_POSITION_UPDATE_BANK = "dt/reimburse/changeBizBankCard";   //修改银行卡
        //新版获取wbs，产品
        public static final String API_GET_WBS_MEMORY = "dt/bizreimbursementinfo/getReimWBSList";
        public static final String API_PRODUCT_LIST = "dt/reimburse/findContentByPid"; //产品

        //    搜索wbs: 参数，wbs关键字
        public static final String API_WBS_GET_ACTION_FOR_ERP = "dt/bizreimbursementinfo/findWbsListByPage";

        //出差申请

        public static final String API_APPLY_MODE = "dt/dttemplate/getApplyTemplate"; //出差申请模板

        //滴滴用车相关
        public static final String API_TO_USE_CAR_LIST = "dt/bizdidiinfo/toUseCarList";
        /**
         * The three use-car paths share dt/bizdidiinfo/ with the list, detail, save, delete,
         * modify and modifyCheck paths further down.
         */
        public static final String API_USE_CAR_CHECK = "dt/bizdidiinfo/toUseCarCheck";
        public static final String API_USE_CAR_DETAIL = "dt/bizdidiinfo/toUseCar";


        /**
         * The four cost paths share dt/bizcostinfo/ and differ only in the last segment: save,
         * mylist, detail and delete.
         */
        public static final String ACTION_COST_SAVE = "dt/bizcostinfo/save";//保存成本
        public static final String API_COST_LIST = "dt/bizcostinfo/mylist"; //成本列表
        public static final String API_COST_DETAIL = "dt/bizcostinfo/detail";//成本详情
        public static final String API_COST_DELETE = "dt/bizcostinfo/delete";//成本删除
        public static final String API_APPLY_MODE_PATROL = "dt/trip/generateProductiveTripInfo";   //生产巡线
        /**
         * The multi-file OCR path ends in New and the single-file one does not; they are separate
         * endpoints, not versions of one.
         */
        public static final String API_OCR_PIC_MULTIPLE = "dt/ocr/pxmRecognitionNew";  //通过上传图片，查询识别信息(多文件）
        public static final String API_OCR_PIC_UPDATE = "dt/ocr/pxmRecognition"; //通过上传图片，查询识别信息
        /**
         * 报销浮层
         */
        public static final String API_REIMBURSE_MODE = "dt/dttemplate/getReimbursementTemplate/"; //飞机|火车|其他报销记录
        /**
         * This path and API_REIMBURSE_MODE just above end in a slash, so a further segment such as
         * an id goes directly after them. Giving that segment its own leading slash would double
         * the separator.
         */
        public static final String API_SELF_MODE = "dt/dttemplate/get/"; // 自主订票 获取服务商配置的标准
        public static final String API_GET_REIMBURSEMENT_LIST = "dt/bizreimbursementinfo/getReimbursementMemoryData"; //获得报销申请单和出差申请单相关的数据
        public static final String API_LINK_APPLY_LIST = "dt/biztripinfo/bindTripInfoList";//关联申请列表
        public static final String API_TYPE_INSURANCE_LIST = "dt/propertyinsurance/findAll"; //险种列表

        /**
         * 新版报销接口
         */
        public static final String API_REIMBURSE_SAVE_NEW = "dt/bizreimbursementinfo/saveNew";  //新版保存接口
        /**
         * Pairs with API_REIMBURSE_SAVE_NEW above: both sit under dt/bizreimbursementinfo/ as
         * saveNew and submitNew.
         */
        public static final String API_REIMBURSE_SUBMIT_NEW = "dt/bizreimbursementinfo/submitNew";  //新版提交接口

        /**
         * The _2_0 suffix appears only in field names, never in the paths themselves.
         * API_TRIP_LIST_READ_STATUS_2_0, for example, points under dt/biztripinfo/ rather than
         * dt/reimbursement/.
         */
        public static final String API_REIMBURSE_2_0 = "dt/reimbursement/list"; //最新的报销单列表
        public static final String ACTION_UNREAD_2_0 = "dt/reimbursement/unread";  //所有角色的未读数量

        public static final String ACTION_REIMBURSE_DETAIL = "dt/bizreimbursementinfo/detailNew";//报销详情，包含申请单，报销单
        public static final String API_DT_CHECK_BANK = "dt/bizreimbursementinfo/checkBankInfoNew";
        public static final String API_GET_WBS_VERIFICATION_ACTION = "dt/bizreimbursementinfo/checkReimWBSData"; //WBS校验，去获取申请单，验证报销单的关联成本等
        public static final String API_RECALL_REIMBURSE = "dt/bizreimbursementinfo/cancel"; //撤回报销

        /**
         * 补充材料
         */
        public static final String API_SUPPLEMENT_LIST = "dt/trip/supplySubmit";  //补充列表提交接口
        public static final String API_SUPPLEMENT_TEMPLATE = "dt/bizreimbursementinfo/supplement/getSupplementInfo"; //获得补充数据
        /**
         * 出差申请详情
         */
        public static final String API_APPLY_DETAIL_NEW = "dt/trip/detail"; //出差申请详情
        public static final String API_APPLY_SAVE_AND_SUBMIT = "dt/biztripinfo/save";   //出差申请保存，暂存，提交

        public static final String API_ADVANCE_PAYMENT = "dt/biztripinfo/findPlatformOrderInfo"; //跳转支单信息

        /**
         * 关联异常
         */
        public static final String API_EXCEEDING_STANDARD_LIST = "dt/overbooking/list";//异常申请列表

        /**
         * These three paths and the list path just above share dt/overbooking/.
         */
        public static final String API_EXCEEDING_STANDARD_APPLY_ORIGINAL = "dt/overbooking/generateOverBookingInfo";  //生成异常申请的原始信息出差申请单，报销单，培训信息
        public static final String API_EXCEEDING_STANDARD_APPLY_DETAIL = "dt/overbooking/detail";  //获得异常申请详情
        public static final String API_EXCEEDING_STANDARD_SUMMIT = "dt/overbooking/save";  //异常申请保存

        /**
         * Shares dt/trip/ with other DT paths such as detail, quickBooking, push and book, while
         * the modify-related paths use dt/biztripinfo/.
         */
        public static final String API_SCRAP_APPLY_ORDER = "dt/trip/cancel";

        /**
         * 培训中心
         */
        public static final String API_TRAIN_CENTER_DETAIL = "dt/biztraininfo/trainingInviteDetail";
        public static final String API_TRAIN_CENTER_JOIN_APPLY = "dt/biztraininfo/generateTripInfo"; //新增我要参与的出差申请

        public static final String API_QUICK_BOOKING_NEW = "dt/trip/quickBooking";  //快速预订

        public static final String API_PUSH_APPLY_FORM = "dt/trip/push"; //推送申请单
        public static final String API_TRIP_BOOK = "dt/trip/book";  //行程列表预定接口
        public static final String API_CHANGE_DIDI = "dt/bizdidiinfo/modify";


        /**
         * Modify check, choose and modify all sit under dt/biztripinfo/. API_DIDI_MODIFY_CHECK has
         * the same last segment but lives under dt/bizdidiinfo/.
         */
        public static final String API_CHECK_MODIFY = "dt/biztripinfo/modifyCheck";     //验证可否修改申请单
        public static final String API_CHOOSE_MODIFY = "dt/biztripinfo/chooseModify";//选择修改
        public static final String API_MODIFY_APPLY = "dt/biztripinfo/modify"; //对酒店差标修改过的申请单，进行入住城市的出差申请单页面的跳转
        public static final String API_DETAIL_HIS = "dt/biztripinfo/detailHis";//历史详情
        public static final String API_APPLY_SEARCH_LIST = "dt/biztripinfo/apiSearchNew";//申请单搜索接口
        /**
         * Both schedule paths share dt/bizreimbursementinfo/autoFee/ with the three
         * getAutoFeeResult paths further down.
         */
        public static final String API_SUBSIDY_TRIP_DETAIL = "dt/bizreimbursementinfo/autoFee/getSchedule"; //补助行程日志详情
        public static final String API_SUBSIDY_DETAIL = "dt/bizreimbursementinfo/autoFee/getScheduleForDetail"; //新补助-行程日志详情

        /**
         * 滴滴模块相关
         */
        public static final String API_DIDI_APPLY_LIST = "dt/bizdidiinfo/list";//滴滴申请列表
        public static final String API_DIDI_APPLICATION_DETAIL = "dt/bizdidiinfo/detail";//滴滴申请详情


        public static final String API_DIDI_TEMPLATE = "dt/dttemplatedidi/getReimTemplate";//滴滴报销模板
        public static final String API_GET_DIDI_TEMPLATE = "dt/dttemplatedidi/getApplyTemplate";//获取滴滴申请模板
        public static final String API_DIDI_SAVE = "dt/bizdidiinfo/save";//滴滴申请保存接口

        /**
         * The DIDI reimbursement paths use dt/didi/reim/, while the DIDI application paths use
         * dt/bizdidiinfo/. Apply and reimburse for the same feature therefore sit under different
         * subpaths.
         */
        public static final String API_DIDI_REIM_DETAIL = "dt/didi/reim/detailNew";
        public static final String API_DIDI_REIM_SAVE = "dt/didi/reim/saveNew"; //保存接口
        public static final String API_DIDI_REIM_SUBMIT = "dt/didi/reim/submitNew"; //提交接口

        public static final String API_DIDI_REIMBURSE_LIST = "dt/didi/reim/list";//报销列表页面接口
        public static final String API_DIDI_DELETE = "dt/bizdidiinfo/delete"; //删除滴滴订单
        public static final String API_DIDI_REIMBURSE_CANCEL = "dt/didi/reim/cancel"; //撤回报销
        public static final String API_DIDI_MODIFY_CHECK = "dt/bizdidiinfo/modifyCheck";       //验证可否修改申请单

        public static final String API_ADD_BANK = "dt/reimburse/saveBizBankCardTemp";//暂存银行卡

        //获取补助列表
        public static final String API_NEW_SUBSIDY_ACTION = "dt/bizreimbursementinfo/autoFee/getAutoFeeResult";
        //获取补助列表(包括补助申请单)
        public static final String API_NEW_COMPUTE_ALL_SUBSIDY_ACTION = "dt/bizreimbursementinfo/autoFee/getAutoFeeResultAndApplyEveryOne";
        //获取单个补助信息
        public static final String API_NEW_SUBSIDY_ACTION_DETAIL = "dt/bizreimbursementinfo/autoFee/getAutoFeeResultDetail";


        public static final String API_TRIP_LIST_READ_STATUS_2_0 = "dt/biztripinfo/tripListReadStatus"; // 行程列表已读

        /**
         * 前转接口
         */
        public static final String API_FORWARD = "dt/train/forward"; //前转
        /**
         * The three forward paths share dt/train/, which is distinct from the dt/biztraininfo/
         * training paths.
         */
        public static final String API_FORWARD_LIST = "dt/train/forwardRecords";//前转列表
        public static final String API_FORWARD_DETAIL = "dt/train/forwardDetail";//前转详情
    }

    /**
     * 文件上传
     */
    public static class FastDts {
        /**
         * Both upload paths start with fastdfs/upload/; one continues with doc/business and the
         * other with image/sample.
         */
        public static final String API_UPDATE_FILE = "fastdfs/upload/doc/business";
        public static final String API_UPDATE_PICTURE = "fastdfs/upload/image/sample";
    }


    /**
     * 巡检打卡
     */
    public static class Patrol {

        /**
         * All Patrol paths start with clockin/, not with the class name.
         */
        public static final String API_SUMMARY_QUERY = "clockin/submit/list";    //巡线月度统计
        public static final String API_PATROL_PUNCH = "clockin/mark"; //巡检打卡
        public static final String API_PATROL_UPDATE_CLOCK_IN = "clockin/updateMark"; //修改打卡信息
        public static final String API_POST_MARK = "clockin/postMark"; //手动补卡接口
        public static final String API_CLOCK_MONTH = "clockin/calendar/month"; //打卡记录-月
        public static final String API_CLOCK_IN_DAY_DETAIL = "clockin/calendar/day"; //打卡详情-日历
        /**
         * Holds the same string as API_POST_MARK, clockin/postMark, in a separate constant.
         * Changing one leaves the other pointing at the old path.
         */
        public static final String API_PATROL_CARD_REPLACE = "clockin/postMark";  //补卡
        public static final String API_PATROL_SUMMARY_SUBMIT = "clockin/submit/save";  //补卡申请提交
        public static final String API_PATROL_FEE_DETAIL = "clockin/getFeeInfo";  //获取打卡费用详情
        /**
         * The fee read and save paths sit directly under clockin/, beside the mark and calendar
         * paths.
         */
        public static final String API_PATROL_FEE_SAVE = "clockin/saveFeeInfo";  //保存打卡费用
    }
}
