/*
 * Handles trip changes: it loads a trip's detail, submits a modified trip and fetches order
 * numbers. Each method builds a JSON body, sends an authenticated POST tagged with one of the id
 * constants and passes the outcome to the HttpResultCallBack given at construction. The ids used
 * here are 1, 2 and 4. modify parses a SubmitBean and has its own rule for when a flagged response
 * still counts as success.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.OrderNOsBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 申请改签
 */

public class ApplyChangeModel extends BaseModel {
    //获取详情
    public static final int GET_DETAIL = 1;
    public static final int BIND_PIC = 3;
    //修改行程
    public static final int MODIFY = 2;
    //获取订单号
    public static final int GET_ORDER_NOS = 4;

    public ApplyChangeModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * The reply is kept as a raw String under GET_DETAIL (1). Callers have to parse the trip
     * detail themselves.
     */
    public void getDetail(String orderNo, int createUser) {
        String url = BaseAPI.BASE_URL + "dt/trip/detail";
        JSONObject requestBody = new JSONObject();
        boolean isGetBodyDataSuccessful = false;
        try {
            // The body pairs the order number with the creating user's numeric id.
            requestBody.put("orderNo", orderNo);
            requestBody.put("createUser", createUser);
            isGetBodyDataSuccessful = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        // Reached only when a put threw. The failure is reported under GET_DETAIL and no request
        // is sent.
        if (!isGetBodyDataSuccessful) {
            callBack.onFailureBack(GET_DETAIL);
            return;
        }

        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_DETAIL)
                .setClass(String.class)
                .url(url)
                .content(requestBody.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * 修改服务器数据
     */
    public void modify(String orderId, int templateId, String bean, ActType actType) {
        // actType must be non-null. A null actType throws NullPointerException at getUserId, which
        // the JSONException catch below does not handle.
        String url = BaseAPI.BASE_URL + "dt/biztripinfo/modify";
        JSONObject requestBody = new JSONObject();
        //生成请求体
        boolean isSuccessful = false;
        try {
            requestBody.put("orderNo", orderId);
            requestBody.put("beginFlowUserId", actType.getUserId());

            // Example: orderId "A1", templateId 7 and bean "x" give the body
            // {"orderNo":"A1","beginFlowUserId":<user
            // id>,"dtContentDetail":{"templateId":7,"dtContent":"x"}}.
            JSONObject innerContent = new JSONObject();
            innerContent.put("templateId", templateId);
            // bean is put as a String, so dtContent is sent as a JSON string value, not as a
            // nested object.
            innerContent.put("dtContent", bean);

            requestBody.put("dtContentDetail", innerContent);
            isSuccessful = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        // If any put failed, the modify request is not sent and MODIFY (2) is reported as failed.
        if (!isSuccessful) {
            callBack.onFailureBack(MODIFY);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(MODIFY)
                .setClass(SubmitBean.class)
                .url(url)
                .content(requestBody.toString())
                .build()
                .execute(new SimpleCallBack<SubmitBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(SubmitBean response, int id) {
                        // When haveErrorMessage flags the response, the result is still delivered
                        // as a success if it carries data with a non-null order number. Otherwise
                        // it becomes a failure.
                        if (haveErrorMessage(response)) {
                            // If data is null the check stops there, so getOrderNo is never called
                            // on null data.
                            if (response.getData() == null || response.getData().getOrderNo() == null) {
                                callBack.onFailureBack(id);
                                return;
                            }
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onSuccessBack(response, id);
                    }
                });
    }


    /**
     * 获取订单号
     */
    public void getOrderNos() {
        String url = BaseAPI.BASE_URL + "user/organ/proInsideOrderNos";
        String requestBodyData = "{}";

        PostStringBuilder builder = OkHttpUtils.postString();
        // Sends a fixed {} body. The reply is parsed as OrderNOsBean under GET_ORDER_NOS (4).
        builder.headers(HeadHelper.getInstance().getRequestHeard()).id(GET_ORDER_NOS)
                .setClass(OrderNOsBean.class)
                .url(url)
                .content(requestBodyData)
                .build()
                .execute(new SimpleCallBack<OrderNOsBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e, errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(OrderNOsBean response, int id) {
                        // This is the only check in this code that calls haveErrorMessage with a
                        // second argument, here false. All other checks call it with one argument.
                        if (haveErrorMessage(response, false)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
