/*
 * Supports a two-step identity check. getCheckCode fetches a verification code with an empty JSON
 * body, and validate posts that code with the login password. validate maps the server's status
 * code to a callback id. The four rejection statuses arrive through onSuccessBack with a negative
 * id and the server's message string, and status 200 arrives with the whole BaseBean and
 * CHECK_CODE_AND_PWD. Any other status is a failure. Callers must switch on the id to know whether
 * the payload is a String or a bean.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.StringBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 身份验证MODEL，获取验证码
 */

public class ForgetGraphicModel extends BaseModel {

    /**
     * Request ids, 100 for fetching the code and 110 for validation.
     */
    public static final int GET_CHECK_CODE = 100;
    public static final int CHECK_CODE_AND_PWD = 110;

    /**
     * These negative values are compared with the reply's statusCode and passed on unchanged as
     * callback ids. They never collide with the positive request ids above.
     */
    public static final int PWD_MAXIMUM_ATTEMPTS = -200;
    public static final int PWD_ERROR = -201;
    public static final int CODE_MAXIMUM_ATTEMPTS = -100;
    public static final int CODE_ERROR = -101;

    public ForgetGraphicModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public void getCheckCode() {
        PostStringBuilder builder1 = OkHttpUtils.postString();
        builder1.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(StringBean.class)
                .id(GET_CHECK_CODE)
                .url(BaseAPI.BASE_URL + "user/gesture/getCapture")
                .content("{}")
                .build().execute(new SimpleCallBack<StringBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(StringBean response, int id) {
                callBack.onSuccessBack(response, id);
            }

        });
    }

    //校验验证码和登录密码
    public void validate(String checkCode, String pwd) {
        JSONObject obj = new JSONObject();
        boolean flag = false;
        try {
            // The code is sent under the key "captureCode" and the password in plain form as
            // given.
            obj.put("captureCode", checkCode);
            obj.put("password", pwd);
            flag = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!flag) {
            callBack.onFailureBack(CHECK_CODE_AND_PWD);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(CHECK_CODE_AND_PWD)
                .url(BaseAPI.BASE_URL + "user/gesture/validatePsd")
                .content(obj.toString())
                .build().execute(new SimpleCallBack<BaseBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {

                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                int statusCode = response.getStatusCode();
                String msg = response.getMsg();
                // For example, statusCode -201 gives onSuccessBack(msg, -201) with the message
                // text, and 200 gives onSuccessBack(response, 110) with the bean.
                switch (statusCode) {
                    case PWD_MAXIMUM_ATTEMPTS:
                        callBack.onSuccessBack(msg, PWD_MAXIMUM_ATTEMPTS);
                        break;
                    case PWD_ERROR:
                        callBack.onSuccessBack(msg, PWD_ERROR);
                        break;
                    case CODE_MAXIMUM_ATTEMPTS:
                        callBack.onSuccessBack(msg, CODE_MAXIMUM_ATTEMPTS);
                        break;
                    case CODE_ERROR:
                        callBack.onSuccessBack(msg, CODE_ERROR);
                        break;
                    case 200:
                        callBack.onSuccessBack(response, CHECK_CODE_AND_PWD);
                        break;
                    // Any other status, such as 500, goes to onFailureBack with id, which is 110
                    // for this request.
                    default:
                        callBack.onFailureBack(id);
                }
            }
        });
    }
}
