/*
 * Saves trip applications and fetches application templates, reporting results through the
 * inherited callBack with task IDs. save posts a JSON string built by the caller to
 * biztripinfo/save, and getApplyMode posts isRelation to one of two endpoints chosen by type. Both
 * send a reply flagged by haveErrorMessage to onFailureBack, except a save reply that still
 * carries an order number, which arrives as a success under SAVE_ORDER_NUM.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCreateModel extends BaseModel {

    /**
     * Result IDs for HttpResultCallBack; SAVE_ORDER_NUM is never used as a request ID here, only
     * put in place of the caller's ID by save.
     */
    public static final int GET_MODE = 100;
    public static final int SAVE = 104;
    public static final int SUBMIT = 105;
    public static final int SAVE_ORDER_NUM = 106;

    public ApplyCreateModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * param must already be the complete JSON body, since it is sent as is; the reply is parsed as
     * SubmitBean and reported under taskId.
     */
    public void save(String param, int taskId) {
        PostStringBuilder builder = (PostStringBuilder) ((PostStringBuilder) OkHttpUtils.postString().id(taskId)
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/save"))
                .headers(HeadHelper.getInstance().getRequestHeard());

        builder.setClass(SubmitBean.class)
                .content(param)
                .build().execute(new SimpleCallBack<SubmitBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String exceptionMsg) {
                getError(e, exceptionMsg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SubmitBean response, int id) {
                if (haveErrorMessage(response)) {
                    // A flagged reply that still holds data.orderNo counts as success under
                    // SAVE_ORDER_NUM, giving the caller the response with its order number; for
                    // example a flagged reply with an orderNo goes to onSuccessBack(response,
                    // 106), and one without goes to onFailureBack(taskId).
                    if (response != null && response.getData()!=null && response.getData().getOrderNo() != null) {
                        callBack.onSuccessBack(response, SAVE_ORDER_NUM);
                    }else {
                        callBack.onFailureBack(id);
                    }
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });

    }

    /**
     * type 4 selects generateProductiveTripInfo and any other value getApplyTemplate; only
     * isRelation is sent, and every outcome, including a body failure, reports under GET_MODE.
     */
    public void getApplyMode(String isRelation,int type) {
        boolean hasParam = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isRelation", isRelation);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            hasParam = false;
        }

        if (!hasParam) {
            callBack.onFailureBack(GET_MODE);
            return;
        }
        String  url=type==4?"dt/trip/generateProductiveTripInfo":"dt/dttemplate/getApplyTemplate";

        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());
        ((PostStringBuilder) builder.id(GET_MODE))
                .setClass(ApplyDetailBean.class)
                .url(BaseAPI.BASE_URL + url)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ApplyDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionMsg) {
                        getError(e, exceptionMsg);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyDetailBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

}
