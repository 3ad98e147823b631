/*
 * Holds the signed-in session: the login result, which carries the token and user id, and the user
 * settings, each kept in memory and mirrored as JSON in SPUtils under "new_app_user" and
 * "user_setting". Stored copies are reloaded on construction, by needLogin and needRealLogin, and
 * by each isNullSettingBean check. A token is pushed into HeadHelper and RTSHeadHelper as the
 * "token" header, and saved settings copy user and org ids into RTSUserManager. Most settings
 * getters share one guard: on missing or incomplete settings they wipe them, open the re-login
 * screen and return a fallback; field setters edit memory, then rewrite the whole JSON.
 */
package com.daltaza.fkb.saas.android.manager;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.google.gson.Gson;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.helper.RTSUserManager;
import com.daltaza.fkb.saas.android.bean.CreateApplyItemBean;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.User;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance, created lazily by getInstance; callers reach it only through that factory
 * because the constructor is private.
 */
public class UserManager {
    /**
     * Built once from the first context passed to getInstance and reused for every later read and
     * write.
     */
    private final SPUtils spUtils;
    /**
     * Null until the first getInstance call.
     */
    private static UserManager userManager;
    /**
     * Weakly held, so get() can return null once the referenced context is collected; getInstance
     * replaces it on each call.
     */
    private WeakReference<Context> context;
    /**
     * Cached login result; the token and user id come from its data. Null means no login is
     * loaded.
     */
    private LoginInfoBean loginInfoBean;
    /**
     * Cached user settings with user, bizSetting and orgList parts; most getters below read from
     * here after isNullSettingBean reloads it.
     */
    private UserSettingBean settingBean;

    public void setContext(WeakReference<Context> context) {
        this.context = context;
    }

    /**
     * The first call builds the instance. Every call, including the first, then swaps in the
     * caller's context, so navigation and RTSUserManager calls use the most recent caller's
     * context.
     */
    public static UserManager getInstance(Context context) {
        if (userManager == null) {
            userManager = new UserManager(context);
        }
        userManager.setContext(new WeakReference<>(context));
        return userManager;
    }

    /**
     * Loads persisted login and settings immediately, so in a new process the token header is
     * registered again before any caller asks for it.
     */
    private UserManager(Context context1) {
        this.context = new WeakReference<>(context1);
        this.spUtils = new SPUtils(context1);
        initUser();
    }

    /**
     * 初始化用户保存的user数据
     */
    private void initUser() {
        // An empty string means nothing is stored, which includes the "" that deleteUser writes.
        String newUserString = spUtils.getString("new_app_user", "");
        // On an empty stored value the cached loginInfoBean is left unchanged rather than set to
        // null.
        if (!TextUtils.isEmpty(newUserString)) {
            loginInfoBean = new Gson().fromJson(newUserString, LoginInfoBean.class);
            // Re-registering the header on every reload keeps both header helpers in step with the
            // stored token.
            setToken(loginInfoBean.getData().getToken());
        }
        // Settings are reloaded in the same pass, so needLogin sees both stored objects.
        initSetting();
    }

    /**
     * 保存登录返回对象
     *
     * @param loginInfoBean
     */
    public void setLoginInfo(LoginInfoBean loginInfoBean) {
        // Updates memory and storage together. The token header is not set here; copyUser calls
        // setToken right after this for that reason.
        this.loginInfoBean = loginInfoBean;
        spUtils.putString("new_app_user", JsonUtils.objectToJson(loginInfoBean));
    }


    /**
     * @return 获得新的用户数据类
     */
    public LoginInfoBean getNewUserBean() {
        // Parses the stored JSON on each call rather than returning the cached field. It returns
        // null when nothing is stored or deleteUser has written "".
        String userString = spUtils.getString("new_app_user", "");
        if (TextUtils.isEmpty(userString)) {
            return null;
        }
        return JsonUtils.jsonToObject(userString, LoginInfoBean.class);
    }

