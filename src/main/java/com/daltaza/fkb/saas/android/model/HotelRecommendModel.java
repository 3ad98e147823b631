/*
 * Sends five hotel-recommendation and city-lookup requests, each POSTing a JSON body with the
 * shared request headers and parsing the reply into the bean type given to setClass. Each request
 * is tagged with one of the constants GET_LIST to CITY_LIST, and the callbacks pass that id to the
 * shared HttpResultCallBack, so a single listener can tell which call finished. Every method
 * except getList builds its body inside a try block. If a JSONException occurs there, the method
 * reports failure at once with its constant and sends nothing. Results arrive asynchronously
 * through the SimpleCallBack methods onError and onResponse.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.HotelCityListBean;
import com.daltaza.fkb.saas.android.bean.HotelRecommendDetailBean;
import com.daltaza.fkb.saas.android.bean.HotelRecommendListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelRecommendModel extends BaseModel {
    /**
     * Request ids handed to id(...) and later passed back to onSuccessBack and onFailureBack. They
     * must stay distinct so a listener can route each result.
     */
    public static final int GET_LIST = 1;//获取列表
    public static final int DELETE = 2;//删除
    public static final int SAVE = 3;//新增修改保存
    public static final int GET_DETAIL = 4;//获取详情
    public static final int CITY_LIST = 5;//城市列表
    /**
     * Used only by getList's onError to report whether the device is offline.
     */
    private HttpResultFailResult httpFailCallBack;
    public void setHttpFailResult(HttpResultFailResult httpFailCallBack){
        this.httpFailCallBack = httpFailCallBack;
    }


    public HotelRecommendModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取列表
     */
    public void getList() {
        // An empty JSONObject serializes to {}, so the list request sends no fields and needs no
        // JSONException handling.
        JSONObject jsonObject = new JSONObject();

        ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())).setClass(HotelRecommendListBean.class).id(GET_LIST)
                .url(BaseAPI.BASE_URL + "example/hotel/get").content(jsonObject.toString())
                .build().execute(new SimpleCallBack<HotelRecommendListBean>() {
            // On a transport or parse error, the generic failure is reported first and then the
            // connectivity status, both with GET_LIST.
            @Override
            public void onError(Call call, Exception e, int id, String s) {
                getError(e, s);
                callBack.onFailureBack(id);
                httpFailCallBack.onNetStatus(isNotConnectNet(),id);
            }

            @Override
            public void onResponse(HotelRecommendListBean response, int id) {
                // haveErrorMessage decides the outcome, so a reply that parsed can still be
                // reported as a failure.
                if (!haveErrorMessage(response)) {
                    callBack.onSuccessBack(response, id);
                } else {
                    callBack.onFailureBack(id);
                }
            }
        });
    }


    /**
     * 删除
     */
    public void deleteData(String id) {

        // Same guard pattern as the other methods: false only when building the body throws, which
        // reports DELETE and skips the request.
        boolean noParameterError = true;

        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null id sends {}.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            noParameterError = false;
        }

        if (!noParameterError) {
            callBack.onFailureBack(DELETE);
            return;
        }

        ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(DELETE)).setClass(BaseBean.class)
                .url(BaseAPI.BASE_URL + "example/hotel/delete").content(jsonObject.toString())
                .build().execute(new SimpleCallBack<BaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String s) {
                // getError runs before the callback, so any error handling in BaseModel happens
                // before the listener sees DELETE.
                getError(e, s);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // The reply only needs the base status fields, so it is parsed as plain BaseBean.
                if (!haveErrorMessage(response)) {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 新增、修改保存
     */
    public void insertHotelInfo(String city, String address, String hotelContact, String recommendedReason, String hotelRoomType, String hotelPrice, String hotelName, String submitPhoto, String id) {

        // The flag turns false only if one of the nine puts throws; SAVE is then reported and
        // nothing is sent.
        boolean noParameterError = true;

        // Adding and editing share this endpoint and body; each field is sent as a string under
        // its own key, and any null argument is left out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
            jsonObject.put("address", address);
            jsonObject.put("hotelContact", hotelContact);
            jsonObject.put("recommendedReason", recommendedReason);
            jsonObject.put("hotelRoomType", hotelRoomType);
            // hotelPrice goes out as a JSON string, not a number, because the parameter is a
            // String.
            jsonObject.put("hotelPrice", hotelPrice);
            jsonObject.put("hotelName", hotelName);
            jsonObject.put("submitPhoto", submitPhoto);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            noParameterError = false;
        }

        if (!noParameterError) {
            callBack.onFailureBack(SAVE);
            return;
        }

        ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(SAVE)).setClass(BaseBean.class)
                .url(BaseAPI.BASE_URL + "example/hotel/save").content(jsonObject.toString())
                .build().execute(new SimpleCallBack<BaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String s) {
                getError(e, s);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Both branches report SAVE, so the caller always hears back after a reply is
                // parsed.
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 城市列表
     */
    public void getCityList(String code) {

        boolean noParameterError = true;

        JSONObject jsonObject = new JSONObject();
        try {
            // The single field "code" is sent to findByParentCode, and the reply is parsed into
            // HotelCityListBean.
            jsonObject.put("code", code);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            noParameterError = false;
        }

        if (!noParameterError) {
            callBack.onFailureBack(CITY_LIST);
            return;
        }

        ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(CITY_LIST)).setClass(HotelCityListBean.class)
                .url(BaseAPI.BASE_URL + "user/cities/findByParentCode").content(jsonObject.toString())
                .build().execute(new SimpleCallBack<HotelCityListBean>() {
            // Network or parse errors report CITY_LIST as a failure after getError has processed
            // the exception.
            @Override
            public void onError(Call call, Exception e, int id, String s) {
                getError(e, s);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(HotelCityListBean response, int id) {
                if (!haveErrorMessage(response)) {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }


    /**
     * 获取详情
     */
    public void getDetail(String id) {

        boolean noParameterError = true;

        JSONObject jsonObject = new JSONObject();
        try {
            // The detail lookup sends only the id, so a null id produces {}.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            noParameterError = false;
        }

        if (!noParameterError) {
            callBack.onFailureBack(GET_DETAIL);
            return;
        }

        ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(GET_DETAIL)).setClass(HotelRecommendDetailBean.class)
                .url(BaseAPI.BASE_URL + "example/hotel/select").content(jsonObject.toString())
                .build().execute(new SimpleCallBack<HotelRecommendDetailBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String s) {
                // getError handles the exception and message string before GET_DETAIL is reported
                // as failed.
                getError(e, s);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(HotelRecommendDetailBean response, int id) {
                // Only a reply that haveErrorMessage accepts reaches onSuccessBack, as a
                // HotelRecommendDetailBean tagged GET_DETAIL.
                if (!haveErrorMessage(response)) {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

}
