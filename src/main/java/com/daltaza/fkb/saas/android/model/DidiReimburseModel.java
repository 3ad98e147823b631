/*
 * Loads the paged list of Didi reimbursement orders and the list of orders tied to a cost, and
 * cancels an order. getList maps every outcome to a list-state code based on the page number. That
 * lets a list screen tell a first load from a load-more, and an empty list from the end of the
 * data. The other two methods report under a single id. On transport errors each method also calls
 * the HttpResultFailResult listener, so setHttpFailResult must be called before any request is
 * made.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc    滴滴报销单模块
 */
public class DidiReimburseModel extends BaseModel {

    /**
     * These are codes passed to callBack in place of request ids; getList picks among the first
     * five by page and outcome, and cancel uses CANCEL.
     */
    public static final int FIRST = 1;
    public static final int MORE = 0X2;
    public static final int EMPTY = 3;//空数据
    public static final int NO_MORE = 0X4;//没有更多
    public static final int ERROR = 6;
    public static final int CANCEL = 7;

    /**
     * Receives the network status on transport errors. It stays null until setHttpFailResult is
     * called, and the onError handlers call it without a check.
     */
    private HttpResultFailResult httpFailCallBack;

    public DidiReimburseModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        httpFailCallBack = httpResultFailResult;
    }

    /**
     * status is sent as a string under listType. pageSize is fixed at 20, and page is the 1-based
     * index sent as pageIndex.
     */
    public void getList(final int page, int status) {
        boolean isHave = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("listType", String.valueOf(status));
            jsonObject.put("pageSize", 20);
            jsonObject.put("pageIndex", page);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isHave = false;
        }
        if (!isHave) {
            // -1 matches none of the list-state codes above.
            callBack.onFailureBack(-1);
            return;
        }
        // No id is set here, so the handlers below report list-state codes rather than the
        // library's id.
        OkHttpUtils.postString()
                .setClass(DidiReimburseListBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "dt/didi/reim/list")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<DidiReimburseListBean>() {
                    @Override
                    public void onResponse(DidiReimburseListBean response, int id) {
                        // A server error on page 1 reads as an empty list and on later pages as
                        // the end of data, so a failing load-more stops paging instead of showing
                        // an error.
                        if (haveErrorMessage(response)) {
                            if (page > 1) {
                                callBack.onFailureBack(NO_MORE);
                            } else {
                                callBack.onFailureBack(EMPTY);
                            }
                            return;
                        }
                        DidiReimburseListBean.DataBean data = response.getData();
                        if (data == null) {
                            // This branch tests page == 1 where the others test page > 1, so they
                            // differ only for page values below 1. For example, page 0 gives EMPTY
                            // on an error or empty list but NO_MORE when data is null.
                            if (page == 1) {
                                callBack.onFailureBack(EMPTY);
                            } else {
                                callBack.onFailureBack(NO_MORE);
                            }
                            return;
                        }
                        List<DidiReimburseListBean.DataBean.ListBean> list = data.getList();
                        // An empty page is not a success: page 1 with zero items gives EMPTY, and
                        // page 3 with zero items gives NO_MORE.
                        if (list == null || list.size() <= 0) {
                            if (page > 1) {
                                callBack.onFailureBack(NO_MORE);
                            } else {
                                callBack.onFailureBack(EMPTY);
                            }
                            return;
                        }
                        // Only a non-empty list reaches this point, and the whole response is
                        // passed on, not just the list.
                        if (page == 1) {
                            callBack.onSuccessBack(response, FIRST);
                        } else {
                            callBack.onSuccessBack(response, MORE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        // A transport error on page 1 gives ERROR, but on page 2 or later gives
                        // NO_MORE, the same code as the end of data.
                        if (page > 1) {
                            callBack.onFailureBack(NO_MORE);
                        } else {
                            callBack.onFailureBack(ERROR);
                        }
                        // Runs after callBack, with whether the device is offline and the
                        // library's id, since getList sets none.
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }
                });
    }
    /*查询费用关联的报销单列表*/
    public void getRelatedOrder(int pageIndex, int id, int costType, int useType, String startDate, String endDate, String costWbs) {
        boolean isHave = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 20);
            if (costType != 0) {
                jsonObject.put("costType", costType);
            }
            if (useType != 0) {
                jsonObject.put("useDidiCarSceneName", useType);
            }
            // A null or empty date is sent as an empty string; otherwise " 00:00" is appended, so
            // a date-only string becomes a date-time at midnight. A null costWbs leaves that key
            // out, because JSONObject.put with a null value removes the mapping.
            jsonObject.put("startDate", TextUtils.isEmpty(startDate) ? "" : startDate + " 00:00");
            jsonObject.put("endDate", TextUtils.isEmpty(endDate) ? "" : endDate + " 00:00");
            jsonObject.put("costWbs", costWbs);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isHave = false;
        }
        if (!isHave) {
            callBack.onFailureBack(-1);
            return;
        }
        OkHttpUtils.postString()
                .setClass(DidiReimburseListBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "ctrip/didi/settlement/list")
                .content(jsonObject.toString())
                .id(id)
                .build()
                .execute(new SimpleCallBack<DidiReimburseListBean>() {
                    @Override
                    public void onResponse(DidiReimburseListBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }
                });
    }
    /*------------        报销单取消接口         ----------*/
    public void cancel(String orderNo) {
        int id = CANCEL;
        JSONObject jsonObject = new JSONObject();
        boolean isHave = true;
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isHave = false;
        }
        if (!isHave) {
            // A body-building failure reports -1, not CANCEL, so the listener cannot match it to
            // the cancel request.
            callBack.onFailureBack(-1);
            return;
        }
        // The reply is parsed as the list bean; only its error status is checked, and the whole
        // object is passed to onSuccessBack.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(DidiReimburseListBean.class)
                .url(BaseAPI.BASE_URL + "dt/didi/reim/cancel")
                .content(jsonObject.toString())
                .id(id)
                .build().execute(new SimpleCallBack<DidiReimburseListBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
                httpFailCallBack.onNetStatus(isNotConnectNet(), id);
            }

            @Override
            public void onResponse(DidiReimburseListBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }
}
