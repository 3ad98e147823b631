/*
 * Loads the message-center summary and marks a message as read, both as JSON POSTs with the shared
 * headers and a MessageCenterBean reply. getinformCenter sends an empty JSON object and treats a
 * reply flagged by haveErrorMessage as data: it still calls onSuccessBack, but under
 * ID_INFORMCENTER_ERROR, while transport failures go to onFailureBack. setRead reports under
 * ID_READ through onFailureBack or onSuccessBack.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.bean.MessageCenterBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心Model
 */

public class MessageCenterModel extends BaseModel {

    /**
     * 信息消息
     */
    public static final int ID_INFORMCENTER = 1;
    /**
     * 设置信息为已读
     */
    public static final int ID_READ = 2;
    /**
     * 错误
     **/
    public static final int ID_INFORMCENTER_ERROR = 3;

    public MessageCenterModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取消息中心列表数据
     */
    public void getinformCenter() {
        // An empty object still serializes to "{}", so the POST carries a JSON body.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(MessageCenterBean.class)
                .content(jsonObject.toString())
                .url(BaseAPI.BASE_URL + "message/inform/informCenter")
                .id(ID_INFORMCENTER)
                .build()
                .execute(new SimpleCallBack<MessageCenterBean>() {

                    // Transport failures are reported under ID_INFORMCENTER without a call to
                    // getError.
                    public void onError(Call call, Exception e, int id, String urlStr) {
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(MessageCenterBean response, int id) {
                        if (haveErrorMessage(response)) {
                            // A flagged reply is delivered as a success under
                            // ID_INFORMCENTER_ERROR (3), so the success handler must check the id
                            // before it uses the bean.
                            callBack.onSuccessBack(response, ID_INFORMCENTER_ERROR);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 设置为已读
     */
    public void setRead(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The message id is sent as a string; for example, 15 goes out as {"id":"15"}.
            jsonObject.put("id", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(MessageCenterBean.class)
                .content(jsonObject.toString())
                .url(BaseAPI.BASE_URL + "message/inform/read")
                .id(ID_READ)
                .build()
                .execute(new SimpleCallBack<MessageCenterBean>() {

                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    // Server errors found by haveErrorMessage go to onFailureBack(ID_READ), and
                    // anything else goes to onSuccessBack with the parsed bean.
                    public void onResponse(MessageCenterBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
