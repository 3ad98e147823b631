/*
 * Sends two authenticated POST requests about hotel stay standards: one fetches the standard for a
 * given province code and the other fetches the province list. Each method builds a JSON body,
 * attaches the shared request headers and tags the request with its own id constant. The response
 * is parsed into a bean class. The single HttpResultCallBack passed to the constructor receives
 * every outcome, so the id is how a caller tells the two results apart.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.HotelStandardBean;
import com.daltaza.fkb.saas.android.bean.TravelProvinceBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 关于酒店住宿标准
 */

public class AccommodationModel extends BaseModel {
    //省份列表
    public static final int PROVINCE_LIST = 2;

    //酒店标准
    public static final int HOTEL_STANDARD = 1;

    /**
     * The context and callback go to BaseModel. The callBack field used by both requests below is
     * not declared in this class, so it comes from there.
     */
    public AccommodationModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * The argument is named cityCode but is sent under the key provinceCode. Results arrive
     * asynchronously through callBack with id HOTEL_STANDARD (1).
     */
    public void getHotelStandard(String cityCode) {
        String url = BaseAPI.BASE_URL + "user/hotelStandard/getHotelStandard";
        JSONObject requestBodyData = new JSONObject();
        boolean isGeneralSuccessful = false;
        //生成通用参数
        try {
            requestBodyData.put("provinceCode", cityCode);
            isGeneralSuccessful = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        // The flag stays false only if the put above threw. In that case the failure is reported
        // at once under HOTEL_STANDARD and no network request is made.
        if (!isGeneralSuccessful) {
            callBack.onFailureBack(HOTEL_STANDARD);
            return;
        }
        // Headers are fetched fresh from the HeadHelper singleton for each call. The response body
        // is parsed as HotelStandardBean.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(url)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(requestBodyData.toString())
                .setClass(HotelStandardBean.class)
                .id(HOTEL_STANDARD)
                .build()
                .execute(new SimpleCallBack<HotelStandardBean>() {
                    // Transport or parse errors are first passed to the inherited getError, then
                    // reported as a failure with the id the request carried.
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    // A response that parsed can still count as a failure when haveErrorMessage
                    // flags it. Only otherwise does the bean reach onSuccessBack.
                    @Override
                    public void onResponse(HotelStandardBean response, int id) {
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(response, id);
                    }

                });
    }


    /**
     * Needs no arguments. The result or failure is delivered under PROVINCE_LIST (2), which
     * differs from HOTEL_STANDARD, so the shared callback can tell the two apart.
     */
    public void getProvinceList() {
        String url = BaseAPI.BASE_URL + "user/hotelStandard/getProvinceList";
        // The body is a fixed empty JSON object, so there is no build step that could fail and no
        // early failure path like the one in getHotelStandard. The later toString call on this
        // String returns the same text.
        String requestBodyData = "{}";
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(url)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(requestBodyData.toString())
                .setClass(TravelProvinceBean.class)
                .id(PROVINCE_LIST)
                .build()
                .execute(new SimpleCallBack<TravelProvinceBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(TravelProvinceBean response, int id) {
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(response, id);
                    }

                });
    }
}
