/*
 * Posts a user's star rating, comment text and photo paths to the appraisal endpoint. The result
 * is reported through the constructor's callback under SUBMIT_ID. A transport error and a reply
 * carrying an error message both count as failure, and only a clean reply reaches onSuccessBack
 * with the parsed CallBackBean.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc    评价模块
 */
public class EstimateModel extends BaseModel {


    public static final int SUBMIT_ID=1;
    public EstimateModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * picPaths goes under photoUrl as a single string, as passed. starScore is sent without a
     * range check, so any limit lies with the caller or the server.
     */
    public void SUBMIT(int starScore, String commentStr, String picPaths) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("star", starScore);
            jsonObject.put("userContent",commentStr);
            jsonObject.put("photoUrl",picPaths);
        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out with the keys added
            // before it.
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString()
                .id(SUBMIT_ID)
                .url(BaseAPI.BASE_URL+"example/appraise/addAppraise")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(CallBackBean.class)
                .build()
                .execute(new SimpleCallBack<CallBackBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String result) {
                        // getError receives the exception and raw body before the listener is
                        // told, so it always runs first.
                        getError(e,result);
                        callBack.onFailureBack(id);
                    }
                    @Override
                    public void onResponse(CallBackBean response, int id) {
                        if(haveErrorMessage(response)){
                            callBack.onFailureBack(id);
                        }else {
                            callBack.onSuccessBack(response,id);
                        }
                    }
                });
    }
}
