/*
 * Uploads a face image for registration: livenessRegister Base64-encodes the image bytes, posts
 * them as authImgBase64Str to user/face/regist, and reports the raw String response to callBack
 * under REGISTER.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.Base64Utils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活体检测
 */

public class LivenessModel extends BaseModel {

    public static final int REGISTER = 1;

    public LivenessModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 上传人脸图片注册
     */
    public void livenessRegister(byte[] bestImg) {

        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            // Base64 turns the image bytes into text so they can sit inside the JSON string body.
            jsonObject.put("authImgBase64Str", Base64Utils.encode(bestImg));
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            // A body-building failure reports -1, not REGISTER.
            callBack.onFailureBack(-1);
            return;
        }

        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).setClass(String.class).id(REGISTER).url(BaseAPI.BASE_URL + "user/face/regist").content(jsonObject.toString()).build().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorText) {
                getError(e, errorText);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(String response, int id) {
                // The String body is not checked, so any response that reaches onResponse, even
                // one carrying a server error, counts as success.
                callBack.onSuccessBack(response, id);

            }
        });
    }
}
