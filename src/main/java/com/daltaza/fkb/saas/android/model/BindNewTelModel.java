/*
 * Drives a two-step phone change: sendCode asks for a verification code for the new number, then
 * changeMobile submits the number with that code. Both post JSON with the shared headers, parse
 * the reply as RegisterBean and report to the shared callback under CODE or CHANGE_MOBILE.
 * getError toasts transport errors, and haveErrorMessage screens replies, which may start the
 * re-login flow. The class keeps no state between the two calls, so the caller must hold the
 * number and code.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.RegisterBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindNewTelModel extends BaseModel {
    /**
     * Ids echoed as the callbacks' id argument; a body-build failure reports the same id, so
     * listeners see one id per step whatever the cause.
     */
    public static final int CODE = 1;
    public static final int CHANGE_MOBILE = 2;

    public BindNewTelModel(Context context, HttpResultCallBack callBack) {
        super(context, callBack);
    }

    /**
     * Sends {"mobile": tel}; if building the body throws, onFailureBack(CODE) runs at once without
     * a request.
     */
    public void sendCode(String tel) {
        boolean b = true;
        JSONObject object = new JSONObject();
        try {
            object.put("mobile",tel);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            b = false;
        }
        if (b) {
            OkHttpUtils.postString()
                    .headers(HeadHelper.getInstance().getRequestHeard())
                    .setClass(RegisterBean.class)
                    .id(CODE)
                    .url(BaseAPI.BASE_URL + "user/sendChangeMobileMessage")
                    .content(object.toString()).build()
                    .execute(new SimpleCallBack<RegisterBean>() {
                @Override
                public void onError(Call call, Exception e, int id,String s) {
                    BindNewTelModel.this.getError(e,s);
                    callBack.onFailureBack(id);
                }

                @Override
                public void onResponse(RegisterBean response, int id) {
                    // For status 90001 or 90003, haveErrorMessage finishes an Activity context and
                    // opens login before this failure callback runs.
                    if (haveErrorMessage(response)) {
                        callBack.onFailureBack(id);
                    } else {
                        callBack.onSuccessBack(response, id);
                    }
                }
            });
        } else {
            callBack.onFailureBack(CODE);
        }
    }

    /**
     * Pairs the new number with the code received after sendCode, sent as mobile and vrCode; a
     * build failure reports CHANGE_MOBILE without a request.
     */
    public void changeMobile(String newMobile, String vrCode) {
        boolean b = true;
        JSONObject object = new JSONObject();
        try {
            object.put("mobile",newMobile);
            object.put("vrCode",vrCode);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            b = false;
        }
        if (b) {
            OkHttpUtils.postString()
                    .headers(HeadHelper.getInstance().getRequestHeard())
                    .setClass(RegisterBean.class)
                    .id(CHANGE_MOBILE)
                    .url(BaseAPI.BASE_URL + "user/changeMobile")
                    .content(object.toString()).build()
                    .execute(new SimpleCallBack<RegisterBean>() {
                @Override
                public void onError(Call call, Exception e, int id,String s) {
                    BindNewTelModel.this.getError(e,s);
                    callBack.onFailureBack(id);
                }

                @Override
                public void onResponse(RegisterBean response, int id) {
                    if (haveErrorMessage(response)) {
                        callBack.onFailureBack(id);
                    } else {
                        callBack.onSuccessBack(response, id);
                    }
                }
            });
        } else {
            callBack.onFailureBack(CHANGE_MOBILE);
        }
    }
}
