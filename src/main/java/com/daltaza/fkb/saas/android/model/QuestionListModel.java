/*
 * Requests the level-two groups and question titles under one level-one id from the server. The
 * parsed QuesListBean goes to the HttpResultCallBack given at construction. getAllQues builds a
 * JSON body and posts it with the shared request headers. The anonymous SimpleCallBack then routes
 * the outcome: a transport error goes through getError to onFailureBack, and a parsed reply goes
 * to onSuccessBack only when haveErrorMessage finds no error in it.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.QuesListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP--问题列表
 */

public class QuestionListModel extends BaseModel {
    public QuestionListModel(Context mContext, HttpResultCallBack resultCallBack) {
        super(mContext, resultCallBack);
    }

    /**
     * The id is sent as levelOneId. No request id is set on the builder, so the id handed to the
     * callback comes from the request library, not from this method.
     */
    public void getAllQues(int PID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("levelOneId", PID);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.url(BaseAPI.BASE_URL + "example/faqLevel/listLevelTwoAndQuestionTitle")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(QuesListBean.class)
                .build()
                .execute(new SimpleCallBack<QuesListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(QuesListBean response, int id) {
                        // A reply that parsed but carries an error message still counts as a
                        // failure, so the caller gets onFailureBack instead of a bean to read.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }
}
