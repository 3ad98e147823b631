/*
 * Checks a user's password by posting it with the user id to user/checkUserPwd and reporting the
 * result to the shared callback under CONFIRM_PW.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindTelModel extends BaseModel {
    public static final int CONFIRM_PW = 1;

    public BindTelModel(Context context, HttpResultCallBack callBack) {
        super(context, callBack);
    }

    /**
     * The body is {"password": content, "id": userId}; a failure to build it reports CONFIRM_PW
     * without sending anything.
     */
    public void confirmPW(String content, int userId) {
        boolean b = true;
        JSONObject object = new JSONObject();
        try {
            object.put("password",content);
            object.put("id",userId);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            b = false;
        }
        if (b) {
            // The reply is kept as a raw String, so haveErrorMessage parses its statusCode itself,
            // and a body that is not JSON counts as a failure with no toast.
            OkHttpUtils.postString()
                    .headers(HeadHelper.getInstance().getRequestHeard())
                    .setClass(String.class)
                    .id(CONFIRM_PW)
                    .url(BaseAPI.BASE_URL + "user/checkUserPwd")
                    .content(object.toString()).build()
                    .execute(new SimpleCallBack<String>() {
                @Override
                public void onError(Call call, Exception e, int id,String message) {
                    BindTelModel.this.getError(e,message);
                    callBack.onFailureBack(id);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (haveErrorMessage(response)) {
                        callBack.onFailureBack(id);
                    } else {
                        // On success the listener receives the raw JSON string rather than a
                        // parsed bean.
                        callBack.onSuccessBack(response, id);
                    }
                }
            });
        } else {
            callBack.onFailureBack(CONFIRM_PW);
        }
    }
}
