/*
 * Fetches one bill's detail by id with a POST and reports to the inherited HttpResultListener. A
 * parsed reply goes through haveErrorMessage, and a transport or parse error goes through
 * getError. The listener then receives either the bean or a NetWorkErrorCode.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;

import com.jalbevia.trip.reimbursement.bean.BillOrFeeDetailBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;

import okhttp3.Call;

/**
 * 票据详情
 */

public class BillDetailModel extends BaseRemote {


    /**
     * This is a tag value that callers may pass to getDetail; the request uses whatever tag it is
     * given.
     */
    public static final int GET_DETAIL = 1;

    public BillDetailModel(Context mContext) {
        super(mContext);
    }

    public BillDetailModel(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }

    /**
     * The tag becomes the request id and comes back as id in onSuccessBack and onFailureBack.
     * Results go to callBack, which only the two-argument constructor sets.
     */
    public void getDetail(final String id, final int tag) {
        JsonBuilder jsonBuilder = JsonBuilder.create().put("id", id);
        String json = jsonBuilder.build();
        PostStringBuilder builder =
                OkHttpUtils
                        .postString()
                        .headers(RTSHeadHelper.getInstance().getRequestHeard())
                        .setClass(BillOrFeeDetailBean.class)
                        .id(tag);
        builder.url(BaseApi.baseUrl + UrlAction.GET_BILL_DETAIL)
                .content(json)
                .build()
                .execute(new SimpleCallBack<BillOrFeeDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        // The toast is shown first, then NET_ERROR is reported whatever the toast
                        // said.
                        getError(e, response);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(BillOrFeeDetailBean response, int id) {
                        // A reply whose status is neither 200 nor 201 is reported as ERROR_DATA,
                        // which keeps server-side refusals apart from NET_ERROR.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        }
                    }
                });
    }
}
