/*
 * Sends the approval-flow requests for a single document: two ways to load its detail and two
 * decisions, agree and refuse. Each one is a JSON string POST with the shared request headers,
 * tagged with one of the constants below. Both callbacks report through the HttpResultCallBack
 * held by BaseModel. onError, and any response for which haveErrorMessage is true, go to
 * onFailureBack; everything else goes to onSuccessBack with the parsed bean. Nothing is kept
 * between calls, so the methods may be called in any order, and callers tell the results apart
 * only by the id they receive.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveDidiDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveResultBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批详情
 */

public class ApproveDetailModel extends BaseModel {

    /**
     * These are the request ids passed back to the callback. getDetail and getDidiDetail both use
     * DETAIL, so their results can be told apart only by the bean type, not by the id.
     */
    public static final int DETAIL = 1;
    public static final int APPROVE = 2;
    public static final int APPROVE_NO = 3;//不同意

    public ApproveDetailModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取详情
     */
    public void getDetail(String param) {
        // param is sent as the body exactly as given, so the caller must build the JSON; the
        // response is parsed into ApproveDetailBean.
        OkHttpUtils.postString().id(DETAIL)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "flow/pub/getflowdetail")
                .content(param)
                .setClass(ApproveDetailBean.class)
                .build()
                .execute(new SimpleCallBack<ApproveDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApproveDetailBean response, int id) {
                        // A response that parsed but is flagged by haveErrorMessage is handled
                        // like a transport error, so onSuccessBack only receives beans that passed
                        // that check.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        }else callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * 获取滴滴详情
     */
    public void getDidiDetail(String param) {
        // Posts to the same flow/pub/getflowdetail endpoint as getDetail and shares its DETAIL id;
        // the only difference is that the body is parsed into ApproveDidiDetailBean.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(DETAIL)
                .setClass(ApproveDidiDetailBean.class)
                .url(BaseAPI.BASE_URL + "flow/pub/getflowdetail")
                .content(param)
                .build()
                .execute(new SimpleCallBack<ApproveDidiDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApproveDidiDetailBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        }else callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * 审批-同意
     */
    public void approveYes(long id, String message, String proJson) {
        // isSuccess stays 0 only if a put throws. In that case no request is sent and the failure
        // is reported at once with APPROVE, so the caller still gets a callback.
        int isSuccess = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("msg", message);
            // proJson is put as a String value, so it is embedded in the body as an escaped string
            // rather than as a nested JSON object.
            json.put("bussJson", proJson);
            isSuccess = 1;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (isSuccess == 0) {
            callBack.onFailureBack(APPROVE);
        } else {
            // The agree result is parsed into ApproveResultBean, while a refusal result is parsed
            // into ApproveBean.
            OkHttpUtils.postString().id(APPROVE)
                    .headers(HeadHelper.getInstance().getRequestHeard())
                    .setClass(ApproveResultBean.class)
                    .url(BaseAPI.BASE_URL + "flow/pub/approve")
                    .content(json.toString())
                    .build()
                    .execute(new SimpleCallBack<ApproveResultBean>() {
                        @Override
                        public void onError(Call call, Exception e, int i, String errorMessage) {
                            getError(e, errorMessage);
                            callBack.onFailureBack(i);
                        }

                        @Override
                        public void onResponse(ApproveResultBean response, int i) {
                                if (haveErrorMessage(response)) {
                                    callBack.onFailureBack(i);
                                }else callBack.onSuccessBack(response, i);
                        }
                    });
        }
    }

    /**
     * 审批-不同意
     */
    public void approveNO(long id, String message) {
        // Uses the same guard as approveYes, but the body carries only id and msg, with no
        // business payload.
        int isSuccess = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("msg", message);
            isSuccess = 1;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (isSuccess == 0) {
            callBack.onFailureBack(APPROVE_NO);
        } else {
            // Posted to flow/pub/refuse under APPROVE_NO, so the caller can tell a refusal result
            // from an agree result by its id.
            OkHttpUtils.postString()
                    .headers(HeadHelper.getInstance().getRequestHeard())
                    .id(APPROVE_NO)
                    .setClass(ApproveBean.class)
                    .url(BaseAPI.BASE_URL + "flow/pub/refuse")
                    .content(json.toString())
                    .build()
                    .execute(new SimpleCallBack<ApproveBean>() {
                        @Override
                        public void onError(Call call, Exception e, int i, String errorMessage) {
                            getError(e, errorMessage);
                            callBack.onFailureBack(i);
                        }

                        @Override
                        public void onResponse(ApproveBean response, int i) {
                                if (haveErrorMessage(response)) {
                                    callBack.onFailureBack(i);
                                }else callBack.onSuccessBack(response, i);
                        }
                    });
        }
    }
}
