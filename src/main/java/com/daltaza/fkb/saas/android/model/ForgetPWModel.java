/*
 * Runs a password reset in two calls. getCode asks the server to send a verification code to a
 * mobile number, and submit sends the mobile, new password and that code. Both methods pick their
 * endpoint from pageType the same way: 1 selects the "user/security" endpoint, and any other value
 * selects the other one. Results go through callBack with GET_CODE (1) or SUBMIT (2).
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.SendCodeBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:忘记密码
 */

public class ForgetPWModel extends BaseModel {

    public static final int GET_CODE = 1;
    public static final int SUBMIT = 2;

    public ForgetPWModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    //获取验证码
    public void getCode(String mobile, int pageType) {
        JSONObject obj = new JSONObject();
        boolean flag = false;
        try {
            obj.put("mobile", mobile);
            flag = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!flag) {
            callBack.onFailureBack(GET_CODE);
            return;
        }
        // For example, pageType 1 posts to user/security/resetPasswordMessage, while 0 or 2 posts
        // to user/sendResetPwdMessage.
        String url = BaseAPI.BASE_URL + (pageType == 1 ? "user/security/resetPasswordMessage" : "user/sendResetPwdMessage");
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SendCodeBean.class)
                .id(GET_CODE)
                .url(url)
                .content(obj.toString())
                .build().execute(new SimpleCallBack<SendCodeBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SendCodeBean response, int id) {
                // The single-argument haveErrorMessage decides failure for the code request.
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    //提交参数
    public void submit(String phone, String password, String verifyCode, int pageType) {
        JSONObject obj = new JSONObject();
        boolean flag = false;
        try {
            obj.put("mobile", phone);
            obj.put("newPassword", password);
            // The verification code is sent under the key "vrCode".
            obj.put("vrCode", verifyCode);
            flag = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!flag) {
            callBack.onFailureBack(SUBMIT);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(SUBMIT)
                .url(BaseAPI.BASE_URL + (pageType == 1 ? "user/security/resetPassword" : "user/resetUSCUserPwd"))
                .content(obj.toString())
                .build().execute(new SimpleCallBack<BaseBean>() {

            // Unlike getCode, this error path skips getError and goes straight to the failure
            // callback with id 2.
            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Uses the haveErrorMessage overload with true, where getCode uses the
                // single-argument form.
                if (haveErrorMessage(response, true))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }
}
