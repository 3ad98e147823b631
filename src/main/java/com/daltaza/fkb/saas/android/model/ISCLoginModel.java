/*
 * Handles the ISC account requests: fetching the organization list, logging in with mobile,
 * password and company code, loading user settings, and binding. Each method builds a JSON body,
 * posts it to BaseAPI.BASE_URL plus an endpoint with headers from HeadHelper, and reports to the
 * shared callBack under a request id. A successful iscLogin is not reported by itself; it chains
 * into getSetting, so the caller sees the login succeed as a GET_USER_CONFIG success. getSetting
 * saves the token, login info and settings in UserManager and fires EventBusUtils.upDate before it
 * calls back.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ISCCompanyBean;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ISCLoginModel extends BaseModel {

    /**
     * Request ids are passed to .id() and come back as the id argument of callBack, so a listener
     * can tell the responses apart; the shifts give 1, 16, 256 and 4096, and ISC_UNBINDING also
     * equals 1.
     */
    public static final int GET_COMPANY_LIST = 1;
    public static final int ISC_LOGIN = 1 << 4;
    public static final int GET_USER_CONFIG = 1 << 8;
    public static final int ISC_BINDING = 1 << 12;
    public static final int ISC_UNBINDING = 1;

    /**
     * The callBack given here is the one every request in this class reports to, on both success
     * and failure.
     */
    public ISCLoginModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);

    }


    /**
     * 获取ISC机构列表
     */
    public void getISCCompanyList() {
        // The body is the empty object "{}", and setClass makes the response arrive parsed as an
        // ISCCompanyBean.
        OkHttpUtils
                .postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_COMPANY_LIST)
                .setClass(ISCCompanyBean.class)
                .url(BaseAPI.BASE_URL + "user/organ/getIscOrgList")
                .content("{}").build().execute(new SimpleCallBack<ISCCompanyBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorText) {
                // A network failure passes only the id on; this method does not call getError as
                // the others here do.
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ISCCompanyBean response, int id) {
                // A response that parsed can still carry a server error; haveErrorMessage catches
                // that case, and the return keeps onSuccessBack from firing as well.
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                    return;
                }
                callBack.onSuccessBack(response, id);
            }
        });
    }

    /**
     * ISC登录，成功后获取用户设置
     */
    public void iscLogin(final Context mContext, String username, String sck, String ENTERPRISEID) {
        // The body maps username to "mobile", sck to "password" and ENTERPRISEID to "iscCompCode".
        JSONObject jsonObject = new JSONObject();
        boolean jsonRight = true;
        try {
            jsonObject.put("mobile", username);
            jsonObject.put("password", sck);
            jsonObject.put("iscCompCode", ENTERPRISEID);
        } catch (JSONException e) {
            jsonRight = false;
            MyLog.printStackTrace(e);
        }
        // If the body could not be built, the failure is reported under ISC_LOGIN and no request
        // is sent.
        if (!jsonRight) {
            callBack.onFailureBack(ISC_LOGIN);
            return;
        }
        // mContext is final so that the anonymous callback can hand it on to getSetting.
        OkHttpUtils.postString()
                .id(ISC_LOGIN)
                .url(BaseAPI.BASE_URL + "user/iscToken")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(LoginInfoBean.class)
                .build()
                .execute(new SimpleCallBack<LoginInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorText) {
                        getError(e, errorText);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(LoginInfoBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }

                        // On success the login response goes to getSetting instead of to callBack;
                        // getSetting stores its token and user id, and the caller hears back under
                        // GET_USER_CONFIG.
                        getSetting(mContext, response);
                    }
                });
    }

    /**
     * 根据UserID获取用户设置
     */
    public void getSetting(final Context mContext, final LoginInfoBean mLoginInfo) {
        // With a non-null mLoginInfo the user id comes from the login response; with null it is
        // read from UserManager, which lets an already logged-in user reload settings.
        JSONObject jsonObject = new JSONObject();
        boolean agree = true;
        try {
            int userId;
            if (null != mLoginInfo) {
                String token = mLoginInfo.getData().getToken();
                // The token is written to UserManager here, before the settings request is built,
                // and written again at the success step below.
                UserManager.getInstance(mContext).setToken(token);
                userId = mLoginInfo.getData().getUserId();
            } else {
                userId = UserManager.getInstance(mContext).getUserId();
            }
            // The user id is sent as a string, so 42 becomes "userId":"42".
            jsonObject.put("userId", String.valueOf(userId));
        } catch (JSONException e) {
            agree = false;
            MyLog.printStackTrace(e);
        }

        if (!agree) {
            // This failure always uses GET_USER_CONFIG, even when getSetting was reached from
            // iscLogin.
            callBack.onFailureBack(GET_USER_CONFIG);
            return;
        }

        OkHttpUtils.postString().id(GET_USER_CONFIG)
                .url(BaseAPI.BASE_URL + "user/config/v2")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(UserSettingBean.class)
                .build()
                .execute(new SimpleCallBack<UserSettingBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorText) {
                        getError(e, errorText);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(UserSettingBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        // Token, login info and settings are all stored before
                        // EventBusUtils.upDate and onSuccessBack, so whatever those notify can
                        // already read the new values from UserManager.
                        UserManager manager = UserManager.getInstance(mContext);
                        // When getSetting was called with null, only the settings are replaced,
                        // and the stored token and login info stay as they were.
                        if (null != mLoginInfo) {
                            manager.setToken(mLoginInfo.getData().getToken());
                        }
                        if (null != mLoginInfo) {
                            manager.setLoginInfo(mLoginInfo);
                        }
                        manager.setUserSetting(response);
                        EventBusUtils.upDate();
                        callBack.onSuccessBack(response, id);

                    }
                });
    }

    /**
     * @param mobile       手机号
     * @param password     密码
     * @param iscCompCode  公司编码
     * @param isBindingIsc 是否绑定
     * @param taskId       请求标识
     */
    public void bindingISC(String mobile, String password, String iscCompCode, String isBindingIsc, int taskId) {

        // The body carries the credentials plus the caller's isBindingIsc string; taskId becomes
        // the request id on every path, so the caller decides which id comes back.
        JSONObject jsonObject = new JSONObject();
        boolean agree = true;
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", password);
            jsonObject.put("iscCompCode", iscCompCode);
            jsonObject.put("isBindingIsc", isBindingIsc);
        } catch (JSONException e) {
            agree = false;
            MyLog.printStackTrace(e);
        }

        if (!agree) {
            callBack.onFailureBack(taskId);
            return;
        }
        OkHttpUtils.postString().id(taskId)
                .url(BaseAPI.BASE_URL + "user/iscBinding")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(BaseBean.class)
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorText) {
                        getError(e, errorText);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int id) {
                        if (haveErrorMessage(baseBean)) {
                            callBack.onFailureBack(id);
                            return;
                        }

                        callBack.onSuccessBack(baseBean, id);
                    }
                });

    }

}
