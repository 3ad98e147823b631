/*
 * Fetches the business-message detail with one POST that carries the shared headers and sets no
 * content, then parses the reply into MessageBusinessBean. The caller picks the request id, such
 * as ID_BUSINESS or ID_BUSINESS_REFRESH, and gets it back unchanged through onSuccessBack or
 * onFailureBack.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.bean.MessageBusinessBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

/**
 * 消息Model
 */

public class MessageBusinessModel extends BaseModel {
    /**
     * 消息的id
     **/
    public static final int ID_BUSINESS = 1;
    /**
     * Passing this id instead of ID_BUSINESS lets the callback send the same kind of reply to
     * refresh handling.
     */
    public static final int ID_BUSINESS_REFRESH = 2;

    public MessageBusinessModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }


    /**
     * 获取详情
     *
     * @param id 请求标识，回调时原样返回
     */
    public void getBusinessData(final int id, int msgId) {
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(id)
                .setClass(MessageBusinessBean.class)
                .url(BaseAPI.BASE_URL + "message/inform/business")
                .build()
                .execute(new SimpleCallBack<MessageBusinessBean>() {

                    // This id is the value the caller passed, because the request was tagged with
                    // it above.
                    public void onError(Call call, Exception e, int id, String urlStr) {
                        getError(e, urlStr);
                        callBack.onFailureBack(id);
                    }

                    public void onResponse(MessageBusinessBean response, int id) {
                        // Replies flagged by haveErrorMessage go to onFailureBack under the
                        // caller's id.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
