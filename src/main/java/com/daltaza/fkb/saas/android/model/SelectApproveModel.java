/*
 * Posts caller-built JSON strings to three workflow endpoints: starting a flow, changing the
 * chosen application, and submitting a node approver selection. Each method sends its parameter
 * string unchanged as the body, with the shared headers, and asks for the reply as a raw String.
 * The reply goes to the HttpResultCallBack from the constructor. Transport errors pass through
 * getError to onFailureBack. A reply goes to onSuccessBack only when haveErrorMessage finds no
 * error in it. None of the methods sets a request id, so the id reported for all three comes from
 * the request library.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

/**
 * 选择审批人
 */
public class SelectApproveModel extends BaseModel {

    public SelectApproveModel(Context mContext, HttpResultCallBack resultCallBack) {
        super(mContext, resultCallBack);
    }

    /**
     * 提交数据
     */
    public void save(String parma) {
        // The body is not built or checked here, so the caller is responsible for its JSON format.
        // The raw String reply is forwarded unchanged for the caller to parse.
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "flow/pub/beginflow")
                .content(parma)
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // haveErrorMessage is given the raw reply text here, not a parsed bean.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 设置选择数据
     * 选择申请单
     */
    public void modifyChoose(String parma) {
        // Same flow as save, but it posts the caller's string to the chooseModify endpoint and
        // returns the reply text.
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.url(BaseAPI.BASE_URL + "dt/biztripinfo/chooseModify")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(parma)
                .setClass(String.class)
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }
    /**
     * 提交数据选择。
     */
    public void nodeApprove(String param) {
        // Sends the node approver selection. On success the caller gets the server's raw reply
        // text, and on failure only the request id.
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.url(BaseAPI.BASE_URL + "flow/pub/approveNodeSelection")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(param)
                .setClass(String.class)
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

}
