/*
 * Sends address requests for a car-use flow: checking and saving a home address, loading the
 * stored home addresses, loading the address list for a car-use type and time, and searching place
 * suggestions, each as a JSON post. Every method tags its request with one of the int codes here,
 * and the callbacks forward the id they receive to callBack.onSuccessBack or onFailureBack after
 * haveErrorMessage checks the parsed bean. On a transport error, each callback also calls
 * httpFailCallBack.onNetStatus with isNotConnectNet(). Because that call is unconditional, setting
 * this listener is a precondition for any request that can fail.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.DidiAddressAllBean;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;
import com.daltaza.fkb.saas.android.bean.DidiChckHomeAddressBean;
import com.daltaza.fkb.saas.android.bean.DidiSearchAddressBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 滴滴地址的model
 */
public class DiDiAddressModel extends BaseModel {
    /**
     * A second listener, told only about transport errors. Both setters below write this same
     * field, and onError calls it without a check, so it has to be set before a request can fail.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailCallBack(HttpResultFailResult httpFailCallBack) {
        this.httpFailCallBack = httpFailCallBack;
    }

    /**
     * Does the same as setHttpFailCallBack; whichever setter runs last wins.
     */
    public void setHttpFailResult(HttpResultFailResult httpFailResult) {
        this.httpFailCallBack = httpFailResult;
    }

    /**
     * Request codes. Each is set with .id(...) on its post and echoed back by the callbacks to the
     * listener.
     */
    public static final int GET_ADDRESS_LIST = 1;
    public static final int SEARCH_ADDRESS = 2;
    public static final int HOME_ADDRESS = 3;
    public static final int CHECK_HOME_ADDRESS = 4;
    public static final int SAVE_HOME_ADDRESS = 5;

