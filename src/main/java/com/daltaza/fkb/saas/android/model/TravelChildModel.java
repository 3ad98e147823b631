/*
 * Fetches the travel tool list by posting an empty JSON body with the shared headers, and reports
 * the parsed TransportBean, or the failure, to the callback under TRAVEL_TOOL.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.bean.TransportBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

public class TravelChildModel extends BaseModel {
    /**
     * 交通标准
     */
    public static final int TRAVEL_TOOL = 0x01;

    public TravelChildModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }


    public void getTravelToolList() {
        OkHttpUtils.postString()
                .url(BaseAPI.BASE_URL + "user/travelStandard/travelTool")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content("{}")
                .setClass(TransportBean.class)
                .id(TRAVEL_TOOL)
                .build()
                .execute(new SimpleCallBack<TransportBean>() {
                    @Override public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        // Every outcome is reported with the TRAVEL_TOOL constant rather than the
                        // id passed into the handler, so the callback id stays fixed whatever the
                        // request carried.
                        callBack.onFailureBack(TRAVEL_TOOL);
                    }

                    @Override public void onResponse(TransportBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(TRAVEL_TOOL);
                        } else {
                            callBack.onSuccessBack(response, TRAVEL_TOOL);
                        }
                    }

                });
    }

}
