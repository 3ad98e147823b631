/*
 * Sends the logged-in user's orgId to the organisation rank-list endpoint and hands the parsed
 * PositionBean, or a failure, to callBack. No request id is set, so callbacks receive whatever id
 * the builder defaults to.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.PositionBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionModel extends BaseModel {
    public static final int FISTER = 1;
    public static final int MORE = 2;

    public PositionModel(Context context, HttpResultCallBack callBack) {
        super(context, callBack);
    }

    /**
     * 获取主要岗位列表
     */
    public void getPositionModel() {
        JSONObject positionJSON = new JSONObject();
        try {
            // The orgId is read from UserManager at call time. If put throws, the request is still
            // sent with an empty body, because nothing here aborts on that failure.
            positionJSON.put("orgId", UserManager.getInstance(mContext).getOrgId());
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(PositionBean.class).url(BaseAPI.BASE_URL + "user/organRank/ranklist")
                .content(positionJSON.toString()).build().execute(new SimpleCallBack<PositionBean>() {

            /**
             * 请求错误回调
             */
            @Override
            public void onError(Call call, Exception e, int id, String message) {
                // getError receives the exception and message before the listener is told, so any
                // handling it does comes first.
                getError(e, message);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(PositionBean response, int id) {
                // A parsed response that haveErrorMessage flags is reported as a failure, so
                // onSuccessBack only ever gets a clean PositionBean.
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }
}