    public DiDiAddressModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 校验家地址
     *
     * @param homeAddress
     */
    public void checkHomeAddress(DidiAddressBean homeAddress) {
        // A null address returns without a request or any callback, so the caller gets no result
        // at all.
        if (homeAddress == null) return;
        JSONObject jsonObject = new JSONObject();
        boolean canChack = true;
        try {
            // The id is sent only when it is non-empty, so a new address goes without one and an
            // existing address is identified by it.
            if (!TextUtils.isEmpty(homeAddress.getId())) {
                jsonObject.put("id", homeAddress.getId());
            }
            jsonObject.put("cityCode", homeAddress.getCityCode());
            jsonObject.put("cityName", homeAddress.getCityName());
            jsonObject.put("shortResideAddress", homeAddress.getShortAddress());//家的名称（短地址描述）
            jsonObject.put("resideAddress", homeAddress.getDetailsAddress());//家的地址
            jsonObject.put("resideLongitude", homeAddress.getLongitude());//经度
            jsonObject.put("resideLatitude", homeAddress.getLatitude());//纬度
        } catch (JSONException e) {
            // If any put throws, canChack turns false and the listener gets CHECK_HOME_ADDRESS as
            // a failure with no request sent.
            canChack = false;
            MyLog.printStackTrace(e);
        }
        if (!canChack) {
            callBack.onFailureBack(CHECK_HOME_ADDRESS);
            return;
        }
        // Posts to user/checkoutAddress and parses into the check-result bean; the check outcome
        // reaches the caller only through onSuccessBack.
        OkHttpUtils.postString()
                .id(CHECK_HOME_ADDRESS)
                .setClass(DidiChckHomeAddressBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .url(BaseAPI.BASE_URL + "user/checkoutAddress")
                .build()
                .execute(new SimpleCallBack<DidiChckHomeAddressBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        // The normal failure callback runs first. Then the network-status listener
                        // receives isNotConnectNet() along with the same code.
                        callBack.onFailureBack(id);
                        //请求失败后的全局回调
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(DidiChckHomeAddressBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 保存家地址
     *
     * @param homeAddress
     */
    public void saveHomeAddress(DidiAddressBean homeAddress) {
        // Builds the same body as checkHomeAddress, including the optional id, but posts it to
        // user/saveOrUpdateResideAddress and only needs a BaseBean back.
        if (homeAddress == null) return;
        JSONObject jsonObject = new JSONObject();
        boolean canChack = true;
        try {
            if (!TextUtils.isEmpty(homeAddress.getId())) {
                jsonObject.put("id", homeAddress.getId());
            }
            jsonObject.put("cityCode", homeAddress.getCityCode());
            jsonObject.put("cityName", homeAddress.getCityName());
            jsonObject.put("shortResideAddress", homeAddress.getShortAddress());//家的名称（短地址描述）
            jsonObject.put("resideAddress", homeAddress.getDetailsAddress());//家的地址
            jsonObject.put("resideLongitude", homeAddress.getLongitude());//经度
            jsonObject.put("resideLatitude", homeAddress.getLatitude());//纬度
        } catch (JSONException e) {
            canChack = false;
            MyLog.printStackTrace(e);
        }
        if (!canChack) {
            // Failures are reported as SAVE_HOME_ADDRESS, so the listener can tell a failed save
            // from a failed check.
            callBack.onFailureBack(SAVE_HOME_ADDRESS);
            return;
        }
        OkHttpUtils.postString()
                .id(SAVE_HOME_ADDRESS)
                .setClass(BaseBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .url(BaseAPI.BASE_URL + "user/saveOrUpdateResideAddress")
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                        //请求失败后的全局回调
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 获取家地址列表
     */
    public void getHomeAddressList() {
        // The body stays an empty object, so "{}" is posted to user/getUserResideAddressByUserId
        // under code HOME_ADDRESS.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(DidiAddressAllBean.class).id(HOME_ADDRESS)
                .url(BaseAPI.BASE_URL + "user/getUserResideAddressByUserId")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<DidiAddressAllBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                        //请求失败后的全局回调
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(DidiAddressAllBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 加载地址列表
     */
    public void getAddressList(String useCarType, String beforeTime, String selectType) {
        // useCarType, beforeTime and selectType go out as useCarType, useCarTime and
        // selectPlaceType.
        JSONObject jsonObject = new JSONObject();
        boolean canRequest = true;
        try {
            jsonObject.put("useCarType", useCarType);
            jsonObject.put("useCarTime", beforeTime);
            jsonObject.put("selectPlaceType", selectType);
        } catch (JSONException e) {
            canRequest = false;
            MyLog.printStackTrace(e);
        }
        if (!canRequest) {
            callBack.onFailureBack(GET_ADDRESS_LIST);
            return;
        }
        // This list and the home-address list parse into the same address-list bean. Only the
        // code, GET_ADDRESS_LIST here and HOME_ADDRESS there, tells the listener which list
        // arrived.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(DidiAddressAllBean.class)
                .id(GET_ADDRESS_LIST)
                .url(BaseAPI.BASE_URL + "user/getUserConfigAddressByUserId")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<DidiAddressAllBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                        //请求失败后的全局回调
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(DidiAddressAllBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    public void serachAddressList(String cityName, String cityCode, String input) {
        // The typed input is sent as searchKey, together with cityName and cityCode, to narrow the
        // suggestions to one city.
        JSONObject jsonObject = new JSONObject();
        boolean canRequest = true;
        try {
            jsonObject.put("cityName", cityName);
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("searchKey", input);
        } catch (JSONException e) {
            canRequest = false;
            MyLog.printStackTrace(e);
        }
        if (!canRequest) {
            callBack.onFailureBack(SEARCH_ADDRESS);
            return;
        }
        // Results parse into the search-result bean under SEARCH_ADDRESS and follow the same
        // success, failure and network-status path as the other requests.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(DidiSearchAddressBean.class)
                .id(SEARCH_ADDRESS)
                .url(BaseAPI.BASE_URL + "ctrip/didiDetails/didi/associationList")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<DidiSearchAddressBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                        //请求失败后的全局回调
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(DidiSearchAddressBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }
}
