/*
 * Sends the home-screen requests: an app update check, the header ad list, and push-channel
 * registration. Each builds a JSON body, posts it to BaseAPI.BASE_URL plus a path, and reports to
 * callBack under UPDATE, HEADLIST or REGISTPUSH. The methods decide success differently: the
 * update check needs status code 200, the ad list needs a non-null list, which is also handed to
 * HeaderManager, and push registration accepts any response that arrives.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.HeaderBean;
import app.quanotec.net.basemoudel.remote.header_manager.HeaderManager;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.UpdateBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class IndexModel extends BaseModel {

    /**
     * These ids, 1000 to 1002, are distinct within this class and are echoed back as the id
     * argument of callBack.
     */
    public static final int UPDATE = 1000;
    public static final int REGISTPUSH = 1001;
    public static final int HEADLIST = 1002;

    public IndexModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取更新
     * hit:请求网络
     *
     * @param version 版本
     */
    public void getUpdate(String version) {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            // devicetype is sent as the fixed number 1, and currentVersion is the caller's string
            // unchanged.
            jsonObject.put("devicetype", 1);
            jsonObject.put("currentVersion", version);
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            callBack.onFailureBack(UPDATE);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(UpdateBean.class)
                .id(UPDATE)
                .url(BaseAPI.BASE_URL + "user/appVersion").content(jsonObject.toString()).build().execute(new SimpleCallBack<UpdateBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorText) {
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(UpdateBean response, int id) {
                // Success needs statusCode to equal exactly 200; haveErrorMessage is not used
                // here, so any other code, such as 500, goes to onFailureBack.
                if (response.getStatusCode() == 200) {
                    callBack.onSuccessBack(response, id);
                } else {
                    callBack.onFailureBack(id);
                }
            }
        });
    }

    /**
     * 获取头部广告列表
     */
    public void getHeadList() {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            jsonObject.put("adClientId", "android");
            jsonObject.put("adSecret", "YOUR_AD_SECRET");
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            b = false;
        }
        if (b) {
            // This request sets no HeadHelper headers, unlike the other requests in this file.
            OkHttpUtils.postString().setClass(HeaderBean.class).id(HEADLIST).url(BaseAPI.BASE_URL + "ads").content(jsonObject.toString()).build().execute(new SimpleCallBack<HeaderBean>() {
                @Override
                public void onError(Call call, Exception e, int id, String errorText) {
                    // HeaderManager.clearFail runs before the failure callback, both on a network
                    // error and on a response with no list.
                    HeaderManager.getInstance().clearFail();
                    callBack.onFailureBack(id);
                }

                @Override
                public void onResponse(HeaderBean response, int id) {
                    // A null at any level, whether response, data or list, counts as failure; an
                    // empty list passes through and is added.
                    if (response == null || response.getData() == null || response.getData().getList() == null) {
                        HeaderManager.getInstance().clearFail();
                        callBack.onFailureBack(id);
                        return;
                    }
                    // The list is given to HeaderManager before the callback fires, so a listener
                    // can read it from there.
                    HeaderManager.getInstance().addMoreList(response.getData().getList());
                    callBack.onSuccessBack(response, id);
                }
            });
        }
    }


    /**
     * 注册消息推送
     * hit:请求网络
     */
    public void registerPush(String pushId, int userId, String userName) {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            // userId goes in as a number, pushId as channelId, and channelType as the fixed value
            // 1.
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            jsonObject.put("channelId", pushId);
            jsonObject.put("channelType", 1);
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }

        if (!b) {
            callBack.onFailureBack(REGISTPUSH);
            return;
        }
        OkHttpUtils
                .postString()
                .id(REGISTPUSH)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "message/channel/add")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorText) {
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.onSuccessBack(response, id);
                    }
                });
    }
}
