/*
 * Wraps two message-setting requests against the backend: getSearch fetches the current settings
 * as a MsgManagerBean, and editMsgManager posts one changed value. Both post a JSON string with
 * the shared request headers from HeadHelper. Both send the outcome to the HttpResultCallBack kept
 * by BaseModel, tagged with SEARCH or EDIT so one listener can serve both calls. Transport errors
 * first go through the inherited getError. A parsed reply goes to onFailureBack when
 * haveErrorMessage flags it, and to onSuccessBack otherwise.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.MsgManagerBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel extends BaseModel {

    /**
     * Request ids handed to the builder and received back as id in the callbacks, so a listener
     * shared by both calls can tell which one finished.
     */
    public static final int SEARCH = 1;

    public static final int EDIT = 2;


    public MessageModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);

    }


    public void getSearch() {

        // The search takes no filters, so the body is the empty object "{}".
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString()
                .id(SEARCH)
                .url(BaseAPI.BASE_URL + "message/msgManage/search")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(MsgManagerBean.class)
                .build()
                .execute(new SimpleCallBack<MsgManagerBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String jOrArray) {
                        getError(e, jOrArray);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(MsgManagerBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }

                });

    }

    /**
     * Sends a single field whose key is the caller's type. For example, editMsgManager("k", 1)
     * posts {"k":1}. The reply is parsed only as a BaseBean.
     */
    public void editMsgManager(String type, int num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(type, num);
            OkHttpUtils.postString()
                    .id(EDIT)
                    .url(BaseAPI.BASE_URL + "message/msgManage/manage")
                    .headers(HeadHelper.getInstance().getRequestHeard())
                    .content(jsonObject.toString())
                    .setClass(BaseBean.class)
                    .build()
                    .execute(new SimpleCallBack<BaseBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id, String jOrArray) {
                            getError(e, jOrArray);
                            callBack.onFailureBack(id);
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            if (haveErrorMessage(response)) {
                                callBack.onFailureBack(id);
                            } else {
                                callBack.onSuccessBack(response, id);
                            }
                        }

                    });
        } catch (JSONException e) {
            // When put throws, no request is sent and neither callback method is invoked, so the
            // caller hears nothing back.
            MyLog.printStackTrace(e);
        }
    }

}
