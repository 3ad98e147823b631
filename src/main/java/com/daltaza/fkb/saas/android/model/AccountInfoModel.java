/*
 * Wraps five account requests: fetch account info, log out, change sex and email, bind an account
 * name to an id, and delete a user. Each call follows the same path. It fills a JSON body, reports
 * failure early if building that body threw, then sends an authenticated POST tagged with one of
 * the action constants. Every result or failure goes to the one HttpResultCallBack given at
 * construction. The constants 1 to 5 are distinct, and that is the only way a caller can tell
 * which action a callback belongs to.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.AccountInfo;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 账号信息
 */

public class AccountInfoModel extends BaseModel {

    //账号信息
    public static final int ACTION_ACCOUNT_INTO = 1;
    //注销
    public static final int ACTION_LOGOUT = 2;
    //更新信息
    public static final int ACTION_UPDATE = 3;
    //绑定帐号
    public static final int BIND_ACCOUNT = 4;
    //注销账号
    public static final int ACCOUNT_CANCELLATION = 5;


    /**
     * The callBack field used by every method below is inherited from BaseModel and is set by this
     * call.
     */
    public AccountInfoModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取额账号信息
     */
    public void getAccountInfo() {
        // The body stays an empty JSON object, which serialises to {}. Because nothing is put into
        // it, this method has no early-failure branch.
        String url = BaseAPI.BASE_URL + "user/myInfo/accountInfo";
        JSONObject requestBodyData = new JSONObject();

        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(AccountInfo.class)
                .id(ACTION_ACCOUNT_INTO)
                .url(url)
                .content(requestBodyData.toString())
                .build()
                .execute(new SimpleCallBack<AccountInfo>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(AccountInfo response, int id) {
                        // The condition is negated compared with the BaseBean methods below, but
                        // the outcome is the same: success only when haveErrorMessage is false.
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response, id);
                        else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /**
     * 注销
     */
    public void logout() {
        // The body holds only a pushId entry. The result is delivered under ACTION_LOGOUT (2).
        String url = BaseAPI.BASE_URL + "token/outLogin";
        JSONObject requestBodyData = new JSONObject();
        boolean isGeneralSuccessful = false;
        //生成通用参数
        try {
            requestBodyData.put("pushId", "");
            isGeneralSuccessful = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // Reached only when the put threw. The failure is reported under ACTION_LOGOUT and the
        // logout request is never sent.
        if (!isGeneralSuccessful) {
            callBack.onFailureBack(ACTION_LOGOUT);
            return;
        }

        PostStringBuilder builder = OkHttpUtils.postString();
        // The reply is requested as a plain String rather than a bean. Both haveErrorMessage and
        // onSuccessBack therefore receive the raw text.
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .id(ACTION_LOGOUT)
                .url(url)
                .content(requestBodyData.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response, id);
                        else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /**
     * One request carries both fields, so sex and email are changed together. The reply is handled
     * as a raw String under ACTION_UPDATE (3).
     */
    public void updateInfo(int sex, String email) {
        String url = BaseAPI.BASE_URL + "user/changeEmail";
        JSONObject requestBodyData = new JSONObject();
        boolean isGeneralSuccessful = false;
        //生成通用参数
        try {
            // If either put throws, the flag stays false and neither field is sent.
            requestBodyData.put("email", email);
            requestBodyData.put("sex", sex);
            isGeneralSuccessful = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isGeneralSuccessful) {
            callBack.onFailureBack(ACTION_UPDATE);
            return;
        }

        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .id(ACTION_UPDATE)
                .url(url)
                .content(requestBodyData.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response, id);
                        else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /**
     * 绑定账号
     */
    public void bindAccount(int accountId, String accountName) {
        // Sends the numeric account id as id and the name as oaAccount. The reply is parsed as
        // BaseBean under BIND_ACCOUNT (4).
        String url = BaseAPI.BASE_URL + "user/updateOaAccount";
        JSONObject requestBodyData = new JSONObject();
        boolean isGeneralSuccessful = false;
        //生成通用参数
        try {
            requestBodyData.put("id", accountId);
            requestBodyData.put("oaAccount", accountName);
            isGeneralSuccessful = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // If building the body fails, the failure is reported with the BIND_ACCOUNT constant,
        // because no request id exists yet.
        if (!isGeneralSuccessful) {
            callBack.onFailureBack(BIND_ACCOUNT);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(BIND_ACCOUNT)
                .url(url)
                .content(requestBodyData.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * 账号注销
     */
    public void accountCancellation(int id) {
        // Sends only the user id under key id. The parsed BaseBean, or the failure, is delivered
        // under ACCOUNT_CANCELLATION (5).
        String url = BaseAPI.BASE_URL + "user/deleteUser";
        JSONObject requestBodyData = new JSONObject();
        boolean isGeneralSuccessful = false;
        //生成通用参数
        try {
            // The parameter is named id, as is the callback argument in the anonymous class below.
            // Inside that class, id refers to the callback's own parameter, not to this user id.
            requestBodyData.put("id", id);
            isGeneralSuccessful = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isGeneralSuccessful) {
            callBack.onFailureBack(ACCOUNT_CANCELLATION);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(ACCOUNT_CANCELLATION)
                .url(url)
                .content(requestBodyData.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // As in bindAccount, success requires only that haveErrorMessage is false.
                        // The BaseBean is forwarded unchanged.
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(response, id);
                    }
                });
    }
}
