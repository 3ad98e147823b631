/*
 * Sends a password change for one user to the backend and reports the result through the
 * HttpResultCallBack held by BaseModel. The user id, the new password and the old password travel
 * together as one JSON body. Both failure paths and the success path are tagged with MODIFY_PW so
 * the listener can recognise this request.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取更改密码
 *
 */
public class ModifyPWModel extends BaseModel {

    /**
     * Request id echoed to the listener; a body that could not be built is also reported under
     * this id.
     */
    public static final int MODIFY_PW = 2;

    public ModifyPWModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }


    public void modifyPassword(int userId, String password, String oldPwd) {
        JSONObject jsonObject = new JSONObject();
        boolean isjson = true;
        try {
            jsonObject.put("id", userId);
            jsonObject.put("password", password);
            jsonObject.put("oldPwd", oldPwd);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isjson = false;
        }

        // Stops before any request is built, so a body that failed to build never reaches the
        // server and the listener still gets one failure call.
        if (!isjson) {
            callBack.onFailureBack(MODIFY_PW);
            return;
        }

        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(MODIFY_PW)
                .url(BaseAPI.BASE_URL + "user/modifyPassword")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String jOrArray) {
                        // getError runs before onFailureBack so the inherited error handling comes
                        // first. A reply flagged by haveErrorMessage also ends in onFailureBack.
                        getError(e, jOrArray);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });

    }


}
