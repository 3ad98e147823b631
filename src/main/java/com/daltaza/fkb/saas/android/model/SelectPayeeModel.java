/*
 * Sends payee list requests for the current reimbursement and reports each outcome to the
 * HttpResultCallBack held by BaseModel. One request is a paged list and the other is a keyword
 * search. Both methods build a JSON body and post it with the shared headers and a PayeeListBean
 * result type. A transport error, or a response that haveErrorMessage flags, goes to
 * onFailureBack; any other response goes to onSuccessBack with the request id. If the body cannot
 * be built, the method fails at once with the same id and sends no request.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.Editable;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.PayeeListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectPayeeModel extends BaseModel {
    public SelectPayeeModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 第一次加载或分页加载请求
     *
     * @param id          请求id
     * @param currentPage 当前页
     * @param size        每页数量
     */
    public void getList(final int id, final int currentPage, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            // usePage is fixed at 1; only pageIndex and pageSize change from call to call.
            jsonObject.put("usePage", 1);
            jsonObject.put("pageIndex", currentPage);
            jsonObject.put("pageSize", size);
            // The reimbursement id is stored as text and must parse as a JSON array, such as
            // "[12,15]". A null or non-array value throws inside this try and ends in the failure
            // callback before any request is made.
            String reimburseID = ReimbursementManager.getInstance().getReimburseID();
            JSONArray array = new JSONArray(reimburseID);
            jsonObject.put("reimbursementID", array);
        } catch (Exception e) {
            MyLog.printStackTrace(e);
            // Fails with the caller's id, the same id the request would have carried, so a
            // listener handles it like a failed call.
            callBack.onFailureBack(id);
            return;
        }
        OkHttpUtils.postString().setClass(PayeeListBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard()).id(id)
                .url(BaseAPI.BASE_URL + "user/getOrgUserList")
                .content(jsonObject.toString()).build()
                .execute(new SimpleCallBack<PayeeListBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(PayeeListBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });

    }

    /**
     * Request ids for this model. searchKey always uses SEARCH, while getList uses whatever id its
     * caller passes.
     */
    public static final int FIRST_PAGE = 1;
    public static final int MORE_PAGE = 2;
    public static final int SEARCH = 3;

    public void searchKey(Editable s) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The Editable is stored as is and written out as its text when the body is
            // serialized. A null value removes the key and leaves the body as {}.
            jsonObject.put("keyword", s);
        } catch (Exception e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(SEARCH);
            return;
        }
        OkHttpUtils.postString().setClass(PayeeListBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard()).id(SEARCH)
                .url(BaseAPI.BASE_URL + "user/searchUserByMobAndName")
                .content(jsonObject.toString()).build()
                .execute(new SimpleCallBack<PayeeListBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(PayeeListBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
