/*
 * Fetches a SelectSingleBean list from a caller-chosen endpoint path under BASE_URL. The body is
 * either an empty JSON object or text supplied by the caller. getList picks between them: an empty
 * or null id sends {}, and anything else is sent verbatim as the body. Neither request sets an id,
 * so the callbacks forward whatever id the library passes to onError or onResponse.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.bean.SelectSingleBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

public class SelectSingleModel extends BaseModel {
    public SelectSingleModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * url is a relative path appended to BASE_URL. id is not a key but the full request body text,
     * so it must already be in the form the endpoint expects, such as a JSON object string.
     */
    public void getList(String url, String id) {
        if (TextUtils.isEmpty(id)) {
            noParameter(url);
        } else {
            haveParameter(url, id);
        }
    }

    private void noParameter(String url) {
        OkHttpUtils.postString().setClass(SelectSingleBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + url)
                .content("{}").build()
                .execute(new SimpleCallBack<SelectSingleBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(SelectSingleBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    private void haveParameter(String url, String id) {
        OkHttpUtils.postString().setClass(SelectSingleBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + url)
                .content(id).build()
                .execute(new SimpleCallBack<SelectSingleBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(SelectSingleBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
