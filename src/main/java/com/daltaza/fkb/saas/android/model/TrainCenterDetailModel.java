/*
 * Posts training requests to the backend and hands each outcome to the callback given at
 * construction. It covers three requests: fetching a training's detail, a join request carrying a
 * selection flag, and generating trip info for a training. Each method builds a JSON body keyed by
 * trainNo, attaches the shared request headers and posts it under BaseAPI.BASE_URL. A parsed bean
 * then goes to onSuccessBack, or onFailureBack receives the request id when the transport fails or
 * haveErrorMessage flags the result. Results arrive asynchronously in the callbacks, never as
 * return values.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.TrainingDetailBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训详情
 */
public class TrainCenterDetailModel extends BaseModel {
    /**
     * Request ids echoed back to the callback; Detail also selects the list-detail path in
     * getDetail, and JOIN is shared by joinTraning and createApply.
     */
    public static final int Detail = 0x01;
    public static final int JOIN = 0x02;
    private HttpResultFailResult httpFailCallBack;


    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        this.httpFailCallBack = httpResultFailResult;
    }

    public TrainCenterDetailModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }


    /**
     * Any type other than Detail selects the invite-detail path; both paths are sent with id
     * Detail, so the callback sees Detail either way.
     */
    public void getDetail(String orderNo, final int type) {
        JSONObject object = new JSONObject();
        // A JSONException is only logged here, and the request is still sent with whatever the
        // body holds.
        try {
            object.put("trainNo", orderNo);

        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        String path = null;
        if (type == Detail) {
            path = "dt/biztraininfo/trainingListDetail";
        } else {
            path = "dt/biztraininfo/trainingInviteDetail";
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(Detail).setClass(TrainingDetailBean.class)
                .url(BaseAPI.BASE_URL + path)
                .content(object.toString())
                .build()
                .execute(new SimpleCallBack<TrainingDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        // A transport error and a flagged response both end in onFailureBack with
                        // the same id, so the id alone does not tell the caller which one
                        // happened.
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override public void onResponse(TrainingDetailBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    public void joinTraning(String orderNo, boolean isSelect) {
        JSONObject object = new JSONObject();
        try {
            object.put("trainNo", orderNo);
            // checkStatus is 1 when isSelect is true and 0 otherwise.
            object.put("checkStatus", isSelect? 1: 0);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(JOIN).setClass(ApplyDetailBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztraininfo/join")
                .content(object.toString())
                .build()
                .execute(new SimpleCallBack<ApplyDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override public void onResponse(ApplyDetailBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }



    public void createApply(String orderNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("trainNo", orderNo);
        } catch(JSONException e) {
            MyLog.printStackTrace(e);
        }
        // The body is taken as a raw String and converted to ApplyDetailBean only after
        // haveErrorMessage passes, so the caller receives the same bean type as from joinTraning,
        // also under JOIN.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(JOIN).setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/biztraininfo/generateTripInfo")
                .content(object.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override public void onResponse(String response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            ApplyDetailBean applyBean = JsonUtils.jsonToObject(response, ApplyDetailBean.class);
                            callBack.onSuccessBack(applyBean, id);
                        }
                    }
                });
    }

}
