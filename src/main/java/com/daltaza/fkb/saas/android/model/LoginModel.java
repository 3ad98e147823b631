/*
 * Sends the login-screen requests: password, SMS and face login, the SMS code, the image code,
 * protocol agreement and user settings. Each method builds a JSON body, posts it with the shared
 * headers from HeadHelper, asks for the reply to be parsed into a bean class and tags the request
 * with an int id. Results reach the callBack held by BaseModel: onSuccessBack gets the bean and
 * the id, and onFailureBack gets the id when the body cannot be built, the call fails or
 * haveErrorMessage flags the reply. The three login calls all use LOGIN, so one handler serves
 * them. The settings call that takes a LoginInfoBean also drives the OnUserInfoEventListener,
 * which must be set beforehand to receive the token and the combined result.
 */
package com.daltaza.fkb.saas.android.model;

import android.app.Activity;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.Base64Utils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.SendCodeBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.URL;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册页面逻辑
 */

public class LoginModel extends BaseModel {
    /**
     * 用户登录*
     */
    public static final int LOGIN = 1;
    /**
     * 同意协议*
     */
    public static final int PROTOCOL_STATE = 2;
    /**
     * 短信验证码*
     */
    public static final int SEND_CODE = 3;
    /**
     * 用户系统配置新接口*
     */
    public static final int USER_CONFIG_NEW = 22;
    /**
     * 用户设置*
     */
    public static final int USER_SETTING = 40;
    /**
     * 获取图片验证码*
     */
    public static final int GET_IMAGE_CODE = 30;

    /**
     * Optional receiver for the token and settings produced by getSetting(LoginInfoBean, int);
     * while it is null those notifications are skipped and only callBack is told.
     */
    private OnUserInfoEventListener onUserInfoEventListener;
    /**
     * User id sent by getSetting(LoginInfoBean, int) when no LoginInfoBean is passed; it stays 0
     * until setLocalUserId is called.
     */
    private int localUserId;


    /**
     * The activity and the result callback go to BaseModel, which holds the callBack field that
     * every method here reports to.
     */
    public LoginModel(Activity mActivity, HttpResultCallBack callBack) {
        super(mActivity, callBack);
    }

    public void setOnUserInfoEventListener(OnUserInfoEventListener onUserInfoEventListener) {
        this.onUserInfoEventListener = onUserInfoEventListener;
    }

    public void setLocalUserId(int localUserId) {
        this.localUserId = localUserId;
    }

