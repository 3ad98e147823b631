/*
 * Sends one WBS code check to the server and turns the answer into calls on the HttpResultListener
 * given at construction. The request is a JSON body with the single key wbsCode, posted with the
 * shared request headers and tagged with CHECK_WBS so the listener can tell this reply apart from
 * others it receives.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;

import com.jalbevia.trip.reimbursement.bean.WbsCheckCodeBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;

import okhttp3.Call;

/**
 * WBS编码校验
 */
public class WbsModel extends BaseRemote {

    /**
     * Request id handed back to the listener as id on both success and failure.
     */
    public static final int CHECK_WBS = 1;

    public WbsModel(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }

    /**
     * Asks whether the WBS code exists; the answer arrives as WbsCheckCodeBean under CHECK_WBS.
     */
    public void verificationWbs(String code) {
        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(WbsCheckCodeBean.class)
                .id(CHECK_WBS)
                .url(BaseApi.baseUrl + UrlAction.CHECK_WBS_IS_EXIST)
                .content(JsonBuilder.create().put("wbsCode", code).build())
                .build()
                .execute(new SimpleCallBack<WbsCheckCodeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        // A failed request goes to getError with the exception and raw result,
                        // then reaches the listener as NET_ERROR.
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(WbsCheckCodeBean response, int id) {
                        // A parsed reply can still carry a server error; haveErrorMessage decides,
                        // and such replies reach the listener as ERROR_DATA instead of success.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        }
                    }
                });
    }
}
