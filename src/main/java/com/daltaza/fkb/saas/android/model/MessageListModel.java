/*
 * Pages through the message list, deletes a message and marks one as read; each is a POST of a
 * small JSON map built with Gson and sent with the shared headers. getList reports under the id
 * the caller passes, so ID_FIRST and ID_MORE let one handler tell the first page from later ones,
 * while delete and read use the fixed ids ID_DELETE and ID_READ. Transport errors go through
 * getError and every reply passes through haveErrorMessage before onFailureBack or onSuccessBack
 * runs.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.bean.MessageCenterBean;
import com.daltaza.fkb.saas.android.bean.MessageListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 消息列表 Model
 */

public class MessageListModel extends BaseModel {

    /**
     * 消息列表第一页
     */
    public static final int ID_FIRST = 1;
    /**
     * 消息列表更多页
     */
    public static final int ID_MORE = 2;
    /**
     * The id under which orderCancel reports; its reply is kept as a raw String.
     */
    public static final int ID_DELETE = 3;
    /**
     * The id under which setRead reports; MessageCenterModel.setRead posts to the same path.
     */
    public static final int ID_READ= 4;

    public MessageListModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取列表
     *
     * @param id     请求标识，回调时原样返回
     * @param lastId 消息id
     */
    public void getList(int id, long lastId, int pageIndex, int pageSize) {
        // Every value is turned into a string before Gson serializes the map, so the numbers go
        // out quoted, and HashMap decides the key order; for example, getList(ID_MORE, 120, 2, 20)
        // sends pageSize "20", pageIndex "2" and id "120".
        Map<String, String> params = new HashMap<>();
        params.put("pageSize",String.valueOf(pageSize));
        params.put("pageIndex",String.valueOf(pageIndex));
        params.put("id",String.valueOf(lastId));
        String json = new Gson().toJson(params);
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(MessageListBean.class)
                .content(json)
                .id(id)
                .url(BaseAPI.BASE_URL + "message/inform/informList")
                .build()
                .execute(new SimpleCallBack<MessageListBean>() {

                    // The callback's id parameter hides the method's id, but it carries the same
                    // value because the request was tagged with it.
                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(MessageListBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 删除消息
     *
     * @param id 消息id
     */
    public void orderCancel(long id) {
        // Uses the same string-map body as getList, holding only the message id; for example, 42
        // is sent as {"id":"42"}.
        Map<String, String> params = new HashMap<>();
        params.put("id",String.valueOf(id));
        String json = new Gson().toJson(params);
        // The reply is not parsed into a bean: the raw String goes to haveErrorMessage and, if it
        // passes, to onSuccessBack under ID_DELETE.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .content(json)
                .id(ID_DELETE)
                .url(BaseAPI.BASE_URL + "message/inform/del")
                .build()
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 修改消息的状态为已读
     * @param id 消息id
     */
    public void setRead(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id",String.valueOf(id));
        String json = new Gson().toJson(params);
        // Same body as orderCancel, but posted to the read path, parsed as MessageCenterBean and
        // reported under ID_READ.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(MessageCenterBean.class)
                .content(json)
                .url(BaseAPI.BASE_URL + "message/inform/read")
                .id(ID_READ)
                .build()
                .execute(new SimpleCallBack<MessageCenterBean>() {

                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(MessageCenterBean response, int id) {
                        // Failures here are server errors that haveErrorMessage found in an
                        // otherwise delivered reply, and they go to onFailureBack(ID_READ).
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