    /**
     * 保存登录设置
     *
     * @param settingBean
     */
    public void setUserSetting(UserSettingBean settingBean) {
        // A null argument is ignored, leaving both the cache and the stored copy as they were.
        if (settingBean==null){
            return;
        }
        this.settingBean = settingBean;
        // The mobile number is also written under "app_pref_username". deleteSetting does not
        // clear that key, so getTel still returns it after settings are wiped.
        if (settingBean.getData() != null && settingBean.getData().getUser() != null) {
            setTel(settingBean.getData().getUser().getMobile());
        }
        // The whole object is serialized; every field setter below persists its change through
        // this path.
        String json = JsonUtils.objectToJson(settingBean);
        spUtils.putString("user_setting", json);

        // RTSUserManager gets the ids only while the context is still reachable and a user is
        // present; otherwise it keeps whatever ids it had.
        if(this.context.get()!=null&&settingBean.getData()!=null&&settingBean.getData().getUser()!=null){
            Context context1 = this.context.get();
            User.DataBean.UserBean user = settingBean.getData().getUser();
            RTSUserManager.getInstance(context1).setUserId(user.getUserId());
            RTSUserManager.getInstance(context1).setOrgId(user.getOrgId());
        }

    }

    /**
     * 判断是否有保存用户设置信息
     *
     * @return
     */
    private boolean isNullSettingBean() {
        // Reloads from storage first. Because initSetting assigns only on a non-empty string, a
        // value cleared by deleteSetting stays null. The method returns true when settingBean, its
        // data, bizSetting or user is null, so even getters that read only bizSetting fail the
        // guard when user is missing.
        initSetting();
        if (settingBean == null) {
            return true;
        } else if (settingBean.getData() == null) {
            return true;
        } else if (settingBean.getData().getBizSetting() == null) {
            return true;
        } else if (settingBean.getData().getUser() == null) {
            return true;
        }
        return false;
    }

    /**
     * 初始化用户设置
     */
    private void initSetting() {
        // Like initUser, an empty stored value does not reset the cached field to null.
        String settingString = spUtils.getString("user_setting", "");
        if (!TextUtils.isEmpty(settingString)) {
            settingBean = JsonUtils.jsonToObject(settingString, UserSettingBean.class);
        }
    }

    /**
     * Does not reload from storage; it checks only the cached login result and its data.
     */
    private boolean isNullUserBean() {

        if (loginInfoBean == null) {
            return true;
        } else if (loginInfoBean.getData() == null) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否要登录
     *
     * @return 登录信息或用户设置任一为空 true 需要登录
     */
    public boolean needLogin() {
        // Reloads both objects, then requires only that each top-level object exists. A stored
        // settings object whose data is null still counts as logged in here.
        initUser();
        if (loginInfoBean == null) {
            return true;
        } else if (settingBean == null) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否要登录
     *
     * @return 登录信息为空 true 需要登录
     */
    public boolean needRealLogin() {
        // Same reload, but a missing settings object does not force login.
        initUser();
        if (loginInfoBean == null) {
            return true;
        }
        return false;
    }

    /**
     * 复制老用户信息到新信息上面去
     */
    public void copyUser() {
        // Migrates login data kept under the older "app_pref_user" key in User format into the
        // LoginInfoBean format.
        String userString = spUtils.getString("app_pref_user", "");
        if (userString != null && userString.length() > 0) {
            User userBean = new Gson().fromJson(userString, User.class);
            loginInfoBean = new LoginInfoBean();
            LoginInfoBean.DataBean dataBean = new LoginInfoBean.DataBean();
            // Only the token and the user id carry over; status code 200 is set by hand, since the
            // old format has no status.
            dataBean.setToken(userBean.getData().getUser().getToken());
            loginInfoBean.setStatusCode(200);
            dataBean.setUserId(userBean.getData().getUser().getId());
            loginInfoBean.setData(dataBean);
            // Persists under "new_app_user" and then registers the token header, because
            // setLoginInfo does not do the latter.
            setLoginInfo(loginInfoBean);
            setToken(loginInfoBean.getData().getToken());
            // Overwriting the old key means a later copyUser call finds nothing and does no
            // further work.
            spUtils.putString("app_pref_user", null);
        }
    }


    /**
     * 删除登录数据
     */
    public void deleteUserAndSetting() {
        // Settings are cleared first, so the RTSUserManager ids are zeroed before the login result
        // is dropped.
        deleteSetting();
        deleteUser();
    }

    /**
     * 删除用户数据
     */
    public void deleteUser() {
        loginInfoBean = null;
        // Writes "" instead of removing the key; initUser and getNewUserBean treat the empty
        // string as absent.
        spUtils.putString("new_app_user", "");
    }

    /**
     * 清除用户设置信息
     */
    public void deleteSetting() {
        // Cleared in memory and in storage together, so the reload in isNullSettingBean cannot
        // bring the old settings back.
        settingBean = null;
        spUtils.putString("user_setting", "");
        // Resets the ids copied in by setUserSetting to 0, matching the cleared settings.
        RTSUserManager.getInstance(context.get()).setUserId(0);
        RTSUserManager.getInstance(context.get()).setOrgId(0);
    }


    /**
     * 获得用户信息
     *
     * @return
     */
    public User.DataBean.UserBean getUserBean() {
        // Unlike most getters, this neither reloads nor redirects; it returns null when any level
        // is missing.
        if (settingBean == null) {
            return null;
        } else if (settingBean.getData() == null) {
            return null;
        } else if (settingBean.getData().getUser() == null) {
            return null;
        }
        return settingBean.getData().getUser();
    }

    /**
     * 获得用户关联多公司隐形ID
     *
     * @return
     */
    public List<User.DataBean.OrgList> getOrgList() {
        // On failed settings it wipes them, opens the re-login screen and returns null.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return null;
        } else if (settingBean.getData().getOrgList() == null || settingBean.getData().getOrgList().size() == 0 || settingBean.getData().getOrgList().size() == 1) {
            return null;
        }
        return settingBean.getData().getOrgList();
    }

    /**
     *
     * @param type  1 orgname  2 userId
     * @return
     */
    public List<String> getOrgListWithParams(int type) {
        // Applies the same guard and the same at-least-two rule as getOrgList, returning null in
        // those cases.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return null;
        }else if (settingBean.getData().getOrgList() == null || settingBean.getData().getOrgList().size() == 0 || settingBean.getData().getOrgList().size() == 1) {
            return null;
        }
        // type 1 collects org names and type 2 collects user ids as strings. For two orgs with
        // user ids 11 and 12, type 2 gives ["11", "12"]. Any other type returns an empty, non-null
        // list.
        List<String> strings = new ArrayList<>();
        if (type == 1) {
            for (int i = 0; i < settingBean.getData().getOrgList().size(); i++) {
                strings.add(settingBean.getData().getOrgList().get(i).getOrgName());
            }
        }
        if (type == 2) {
            for (int i = 0; i < settingBean.getData().getOrgList().size(); i++) {
                strings.add(String.valueOf(settingBean.getData().getOrgList().get(i).getUserId()));
            }
        }
        return strings;
    }

