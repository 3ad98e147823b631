/*
 * Asks the server for splash-screen information for an organisation and reports the outcome
 * through the HttpResultCallBack given to the constructor. getSplashInfo builds the JSON body and
 * posts it with the shared request headers. A transport error or a reply that haveErrorMessage
 * flags goes to onFailureBack, and any other reply goes to onSuccessBack, each tagged with
 * GET_SPLASH_INFO.
 */
package com.daltaza.fkb.saas.android.model;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.SplashInfoBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashModel extends BaseModel2 {
    /**
     * Id echoed back to the callback so the listener can tell which request finished.
     */
    public static final int GET_SPLASH_INFO = 1;

    public SplashModel(HttpResultCallBack callBack) {
        super(callBack);
    }

    public void getSplashInfo(int orgId) {
        JSONObject object = new JSONObject();
        try {
            // orgId is sent only when positive; for 0 or a negative id the body is the empty
            // object {}.
            if (orgId > 0)
                object.put("orgId", orgId);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // Unlike the requests in the other models, this one sets explicit connect and read
        // timeouts of 1500.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SplashInfoBean.class).id(GET_SPLASH_INFO).url(BaseAPI.BASE_URL + "example/splash/check").content(object.toString()).build().connTimeOut(1500).readTimeOut(1500)
                .execute(new SimpleCallBack<SplashInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(SplashInfoBean response, int id) {
                        if (haveErrorMessage(response, false))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(response, id);
                    }
                });


    }

}
