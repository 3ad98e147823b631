/*
 * Fetches the approval details behind a clock-in calendar. getApprovalDetail posts an id and
 * searchFlag to the flow detail endpoint and hands the parsed ApprovalCalendarBean to the
 * constructor's HttpResultCallBack. GET_APPROVAL_CALENDAR is used as the result code on success
 * and on failure, including when the JSON body cannot be built.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApprovalCalendarBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockInApprovalModel extends BaseModel {
    public ClockInApprovalModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public static final int GET_APPROVAL_CALENDAR = 100;

    /**
     * id and searchFlag are sent as strings exactly as given, with no check before the request.
     */
    public void getApprovalDetail(String id, String searchFlag) {
        boolean isJsonExcetion = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("searchFlag", searchFlag);
        } catch (JSONException e) {
            isJsonExcetion = true;
            MyLog.printStackTrace(e);
        }
        // A body-building failure is reported synchronously, before any network call, with the
        // same code a network failure would carry.
        if (isJsonExcetion) {
            callBack.onFailureBack(GET_APPROVAL_CALENDAR);
            return;
        }
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.id(GET_APPROVAL_CALENDAR).url(BaseAPI.BASE_URL + "flow/pub/getflowdetail")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(ApprovalCalendarBean.class
                )
                .build().execute(new SimpleCallBack<ApprovalCalendarBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                // The id here is the one set on the builder, so it equals GET_APPROVAL_CALENDAR.
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ApprovalCalendarBean response, int id) {
                // A parsed reply that carries a server error message is still reported as a
                // failure.
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }
}
