/*
 * Loads the user's self-paid cost list page by page and deletes single costs, turning each outcome
 * into one of the result codes declared here. getList sets no request id of its own. It maps
 * pageIndex and the reply to FIRST or MORE on success, and to NO_MORE, EMPTY or ERROR on failure,
 * so a first-page problem is told apart from a later page. Network errors in getList also go to a
 * separate HttpResultFailResult, which must be set through setHttpFailResult before such an error
 * can occur. deleteOrder tags its request with DELETE and shows a toast for the result.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自费费用列表 model
 */

public class SelfCostListModel extends BaseModel {
    /**
     * Must be called before getList can hit a network error, because onError calls this listener
     * without a null check.
     */
    public void setHttpFailResult(HttpResultFailResult result) {
        this.httpFailCallBack = result;
    }

    private HttpResultFailResult httpFailCallBack;

    public SelfCostListModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * Codes passed to the callback in place of a request id. FIRST and MORE mark loaded pages;
     * EMPTY, NO_MORE and ERROR mark failures; DELETE is used by deleteOrder.
     */
    public static final int FIRST = 1;
    public static final int MORE = 2;
    public static final int EMPTY = 3;
    public static final int NO_MORE = 4;
    public static final int DELETE = 5;
    public static final int ERROR = 6;

    /**
     * 获取费用列表
     *
     * @param comPanyId
     * @param createUser
     * @param pageIndex
     * @param pageSize
     * @param no         报销单号
     */
    public void getList(int comPanyId, int createUser, final int pageIndex, int pageSize, String no) {
        JSONObject json = new JSONObject();
        try {
            json.put("companyId", comPanyId);
            json.put("createUser", createUser);
            // Paging sits in a nested pageView object, so the body is {companyId, createUser,
            // pageView: {pageSize, pageIndex}, bizreimbursementOrderNo}. A null order number drops
            // that last key.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageIndex", pageIndex);
            json.put("pageView", jsonObject);
            json.put("bizreimbursementOrderNo", no);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            // Past the first page, a failure is reported as NO_MORE. For pageIndex 1 or lower it
            // is ERROR.
            if (pageIndex > 1) {
                callBack.onFailureBack(NO_MORE);
            } else {
                callBack.onFailureBack(ERROR);
            }
            return;
        }
        OkHttpUtils.postString().
                headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(CostListBean.class)
                .url(BaseAPI.BASE_URL + "dt/bizcostinfo/mylist")
                .content(json.toString()).build()
                .execute(new SimpleCallBack<CostListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        if (pageIndex > 1) {
                            callBack.onFailureBack(NO_MORE);
                        } else {
                            callBack.onFailureBack(ERROR);
                        }
                        // Runs after the failure code is sent. It passes the connectivity state
                        // from isNotConnectNet together with the id the library hands to onError.
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(CostListBean response, int id) {
                        // A flagged response differs from a network error only for pageIndex 1 or
                        // lower, where it reports EMPTY rather than ERROR.
                        if (haveErrorMessage(response)) {
                            if (pageIndex > 1) {
                                callBack.onFailureBack(NO_MORE);
                            } else {
                                callBack.onFailureBack(EMPTY);
                            }
                        } else {
                            // Missing data or a missing result counts as empty. For example,
                            // pageIndex 3 with a null result gives NO_MORE, and pageIndex 1 gives
                            // EMPTY. A non-null result, even an empty one, counts as success.
                            if (response.getData() == null ||
                                    response.getData().getResult() == null) {
                                if (pageIndex > 1) {
                                    callBack.onFailureBack(NO_MORE);
                                } else {
                                    callBack.onFailureBack(EMPTY);
                                }
                            } else {
                                // Success is FIRST only when pageIndex is exactly 1; any other
                                // value, including 0, gives MORE.
                                if (pageIndex == 1) {
                                    callBack.onSuccessBack(response, FIRST);
                                } else {
                                    callBack.onSuccessBack(response, MORE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 删除单个费用
     *
     * @param id
     */
    public void deleteOrder(String id) {
        // The body is {"id": id}, and the reply is read as a plain String rather than a bean.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(DELETE);
            // The failure toast shows on every failure path, including this one, where no request
            // is sent.
            ToastUtils.show(R.string.delete_failed);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(DELETE)
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/bizcostinfo/delete")
                .content(json.toString()).build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                        ToastUtils.show(R.string.delete_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            ToastUtils.show(R.string.delete_failed);
                        } else {
                            callBack.onSuccessBack(response, id);
                            ToastUtils.show(R.string.delete_successful);
                        }
                    }
                });
    }
}