    /**
     * 登陆接口
     *
     * @param mobile    手机号
     * @param authInfo  密码
     * @param codeInput 图片验证码
     */
    public void login(final String mobile, final String authInfo, String codeInput) {
        // Cleared if building the body throws, so no request goes out with a partial body and the
        // caller gets onFailureBack(LOGIN) at once instead.
        boolean reqTag = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", authInfo);
            jsonObject.put("checkImgCode", codeInput);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqTag = false;
        }
        if (!reqTag) {
            callBack.onFailureBack(LOGIN);
            return;
        }
        // The reply is parsed into LoginInfoBean and tagged LOGIN, the same id that faceLoginAPI
        // and loginBySms use, so the caller cannot tell the three kinds of login apart by id.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(LoginInfoBean.class)
                .id(LOGIN)
                .url(BaseAPI.BASE_URL + URL.User.API_LOGIN_URL)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<LoginInfoBean>() {

                    // Transport failures are first handed to getError with the URL, then reported
                    // under the id the request was tagged with, here LOGIN.
                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    // A parsed reply can still carry a server error; haveErrorMessage decides, and
                    // only replies it lets through reach onSuccessBack.
                    public void onResponse(LoginInfoBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 更新用户协议状态
     */
    public void updateProtocolState() {
        boolean reqTag = true;
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is fixed at agreeProtocol 1, since the method takes no argument.
            jsonObject.put("agreeProtocol", 1);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqTag = false;
        }
        if (!reqTag) {
            callBack.onFailureBack(PROTOCOL_STATE);
            return;
        }
        // Parsed only as BaseBean, so a success carries nothing beyond the BaseBean fields; both
        // outcomes come back under PROTOCOL_STATE.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(BaseBean.class)
                .id(PROTOCOL_STATE)
                .url(BaseAPI.BASE_URL + "user/updateProtocolState")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {

                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(BaseBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 人脸识别登录接口
     *
     * @param userId    用户id
     * @param faceBytes 人脸图片
     * @param envBytes  环境图片
     */
    public void faceLoginAPI(int userId, byte[] faceBytes, byte[] envBytes) {
        boolean reqTag = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            // Both images are Base64-encoded into JSON strings, which makes the body about a third
            // larger than the raw bytes; for example, a 300 KB face image becomes about 400 KB of
            // text.
            jsonObject.put("baseImgBase64Str", Base64Utils.encode(faceBytes));
            jsonObject.put("envImgBase64Str", Base64Utils.encode(envBytes));
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqTag = false;
        }
        if (!reqTag) {
            callBack.onFailureBack(LOGIN);
            return;
        }
        // Uses the same LOGIN id and LoginInfoBean as password login, so the caller handles a
        // successful face check like any other login.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(LoginInfoBean.class)
                .id(LOGIN)
                .url(BaseAPI.BASE_URL + "user/face/auth/v2")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<LoginInfoBean>() {

                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(LoginInfoBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 获取短信验证码
     *
     * @param tel 手机号
     */
    public void sendCode(String tel, String verifyCode) {
        boolean reqTag = true;
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the phone number together with the image code under checkImgCode, the same
            // field name that login and loginBySms use.
            jsonObject.put("mobile", tel);
            jsonObject.put("checkImgCode", verifyCode);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqTag = false;
        }
        if (!reqTag) {
            callBack.onFailureBack(SEND_CODE);
            return;
        }
        // The reply is parsed into SendCodeBean and reported under SEND_CODE, separate from the
        // LOGIN id that the login calls use.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(SendCodeBean.class)
                .id(SEND_CODE)
                .url(BaseAPI.BASE_URL + URL.User.API_GET_SMS_CODE_URL)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<SendCodeBean>() {

                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(SendCodeBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 短信登录接口
     *
     * @param tel       手机号
     * @param checkCode 验证码码
     * @param codeInput 图片验证码
     */
    public void loginBySms(final String tel, String codeInput, String checkCode) {
        boolean reqTag = true;
        JSONObject jsonObject = new JSONObject();
        try {
            // Callers pass the image code second and the SMS code third, and these go into
            // checkImgCode and checkCode in that order.
            jsonObject.put("mobile", tel);
            jsonObject.put("checkImgCode", codeInput);
            jsonObject.put("checkCode", checkCode);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqTag = false;
        }
        if (!reqTag) {
            callBack.onFailureBack(LOGIN);
            return;
        }
        // Parsed into LoginInfoBean under LOGIN, so the result follows the same path as password
        // and face login.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(LoginInfoBean.class)
                .id(LOGIN)
                .url(BaseAPI.BASE_URL + URL.User.API_SMS_LOGIN_URL)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<LoginInfoBean>() {

                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(LoginInfoBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 获取系统配置信息新
     */
    public void getSetting(String userId) {
        // Takes the user id already as a string and always reports under USER_CONFIG_NEW, while
        // the overload below lets the caller choose the id.
        boolean reqTag = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqTag = false;
        }
        if (!reqTag) {
            callBack.onFailureBack(USER_CONFIG_NEW);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(UserSettingBean.class)
                .id(USER_CONFIG_NEW)
                .url(BaseAPI.BASE_URL + "user/config/v2")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<UserSettingBean>() {

                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(UserSettingBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 获取系统配置信息新 & 跟新Token
     */
    public void getSetting(final LoginInfoBean loginInfoBean, int ID_USER_NEW) {
        boolean reqFlag = true;
        // uId comes from the login reply when one is given and from localUserId otherwise; for
        // example, getSetting(null, 22) after setLocalUserId(7) sends userId "7".
        int uId;
        JSONObject jsonObject = new JSONObject();
        try {
            if (loginInfoBean != null) {
                String token = loginInfoBean.getData().getToken();
                if (onUserInfoEventListener != null) {
                    // The listener gets the new token before the settings request is sent, so
                    // whatever it stores is already in place when getRequestHeard is read below.
                    onUserInfoEventListener.updateToken(token);
                }
                uId = loginInfoBean.getData().getUserId();
            } else {
                uId = localUserId;
            }
            // Sent as a string even though uId is an int, the same form that the other getSetting
            // overload sends.
            jsonObject.put("userId", String.valueOf(uId));
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqFlag = false;
        }
        if (!reqFlag) {
            // The caller's id is used here, not USER_CONFIG_NEW, so every outcome of this call
            // arrives under one id.
            callBack.onFailureBack(ID_USER_NEW);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(UserSettingBean.class)
                .url(BaseAPI.BASE_URL + "user/config/v2").id(ID_USER_NEW)
                .content(jsonObject.toString())
                .build().execute(new SimpleCallBack<UserSettingBean>() {

            public void onError(Call call, Exception e, int id, String urlStr) {
                getError(e, urlStr);
                callBack.onFailureBack(id);
            }

            public void onResponse(UserSettingBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    // Runs only on success and before callBack is told; the listener receives the
                    // original login bean, which is null when the method was called with null,
                    // along with the settings.
                    if (onUserInfoEventListener != null) {
                        onUserInfoEventListener.onUserEvent(loginInfoBean, response);
                    }
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 发送图片验证码
     *
     * @param phoneNum        手机号码
     * @param isShowToastFlag 是否显示提示语,true显示，false不显示
     */
    public void getImageCodeByPhone(String phoneNum, final boolean isShowToastFlag) {
        boolean reqFlag = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phoneNum);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqFlag = false;
        }
        if (!reqFlag) {
            callBack.onFailureBack(GET_IMAGE_CODE);
            return;
        }
        // The reply is kept as a raw String rather than a bean, and isShowToastFlag is passed on
        // to haveErrorMessage.
        OkHttpUtils.postString().id(GET_IMAGE_CODE).headers(HeadHelper.getInstance().getRequestHeard()).url(BaseAPI.BASE_URL + "user/validcodeimg").content(jsonObject.toString())
                .setClass(String.class)
                .build()
                .execute(new SimpleCallBack<String>() {

                    // Transport errors skip getError and go straight to onFailureBack; both
                    // callbacks report the GET_IMAGE_CODE constant, which equals the id the
                    // request was tagged with.
                    public void onError(Call call, Exception e, int id, String urlStr) {
                        callBack.onFailureBack(GET_IMAGE_CODE);
                    }

                    public void onResponse(String response, int id) {
                        if (haveErrorMessage(response, isShowToastFlag)) {
                            callBack.onFailureBack(GET_IMAGE_CODE);
                        } else {
                            callBack.onSuccessBack(response, GET_IMAGE_CODE);
                        }
                    }
                });
    }


    /**
     * updateToken receives the token from a login reply, and onUserEvent receives that reply once
     * the matching settings arrive; in this class both are called only from
     * getSetting(LoginInfoBean, int).
     */
    public interface OnUserInfoEventListener {
        public void updateToken(String token);

        public void onUserEvent(LoginInfoBean bean, UserSettingBean settingBean);
    }

}
