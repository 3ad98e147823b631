/*
 * Sends the two clock-in summary requests: one queries a month's submitted summary, and one saves
 * a submission with its dates, fees and payee bank details. Each public method builds a JSON body
 * and posts it with the shared request headers to a path under BaseAPI.BASE_URL. It then reports
 * through the HttpResultCallBack given to the constructor. The request id doubles as the result
 * code, so a listener tells the calls apart by comparing the id it receives with QUERY_SUMMARY or
 * SUMMARY_SUBMIT. Replies arrive asynchronously, so both methods return before any callback fires.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApproveSelectPersonBean;
import com.daltaza.fkb.saas.android.bean.ClockInSummaryBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarSummaryModel extends BaseModel {


    //提交打卡信息
    public static final int SUMMARY_SUBMIT = 222;
    //查询汇总数据
    public static final int QUERY_SUMMARY = 111;

    public CalendarSummaryModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * The month in yearMonth goes out unchanged as "clockInMonth", so the caller must supply the
     * format the server expects.
     */
    public void querySummary(String yearMonth) {
        boolean isJsonExcetion = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clockInMonth", yearMonth);
        } catch (JSONException e) {
            isJsonExcetion = true;
            MyLog.printStackTrace(e);
        }
        // A JSON build failure is reported with QUERY_SUMMARY directly because no request exists
        // yet to echo an id back.
        if (isJsonExcetion) {
            callBack.onFailureBack(QUERY_SUMMARY);
            return;
        }
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        // setClass names the bean the reply is parsed into, and it must match the SimpleCallBack
        // type parameter below.
        stringBuilder.id(QUERY_SUMMARY).url(BaseAPI.BASE_URL + "clockin/submit/list")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(ClockInSummaryBean.class
                )
                .build().execute(new SimpleCallBack<ClockInSummaryBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ClockInSummaryBean response, int id) {
                // A reply that parses but carries a server error message counts as a failure, so
                // onSuccessBack only ever receives a usable bean.
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }


    /**
     * dates must not be null, because it is iterated without a check and that error is not a
     * JSONException; an empty list sends an empty "dates" array.
     */
    public void summarySubmit(List<String> dates,
                              double selfFee,
                              double companyFee,
                              double allowanceFee,
                              int payeeUserId,
                              String payeeName,
                              String bankCardNo,
                              String bankId,
                              String bankName,
                              String bankType,
                              String userType,
                              String orderNo) {

        boolean isJsonExcetion = false;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Dates keep their list order in the array, and duplicates are sent as given.
            for (String date : dates) {
                jsonArray.put(date);
            }
            jsonObject.put("dates", jsonArray);
            jsonObject.put("selfFee", selfFee);
            jsonObject.put("companyFee", companyFee);
            jsonObject.put("allowanceFee", allowanceFee);
            jsonObject.put("payeeUserId", payeeUserId);
            jsonObject.put("payeeName", payeeName);
            jsonObject.put("bankCardNo", bankCardNo);
            jsonObject.put("bankId", bankId);
            jsonObject.put("bankName", bankName);
            jsonObject.put("bankType", bankType);
            jsonObject.put("userType", userType);
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            isJsonExcetion = true;
            MyLog.printStackTrace(e);
        }
        // Reports SUMMARY_SUBMIT itself when the body could not be built, so the listener sees the
        // same code as a network failure.
        if (isJsonExcetion) {
            callBack.onFailureBack(SUMMARY_SUBMIT);
            return;
        }
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        // The save reply is parsed as ApproveSelectPersonBean, so listeners receive that type for
        // SUMMARY_SUBMIT.
        stringBuilder.id(SUMMARY_SUBMIT).url(BaseAPI.BASE_URL + "clockin/submit/save")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(ApproveSelectPersonBean.class
                )
                .build().execute(new SimpleCallBack<ApproveSelectPersonBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ApproveSelectPersonBean response, int id) {
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

}
