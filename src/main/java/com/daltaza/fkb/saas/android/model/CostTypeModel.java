/*
 * Loads the cost types for an organisation by POSTing its id to user/organ/getOrg and parsing the
 * reply into CostTypeBean. The result goes to the constructor's listener. On a transport error, a
 * second listener set through setHttpFailResult first receives isNotConnectNet(), and only then
 * does the main listener hear of the failure.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.CostTypeBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class CostTypeModel extends BaseModel {

    /**
     * getAllType's onError calls this directly, so it must be set before a request can fail.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        this.httpFailCallBack = httpResultFailResult;
    }

    public CostTypeModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public void getAllType(int orgId) {
        //初始化参数json
        JSONObject json = new JSONObject();
        boolean isJson = false;
        try {
            // The organisation id is sent under the key id, not orgId as in the other models here.
            json.put("id", orgId);
            isJson = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isJson = false;
        }
        if (!isJson) {
            // Failures before sending are tagged -1, because this request sets no id constant on
            // the builder.
            callBack.onFailureBack(-1);
            return;
        }
        //初始化builder
        PostStringBuilder builder = OkHttpUtils.postString();
        //请求
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(CostTypeBean.class)
                .url(BaseAPI.BASE_URL + "user/organ/getOrg")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<CostTypeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String msg) {
                        getError(e, msg);
                        // The network status is reported before callBack.onFailureBack, the
                        // reverse of the order in ComingBjCarModel.
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(CostTypeBean costTypeBean, int id) {
                        if (haveErrorMessage(costTypeBean)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(costTypeBean, id);
                        }
                    }
                });
    }
}
