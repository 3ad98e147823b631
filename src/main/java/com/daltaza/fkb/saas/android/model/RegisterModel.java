/*
 * Sends a registration request with a mobile number and a user name, and reports the outcome to
 * the HttpResultCallBack passed in. register builds the JSON body and stops early with a failure
 * if that step throws. Otherwise it posts the body to the register endpoint with the shared
 * headers. The reply is parsed as a plain BaseBean and routed to onSuccessBack or onFailureBack,
 * after getError or haveErrorMessage has looked at it.
 */
package com.daltaza.fkb.saas.android.model;

import android.app.Activity;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.URL;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 注册实现
 */

public class RegisterModel extends BaseModel {

    /**
     * Request id tagged on the register call, so a listener shared by several requests can tell
     * this result apart. Both the early JSON failure and the network callbacks report it.
     */
    public static final int ID_REGISTER = 1;


    public RegisterModel(final Activity activity, HttpResultCallBack resultCallBack) {
        super(activity, resultCallBack);
    }

    public void register(final String mobile, final String userName) {
        // Cleared if building the JSON body throws. The method then reports failure with
        // ID_REGISTER and sends nothing.
        boolean haveData = true;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("userName", userName);
        } catch (JSONException e) {
            haveData = false;
            MyLog.printStackTrace(e);
        }

        if (!haveData) {
            callBack.onFailureBack(ID_REGISTER);
            return;
        }

        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(ID_REGISTER)
                .url(BaseAPI.BASE_URL + URL.User.API_REGISTER_URL)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // A BaseBean carrying an error message is treated as a failure, and the
                        // same id is passed to onFailureBack.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });

    }
}
