/*
 * Fetches the approval history of a document from the flow service. getApplyHistory posts a
 * business id and a batch number to one fixed endpoint under GET_APPLY. getReimburseHistory posts
 * only the business id, to an endpoint chosen from bussType, under GET_REIMBURSE. Both send
 * results to the shared HttpResultCallBack: errors and responses flagged by haveErrorMessage
 * become onFailureBack, and the others become onSuccessBack with an ApproveRecordBean.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApproveRecordBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveRecordModel extends BaseModel {

    /**
     * Both history calls parse the same bean, so these ids are the only way a caller can tell
     * which history came back.
     */
    public static final int GET_APPLY = 1;
    public static final int GET_REIMBURSE = 2;

    public ApproveRecordModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public void getApplyHistory(String inGuid, String payGuid) {
        int isSuccess = 0;
        JSONObject json = new JSONObject();
        try {
            // inGuid and payGuid are sent under the keys bussId and batchNo.
            json.put("bussId", inGuid);
            json.put("batchNo", payGuid);
            isSuccess = 1;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // If building the body threw, no request is sent and the caller receives GET_APPLY as a
        // failure instead.
        if (isSuccess == 0) {
            callBack.onFailureBack(GET_APPLY);
        } else {
            OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                    .id(GET_APPLY)
                    .setClass(ApproveRecordBean.class)
                    .url(BaseAPI.BASE_URL + "flow/pub/getAllThisAndPrevFlowTaskHisList")
                    .content(json.toString())
                    .build()
                    .execute(new SimpleCallBack<ApproveRecordBean>() {
                        @Override
                        public void onError(Call call, Exception e, int i, String errorMessage) {
                            getError(e, errorMessage);
                            callBack.onFailureBack(i);
                        }

                        @Override
                        public void onResponse(ApproveRecordBean response, int i) {
                                if (haveErrorMessage(response)) {
                                    callBack.onFailureBack(i);
                                }else callBack.onSuccessBack(response, i);
                        }
                    });
        }
    }

    /**
     * 获取报销单历史纪录
     */
    public void getReimburseHistory(String inGuid, int bussType) {
        int isSuccess = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("bussId", inGuid);
            isSuccess = 1;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (isSuccess == 0) {
            callBack.onFailureBack(GET_REIMBURSE);
        } else {
            // The default endpoint, kept for any bussType not matched below; for example, bussType
            // 2 posts to getHistoryFlowtaskhisByReim.
            String url = BaseAPI.BASE_URL + "flow/pub/getHistoryFlowtaskhisByReim";
            //差旅单
            if (bussType == 1) {
                url = BaseAPI.BASE_URL + "flow/pub/getHistoryFlowtaskhisByTrip";
            } else if (bussType == 3) {//滴滴
                url = BaseAPI.BASE_URL + "flow/pub/getHistoryFlowtaskhisByDiDiReim";
            } else if (bussType == 5) {//滴滴
                url = BaseAPI.BASE_URL + "flow/pub/getHistoryFlowtaskhisByDiDiTrip";
            }

            // This is a separate check, but 4 matches none of the branches above, so it simply
            // replaces the default with the overbooking endpoint.
            if (bussType == 4) {
                url = BaseAPI.BASE_URL + "flow/pub/getHistoryFlowtaskhisByOverbooking";
            }

            // The body holds only bussId; bussType chooses the URL and is not part of the body.
            OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                    .id(GET_REIMBURSE)
                    .setClass(ApproveRecordBean.class)
                    .url(url)
                    .content(json.toString())
                    .build()
                    .execute(new SimpleCallBack<ApproveRecordBean>() {
                        @Override
                        public void onError(Call call, Exception e, int i, String errorMessage) {
                            getError(e, errorMessage);
                            callBack.onFailureBack(i);
                        }

                        @Override
                        public void onResponse(ApproveRecordBean response, int i) {
                            if (haveErrorMessage(response)) {
                                callBack.onFailureBack(i);
                            }else callBack.onSuccessBack(response, i);
                        }
                    });
        }
    }
}
