/*
 * Requests one page of the over-standard application list from "dt/overbooking/list". The body
 * holds the paging switch usePage "1", the page index and an order-number filter, and the reply is
 * parsed into ExceedingStandardListBean. The caller supplies the request id, which is handed back
 * with the result so the caller can tell its own requests apart.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ExceedingStandardListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceedingStandardListModel extends BaseModel {

    public ExceedingStandardListModel(Context mContext) {
        super(mContext);
    }

    public ExceedingStandardListModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * id is caller-chosen and reaches both callbacks unchanged. page is sent as pageIndex, and
     * orderNo is sent even when null or empty.
     */
    public void getReimburseList(final int page, int id, String orderNo) {
        JSONObject obj = new JSONObject();
        boolean flag = false;
        try {
            obj.put("usePage", "1");
            obj.put("pageIndex", page);
            obj.put("orderNo", orderNo);

            flag = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!flag) {
            // A JSON build failure is reported with -1, not with the caller's id.
            callBack.onFailureBack(-1);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(id)
                .setClass(ExceedingStandardListBean.class)
                .url(BaseAPI.BASE_URL + "dt/overbooking/list")
                .content(obj.toString())
                .build().execute(new SimpleCallBack<ExceedingStandardListBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ExceedingStandardListBean response, int id) {
                // Only the success path checks callBack for null; onError calls it directly.
                if (callBack == null)
                    return;
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }


}
