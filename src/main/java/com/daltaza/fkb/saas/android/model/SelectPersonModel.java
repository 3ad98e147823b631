/*
 * Loads traveller lists for selection: the default list by a GET with no body, or a list tied to a
 * given id by a JSON POST. Both overloads tag the request with SELECT_PERSON_NEW and parse the
 * reply into SelectPersonNewBean, so a listener gets the same id from either call and cannot tell
 * them apart by id. Errors and responses that haveErrorMessage flags go to onFailureBack; all
 * others go to onSuccessBack.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONObject;

public class SelectPersonModel extends BaseModel {
    public SelectPersonModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public static final int SELECT_PERSON = 1;
    public static final int SELECT_PERSON_NEW = 2;

    /**
     * 获取出行人
     */
    public void getPersonNew() {
        // Sends only the shared headers, with no parameters.
        OkHttpUtils.get().url(BaseAPI.BASE_URL + "user/findBusinessTraveller")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(SELECT_PERSON_NEW)
                .setClass(SelectPersonNewBean.class)
                .build().execute(new SimpleCallBack<SelectPersonNewBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SelectPersonNewBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }


    /**
     * 获取想要的出行人
     */
    public void getPersonNew(String id) {
        // The body is {"id": id}. A null id drops the key and leaves {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (Exception e) {
            MyLog.printStackTrace(e);
            // Reports SELECT_PERSON_NEW, the same id the request would use, so a build failure is
            // handled like a failed network call.
            callBack.onFailureBack(SELECT_PERSON_NEW);
            return;
        }
        OkHttpUtils.postString().url(BaseAPI.BASE_URL + "user/findPassenger")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(SELECT_PERSON_NEW)
                .setClass(SelectPersonNewBean.class)
                .content(jsonObject.toString())
                .build().execute(new SimpleCallBack<SelectPersonNewBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SelectPersonNewBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }
}
