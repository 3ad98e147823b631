/*
 * Loads the paged approval task list and submits batch approvals. getApprovalList delegates to
 * getListWithSearch with no filters. getListWithSearch maps the list type to a documentStatus code
 * through getDocumentStatus, builds the JSON body and posts it with the caller's tab as the
 * request id, so results for different tabs can be routed by id. On list transport errors, the
 * HttpResultFailResult given to setHttpFailResult is called without a check, so it has to be set
 * before any list request is made.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveModel extends BaseModel {

    /**
     * APPROVE tags batchApprove. List requests use the caller's tab as their id instead of FIRST
     * or MORE.
     */
    public static final int FIRST = 1;
    public static final int MORE = 2;
    public static final int APPROVE = 3;
    public static final int EMPTY = 11;
    public static final int NO_MORE = 12;
    public static final int CALCEL = 13;
    public static final int ERROR = 14;

    public ApproveModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * A secondary listener for list failures; it is called after callBack.onFailureBack in the
     * onError of getListWithSearch.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult httpFailResult) {
        this.httpFailCallBack = httpFailResult;
    }

    /**
     * 获取列表
     */
    public void getApprovalList(int type, final int page, int size, int tab) {
        // Passes null for all three filters, so none of the optional keys is added to the body.
        getListWithSearch(type, page, size, tab, null, null, null);
    }


    /**
     * 带搜索条件获取列表
     */
    public void getListWithSearch(int type, int page, int size, final int tab, String bussId, String dateType, String bussType) {
        int isSuccess = 0;
        JSONObject json = new JSONObject();
        // type is not sent as given but mapped first; for example, type 8 becomes documentStatus
        // "3".
        String status = getDocumentStatus(type);
        try {
            json.put("documentStatus", status);
            json.put("pageIndex", page);
            json.put("pageSize", size);
            // 可选条件
            if (!TextUtils.isEmpty(bussId)) {
                json.put("ifBussId", bussId);
            }
            if (!TextUtils.isEmpty(dateType)) {
                json.put("dateType", dateType);
            }
            if (!TextUtils.isEmpty(bussType)) {
                json.put("bussType", bussType);
            }
            isSuccess = 1;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (isSuccess == 0) {
            // When the JSON cannot be built, the failure is reported with the tab as its id, the
            // same id the request would have carried.
            callBack.onFailureBack(tab);
        } else {
            OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                    .setClass(ApproveListBean.class)
                    .id(tab)
                    .url(BaseAPI.BASE_URL + "flow/pub/listflowtaskandhis")
                    .content(json.toString())
                    .build()
                    .execute(new SimpleCallBack<ApproveListBean>() {
                        @Override
                        public void onError(Call call, Exception e, int i, String errorMessage) {
                            getError(e, errorMessage);
                            callBack.onFailureBack(i);
                            // Runs after the main failure callback and passes the result of
                            // isNotConnectNet together with the tab id.
                            httpFailCallBack.onNetStatus(isNotConnectNet(),i);
                        }

                        @Override
                        public void onResponse(ApproveListBean response, int i) {
                            if (haveErrorMessage(response)) {
                                callBack.onFailureBack(i);
                            }else callBack.onSuccessBack(response, i);
                        }
                    });
        }
    }

    /**
     * 批量同意
     */
    public void batchApprove(String failbatch) {
        // failbatch is posted exactly as given as the body, so the caller supplies the complete
        // JSON for the batch.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(APPROVE)
                .setClass(ApproveBean.class)
                .url(BaseAPI.BASE_URL + "flow/pub/batchapprove")
                .content(failbatch)
                .build()
                .execute(new SimpleCallBack<ApproveBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(i);
                    }

                    @Override
                    public void onResponse(ApproveBean response, int i) {
                            if (haveErrorMessage(response)) {
                                callBack.onFailureBack(i);
                            }else callBack.onSuccessBack(response, i);
                    }
                });
    }

    /**
     * 获取审批单据状态
     */
    public String getDocumentStatus(int type) {
        // Any type other than 7, 8 or 9 keeps "1"; for example, type 9 gives "4" and type 0 gives
        // "1".
        String status = "1";
        switch (type) {
            case 7:
                status = "2";
                break;
            case 8:
                status = "3";
                break;
            case 9:
                status = "4";
                break;
        }
        return status;
    }
}
