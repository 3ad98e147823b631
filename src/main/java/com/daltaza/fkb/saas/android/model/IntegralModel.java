/*
 * Fetches the user's points detail for one month: getCurrentMonthIntegral posts queryMonth to
 * points/personal/myPointDetail and reports the parsed IntegralForMonthBean to callBack under
 * GET_MONTH_INTEGRAL.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.IntegralForMonthBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分
 */

public class IntegralModel extends BaseModel {
    public static final int GET_MONTH_INTEGRAL = 1;

    /**
     * getCurrentMonthIntegral reports through callBack, which this constructor does not receive.
     */
    public IntegralModel(Context mContext) {
        super(mContext);
    }

    public IntegralModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取当月用户积分
     *
     * @param timeStr 查询月份
     */
    public void getCurrentMonthIntegral(String timeStr) {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            // timeStr is sent unchanged; its format is not checked here.
            jsonObject.put("queryMonth", timeStr);
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            callBack.onFailureBack(GET_MONTH_INTEGRAL);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(IntegralForMonthBean.class)
                .id(GET_MONTH_INTEGRAL)
                .url(BaseAPI.BASE_URL + "points/personal/myPointDetail")
                .content(jsonObject.toString())
                .build().execute(new SimpleCallBack<IntegralForMonthBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorText) {
                getError(e, errorText);
                // Both failure paths report the constant GET_MONTH_INTEGRAL. That equals the
                // echoed id, because the request was built with .id(GET_MONTH_INTEGRAL).
                callBack.onFailureBack(GET_MONTH_INTEGRAL);
            }

            @Override
            public void onResponse(IntegralForMonthBean response, int id) {
                // A parsed response that haveErrorMessage flags is treated as a failure, and only
                // an unflagged one reaches onSuccessBack.
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(GET_MONTH_INTEGRAL);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }
}
