/*
 * Posts caller-built strings to three approval-flow endpoints: beginning a flow, choosing a
 * modification and selecting approval nodes. Each method sends its argument unchanged as the body,
 * with the shared headers, and reads the reply as a raw String. After haveErrorMessage checks the
 * reply, the inherited listener is told. No request id is set, so all three replies carry the
 * builder's default id and differ only by the order they arrive.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;

import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;

import okhttp3.Call;

public class SelectApproveModel extends BaseRemote {

    public SelectApproveModel(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }


    /**
     * parma must already be the body the endpoint expects; nothing here builds or checks it.
     */
    public void save(String parma) {

        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())

                .setClass(String.class)
                .url(BaseApi.baseUrl + "mobileReimb/flow/beginflow")
                .content(parma)
                .build().execute(new SimpleCallBack<String>() {

            @Override
            public void onError(Call call, Exception e, int id,String responseMessage) {
                getError(e,responseMessage);
                callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                // haveErrorMessage receives the raw response text here, not a parsed bean.
                if (!haveErrorMessage(response))
                    callBack.onSuccessBack(response,id);
                else
                    callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
            }
        });

    }


    /**
     * Same flow as save, but posted to the chooseModify endpoint.
     */
    public void modifyChoose(String parma) {
        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .url(BaseApi.baseUrl + "dt/biztripinfo/chooseModify")
                .content(parma)
                .build()
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(Call call, Exception e, int id,String responseMessage) {
                        getError(e,responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response,id);
                        else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });

    }

    /**
     * Same flow as save, but posted to the approve-node-selection endpoint.
     */
    public void nodeApprove(String para) {
        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .url(BaseApi.baseUrl + "flow/mobileReimb/approveNodeSelection")
               .content(para)
                .build()
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(Call call, Exception e, int id,String responseMessage) {
                        getError(e,responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response,id);
                        else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });

    }
}