    /**
     * 获得用公司编码
     *
     * @return
     */
    public String getOrgCode() {
        // Shows the guard pattern the following getters repeat: wipe settings, open re-login, then
        // return a type-specific fallback, here null.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return null;
        }
        return settingBean.getData().getUser().getOrgCode();
    }

    /**
     * 获得是否有国际机票功能
     *
     * @return
     */
    public boolean hasInternationalAirTicket() {
        // The boolean getters that use the guard return false on failure, so the feature is
        // treated as off.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasInternationalAirTicket();
    }

    /**
     * 获得公司Icon信息
     *
     * @return
     */
    public ArrayList<User.DataBean.BizSettingBean.BusinessBean> getCompanyIcon() {
        // The list getters return a fresh empty list on failure, so callers can iterate without a
        // null check.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return new ArrayList<>();
        }
        return settingBean.getData().getBizSetting().getBusinessList();
    }

    /**
     * 获得功能列表集合
     *
     * @return
     */
    public ArrayList<User.DataBean.BizSettingBean.BusinessBean> getFunctionList() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return new ArrayList<>();
        }
        return settingBean.getData().getBizSetting().getFunctionModuleList();
    }

    /**
     * 获得用户角色
     *
     * @return
     */
    public ArrayList<User.DataBean.BizSettingBean.BusinessBean> getFeaturesList() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return new ArrayList<>();
        }
        return settingBean.getData().getBizSetting().getFeaturesList();
    }

    /**
     * 获得机构id
     *
     * @return
     */
    public int getOrgId() {
        // Returns 0 on failure, the same value deleteSetting writes into RTSUserManager.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return 0;
        }
        return settingBean.getData().getUser().getOrgId();
    }

    /**
     * 获得机构id，无用户设置时清除用户数据
     *
     * @return
     */
    public int getOrgIdStart() {
        // Unlike getOrgId, this drops the login result instead of the settings and opens no
        // screen, so a later needRealLogin reports that login is needed.
        if (isNullSettingBean()) {
            deleteUser();
            return 0;
        }
        return settingBean.getData().getUser().getOrgId();
    }

    /**
     * 获得用户部门
     *
     * @return
     */
    public String getDepartment() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return null;
        }
        return settingBean.getData().getUser().getDepartment();
    }

    /**
     * 获得用户部门ID
     *
     * @return
     */
    public int getDepartmentId() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return 0;
        }
        return settingBean.getData().getUser().getDepartmentId();
    }

    /**
     * 获得用户城市名称
     *
     * @return
     */
    public String getUserCity() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return null;
        }
        return settingBean.getData().getBizSetting().getCity();
    }

    /**
     * 获得用户城市编码
     *
     * @return
     */
    public String getIdCityCode() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return null;
        }
        return settingBean.getData().getBizSetting().getCityCode();
    }

    /**
     * 获得用户名称
     *
     * @return
     */
    public String getUserName() {
        // Returns "" without wiping settings or redirecting.
        if (isNullSettingBean()) {
            return "";
        }
        return settingBean.getData().getUser().getUserName();
    }

    /**
     * 获取用户ID
     *
     * @return 0 未登录 不为0的是已经登录的ID
     */
    public int getId() {
        // The check is on the login result, yet the settings are what gets cleared before
        // redirecting. The fallback 0 marks the not-logged-in state.
        if (isNullUserBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return 0;
        }
        return loginInfoBean.getData().getUserId();
    }

    /**
     * 获取用户TOKEN
     * 业务逻辑判断是否登录时可以到用此方法获取Token ""为未成功登录 不为“”是成功登录
     *
     * @return 返回用户TOKEN
     */
    public String getToken() {
        // Reads only the cached field without reloading, so after deleteUser it returns "" at
        // once.
        if (isNullUserBean()) {
            return "";
        }
        return loginInfoBean.getData().getToken();
    }

    public int getUserId() {
        // Returns the same id as getId, but silently, with no wipe or redirect when login data is
        // missing.
        if (isNullUserBean()) {
            return 0;
        }
        return loginInfoBean.getData().getUserId();
    }

    /**
     * 设置用户TOKEN
     *
     * @param token
     */
    public void setToken(String token) {
        // Both header helpers receive the same value, so requests built through either of them
        // carry the token.
        HeadHelper.getInstance().addHead("token", token);
        RTSHeadHelper.getInstance().addHead("token", token);
    }

    /**
     * 设置用户手机号
     *
     * @param tel
     */
    public void setTel(String tel) {
        // Stored outside the settings JSON, so it survives deleteSetting and deleteUser.
        spUtils.putString("app_pref_username", tel);
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public String getTel() {
        return spUtils.getString("app_pref_username", "");
    }

    /**
     * 判断用户是否同意企业服务协议
     *
     * @return 1同意  无用户设置时为 -1
     */
    public int getProtocol() {
        // Returns -1 on failure so callers can tell missing settings from a stored 0.
        // getAgreeProtocol returns 0 in the same case.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return -1;
        }
        return settingBean.getData().getUser().getAgreeProtocol();
    }

    /**
     * 设置已经同意企业服务协议
     */
    public void setProtocol() {
        // Needs both the login result and the settings; the stored flag becomes 1, and
        // setUserSetting rewrites the JSON and re-syncs the RTSUserManager ids.
        if (isNullUserBean() || isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return;
        }
        settingBean.getData().getUser().setAgreeProtocol(1);
        setUserSetting(settingBean);
    }

    /**
     * 是否已经启用OA
     *
     * @return
     */
    public boolean getIsOa() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasOA();
    }

    /**
     * 是否启用条形码
     *
     * @return
     */
    public boolean getIsBarCode() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isBarCode();
    }

    /**
     * 获得费控宝条形码还是二维码0为条形码
     *
     * @return
     */
    public String getbarCodeType() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getBizSetting().getBarcodeType();
    }

    /**
     * 设置OA审批账号
     *
     * @param account
     */
    public void setOaAccount(String account) {
        // Same guard as the other setters; the account is set on the cached user and then the
        // whole settings object is saved again.
        if (isNullSettingBean() || isNullUserBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return;
        }
        settingBean.getData().getUser().setOaAccount(account);
        setUserSetting(settingBean);
    }

    /**
     * 获取用户OA审批账号
     *
     * @return
     */
    public String getOaAccount() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getOaAccount();
    }

    /**
     * 获得服务电话
     *
     * @return
     */
    public String getServiceTel() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getBizSetting().getServiceTel();
    }

    /**
     * 是否打开申请功能
     *
     * @return
     */
    public boolean isOpenApplyFunction() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasApplyTemplate();
    }

    /**
     * 是否打开补录功能
     *
     * @return
     */
    public boolean isOpenSupplementFunction() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasAutomaticReimbursement();
    }

    /**
     * 是否打开报销功能
     *
     * @return
     */
    public boolean isOpenReimburseFunction() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasReimbursementTemplate();
    }

    /**
     * 是否打开培训视频管理
     *
     * @return
     */
    public boolean isOpenTrainingCenter() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasTrainingCenter();
    }

    /**
     * 是否打开个人差旅
     *
     * @return
     */
    public boolean isOpenPrivateFlight() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasPrivateTicket();
    }

    /**
     * 是否隐藏代订
     *
     * @return
     */
    public boolean isHiddenDelegate() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHiddenDelegate();
    }

    /**
     * 是否开启手机侧报销申请单关联业务
     * @return
     */
    public boolean hasMobileReimbursement() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasDaliyReimbursementBiz();
    }

    /**
     * 是否开启技术部生产差旅
     * @return
     */
    public boolean hasProductionTrip() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        // Any non-empty string counts as enabled, so a stored "0" also returns true; only null or
        // "" returns false.
        return !TextUtils.isEmpty(settingBean.getData().getBizSetting().getHasProductionTrip());
    }

    /**
     * 是否开启审批流
     *
     * @return
     */
    public boolean hasApprovalTemplate() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getBizSetting().isHasApprovalTemplate();
    }

    /**
     * 获得组织机构名称
     *
     * @return
     */
    public String getOrgName() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getOrgName();
    }

    /**
     * 获得用户身份证
     *
     * @return
     */
    public String getCard() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getCard();
    }

    /**
     * 获得用户创建申请单模板类型
     *
     * @return
     */
    public List<CreateApplyItemBean> getCreateApplyType() {

        // Reads createApplyType from data, but the guard still needs bizSetting and user, so their
        // absence also produces the empty fallback.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return new ArrayList<>();
        }
        return settingBean.getData().getCreateApplyType();
    }

    /**
     * 判断是否绑卡
     *
     * @return
     */
    public boolean isHaveBank() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        return settingBean.getData().getUser().isPaymentTypeFlag();
    }

    /**
     * paytype ：4 是个人代扣代缴
     */
    public boolean isPayTypeNotVerification() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return false;
        }
        // Exact string match, so a null payment type returns false rather than throwing.
        return "4".equals(settingBean.getData().getUser().getPaymentType());
    }

    /**
     * 去支付时返回的时 paytype类型
     * 若类型为2 或者是 4 是 个人代扣
     *
     * @return
     */
    public String payType() {
        // Returns null on failure, unlike the neighbouring string getters that return "".
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return null;
        }
        return settingBean.getData().getUser().getPaymentType();
    }

    /**
     * 获得用户电话
     *
     * @return
     */
    public String getMobile() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getMobile();
    }

    /**
     * 获得邮箱
     *
     * @return
     */
    public String getEmail() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getEmail();
    }

    /**
     * 获得人脸识别状态
     *
     * @return
     */
    public int getFaceStatus() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return 0;
        }
        return settingBean.getData().getUser().getFaceStatus();
    }

    /**
     * 获得用户是否同意企业服务协议
     *
     * @return 大于0同意    小于0或0是不同意
     */
    public int getAgreeProtocol() {
        // Returns 0 on failure, which callers read as not agreed, per the contract above.
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return 0;
        }
        return settingBean.getData().getUser().getAgreeProtocol();
    }

    /**
     * 获得用户借款状态信息
     *
     * @return
     */
    public String getLoanUserStatus() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getLoanUserStatus();
    }

    /**
     * 修改userfacestatus信息
     *
     * @param faceStatus
     */
    public void setFaceStatus(int faceStatus) {
        // The face, reset, email and completeness setters share this guard and persist through
        // setUserSetting.
        if (isNullSettingBean() || isNullUserBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return;
        }
        settingBean.getData().getUser().setFaceStatus(faceStatus);
        setUserSetting(settingBean);
    }

    /**
     * 修改用户是否修改初始密码
     */
    public void setNeedReset(int needReset) {
        if (isNullSettingBean() || isNullUserBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return;
        }
        settingBean.getData().getUser().setNeedResetPwd(needReset);
        setUserSetting(settingBean);
    }

    /**
     * 修改邮箱
     *
     * @param email
     */
    public void setEmail(String email) {
        if (isNullSettingBean() || isNullUserBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return;
        }
        settingBean.getData().getUser().setEmail(email);
        setUserSetting(settingBean);
    }

    public void setPersonalInformCompletely(boolean isPersonalInformCompletely) {
        if (isNullSettingBean() || isNullUserBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return;
        }
        settingBean.getData().getUser().setPersonalInformCompletely(isPersonalInformCompletely);
        setUserSetting(settingBean);
    }

    public void setCredentialsCompletely(boolean isCredentialsCompletely) {
        if (isNullSettingBean() || isNullUserBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return;
        }
        settingBean.getData().getUser().setCredentialsCompletely(isCredentialsCompletely);
        setUserSetting(settingBean);
    }

    /**
     * 是否修改密码
     *
     * @return 1 是需要修改
     */
    public int getNeedResetPwd() {
        // Returns 0, meaning no reset is needed, without wiping or redirecting.
        if (isNullSettingBean()) {
            return 0;
        }
        return settingBean.getData().getUser().getNeedResetPwd();
    }

    /**
     * 获得当前用户职位
     *
     * @return
     */
    public String getUserPositionName() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getPositionName();
    }

    /**
     * 获得当前用户机构类
     *
     * @return
     */
    public String getOrgIscName() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getOrgIscName();
    }

    /**
     * 获得当前用户机构类
     *
     * @return
     */
    public String getOrgIscCode() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getOrgIscCode();
    }

    /**
     * 获得当前用户绑卡名
     *
     * @return
     */
    public String getBindName() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getBindName();
    }

    /**
     * 修改绑卡名
     */
    public void setBindName(String name) {
        // Has no guard, so callers need settings with a user already loaded.
        settingBean.getData().getUser().setBindName(name);
        setUserSetting(settingBean);
    }

    /**
     * 保存登录名
     *
     * @param loginName
     */
    public void setLoginName(String loginName) {
        // Kept under its own key so getLoginName has a value to return once settings are gone.
        spUtils.putString("loginName", loginName);
        // When no settings are cached, setUserSetting returns at its null check, so only the login
        // name is written.
        setUserSetting(settingBean);
    }

    /**
     * 获得当前登录用户的登录名
     *
     * @return
     */
    public String getLoginName() {
        // Wipes the settings but does not redirect; it falls back to the name saved by
        // setLoginName, or "" if none is stored.
        if (isNullSettingBean()) {
            deleteSetting();
            return spUtils.getString("loginName", "");
        }

        return settingBean.getData().getUser().getLoginName();
    }

    /**
     * 获得用户利润中心编码
     *
     * @return
     */
    public String getProfitCentreCode() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getProfitCenter();
    }

    /**
     * 获得用户利润中心名
     *
     * @return
     */
    public String getProfitCenterName() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getProfitCenterName();
    }

    /**
     * 获得用户成本中心编码
     *
     * @return
     */
    public String getCostCenterCode() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getCostCenter();
    }

    /**
     * 获得用户成本中心名字
     *
     * @return
     */
    public String getCostCenterName() {
        if (isNullSettingBean()) {
            deleteSetting();
            JumpActivityUtils.jumpLoginAgainActivity(context.get());
            return "";
        }
        return settingBean.getData().getUser().getCostCenterName();
    }

    /**
     * 判断是否开启紧急出差
     *
     * @return true 开启
     */
    public boolean hasUrgentTrip() {
        // The feature checks from here down return false on missing settings without wiping or
        // redirecting.
        if (isNullSettingBean()) {
            return false;
        }
        return settingBean.getData().getBizSetting().isHasUrgentTrip();
    }

    /**
     * 是否开启旅游
     *
     * @return
     */
    public boolean isHasApplyFor() {
        if (isNullSettingBean()) {
            return false;
        }
        return settingBean.getData().getBizSetting().isHasApplyFor();
    }

    /**
     * 是否开启排期
     *
     * @return
     */
    public boolean isHasReserve() {
        if (isNullSettingBean()) {
            return false;
        }
        return settingBean.getData().getBizSetting().isHasReserve();

    }

    /**
     * 分享是否需要查看银行信息
     *
     * @return true 需要查看
     */
    public boolean isBankLook() {
        // Missing settings return false with no redirect.
        if (isNullSettingBean()) {
            return false;
        } else {
            String paymentType = settingBean.getData().getUser().getPaymentType();
            // Only payment types "6", "1" and "3" require showing bank details; "2", "4", any
            // other value, or null give false.
            if ("6".equals(paymentType) || "1".equals(paymentType) || "3".equals(paymentType)) {
                return true;
            }
        }
        return false;
    }

}
