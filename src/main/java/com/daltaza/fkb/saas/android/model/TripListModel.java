/*
 * Loads one page of journeys for a card number and turns the outcome into paging codes for the
 * callback: FIRST or MORE on success, EMPTY or NO_MORE on failure. The page number decides which
 * code is used. A response with no data or an empty list counts as a failure. Transport failures
 * also go to the HttpResultFailResult listener, which must be set through setHttpFailResult before
 * a request can fail.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.TripListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TripListModel extends BaseModel {
    /**
     * These codes, not request ids, are what getList passes to the callback.
     */
    public static final int FIRST = 0x01;
    public static final int MORE = 0x02;
    public static final int EMPTY = 0x03;
    private HttpResultFailResult httpFailCallBack;

    public static final int NO_MORE = 0x04;

    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        this.httpFailCallBack = httpResultFailResult;
    }

    public TripListModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取行程列表
     * {
     * ctripCardNo    String    商务卡号
     * pageIndex    int    当前页
     * pageSize    int    每页个数
     * }
     */
    public void getList(String cardNo, final int page, int pageSize, String infoKey, String infoValue) {
        JSONObject object = new JSONObject();
        boolean hasParames = true;
        try {
            object.put("ctripCardNo", cardNo);
            object.put("pageSize", pageSize);
            object.put("pageIndex", page);
            object.put("usePage", 1);
            // infoKey and infoValue add one caller-chosen field beside the fixed paging fields.
            object.put(infoKey, infoValue);
        } catch (JSONException e) {
            hasParames = false;
            MyLog.printStackTrace(e);
        }
        if (!hasParames) {
            // A body that failed to build is reported as EMPTY whatever the page.
            callBack.onFailureBack(EMPTY);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(TripListBean.class)
                .url(BaseAPI.BASE_URL + "ctrip/ticketInfo/getJourney")
                .content(object.toString())
                .build()
                .execute(new SimpleCallBack<TripListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        // Page 1 or below fails as EMPTY and later pages fail as NO_MORE; for
                        // example, a timeout on page 3 gives NO_MORE.
                        if (page > 1) {
                            callBack.onFailureBack(NO_MORE);
                        } else {
                            callBack.onFailureBack(EMPTY);
                        }
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(TripListBean response, int id) {
                        boolean error = false;
                        if (haveErrorMessage(response)) {
                            error = true;
                        } else {
                            // A response that passes haveErrorMessage still fails when data or its
                            // list is null or the list has no items; for example, page 1 with zero
                            // items gives EMPTY and page 4 with zero items gives NO_MORE.
                            error = response.getData() == null || response.getData().getList() == null || response.getData().getList().size() <= 0;
                        }
                        if (error) {
                            if (page > 1) {
                                callBack.onFailureBack(NO_MORE);
                            } else {
                                callBack.onFailureBack(EMPTY);
                            }
                        } else {
                            // Only page 1 maps to FIRST; any other page, including 0, maps to
                            // MORE.
                            if (page == 1) {
                                callBack.onSuccessBack(response, FIRST);
                            } else {
                                callBack.onSuccessBack(response, MORE);
                            }
                        }
                    }
                });
    }

}
