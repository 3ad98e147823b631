/*
 * Deletes one cost entry by id with a POST and parses the reply as the base envelope. Success or
 * an error code goes to the HttpResultListener taken by the only constructor.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费用详情
 */

public class CostBillRemote extends BaseRemote {
    public CostBillRemote(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }

    public void delCost(final String id) {
        // If building the body fails, nothing is sent and the listener gets id -1 with ERROR_DATA.
        boolean isSuccess = true;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("id", id);
        } catch (JSONException e) {
            isSuccess = false;
            MyLog.printStackTrace(e);
        }
        if (!isSuccess) {//构建json失败
            callBack.onFailureBack(-1, NetWorkErrorCode.ERROR_DATA);
            return;
        }
        // No request id is set here, unlike the other models, so callers cannot tag this request.
        PostStringBuilder builder =
                OkHttpUtils
                        .postString()
                        .headers(RTSHeadHelper.getInstance().getRequestHeard())
                        .setClass(BaseBean.class);
        builder.url(BaseApi.baseUrl + UrlAction.DEL_COST_BILL).content(paramJson.toString())
                .build().execute(new SimpleCallBack<BaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String response) {
                // getError shows its toast first, then NET_ERROR is reported.
                getError(e, response);
                callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // A status of 200 or 201 counts as success. Any other reply is reported as
                // ERROR_DATA after any toast haveErrorMessage shows.
                if (!haveErrorMessage(response)) {
                    callBack.onSuccessBack(response, id);
                } else {
                    callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                }
            }
        });

    }
}
