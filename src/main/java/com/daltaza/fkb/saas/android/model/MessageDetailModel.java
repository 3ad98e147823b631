/*
 * Requests the messages of one inform type as a JSON POST with the shared headers, parses the
 * reply into MessageDetailBean and reports it under GET_LIST. If the body cannot be built, the
 * request is not sent and onFailureBack(GET_LIST) is called at once. Transport errors also go
 * through getError, and replies flagged by haveErrorMessage go to onFailureBack.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.MessageDetailBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情 Model
 */

public class MessageDetailModel extends BaseModel {
    /**
     * 消息的Type
     **/
    public static final int GET_LIST = 1;

    public MessageDetailModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取列表
     *
     * @param type 查询条件
     */
    public void getMessage(int type) {
        // Set to false when building the body throws, which stops the method before any request is
        // built.
        boolean reqTag = true;
        JSONObject jsonObject = new JSONObject();
        try {
            // The type goes in as a JSON number under informType; for example, type 2 gives
            // {"informType":2}.
            jsonObject.put("informType", type);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            reqTag = false;
        }
        if (!reqTag) {
            callBack.onFailureBack(GET_LIST);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(MessageDetailBean.class)
                .content(jsonObject.toString())
                .id(GET_LIST)
                .url(BaseAPI.BASE_URL + "example/inform/inform")
                .build()
                .execute(new SimpleCallBack<MessageDetailBean>() {

                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(MessageDetailBean response, int id) {
                        // Only replies that haveErrorMessage lets through reach onSuccessBack,
                        // both under GET_LIST.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }


}
