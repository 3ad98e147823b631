/*
 * Sends the Didi reimbursement form requests: saving or submitting an order, loading the
 * empty-form template, loading one order's detail, and withdrawing an order. Each method builds a
 * JSON body and posts it with the shared request headers to a path under BaseAPI.BASE_URL. Each
 * request is tagged with one of the id constants. The result comes back on the callback given to
 * the constructor. onSuccessBack receives the parsed bean and the id. onFailureBack receives the
 * id when the transport fails, the body carries an error message, or the JSON body cannot be
 * built. Callers can tell results apart only by that id.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.utils.AnalysisBeanUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc    滴滴报销单模块
 */
public class DidiReimModel extends BaseModel {
    /**
     * Request ids handed back through callBack so one listener can tell which call finished; the
     * five values 1 to 5 are all distinct, one per result this class reports.
     */
    public static final int SAVE = 3;
    public static final int SUMMIT = 4;
    public static final int GET_TEMPLATE = 1;
    public static final int GET_DETAIL = 2;
    public static final int WITHDRAW = 5;//撤回
    public DidiReimModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }
    /*------------        提交报销单          --------------*/
    /*parameter holds the order json; requestId 2 submits, anything else saves a draft*/
    public void saveOrder(String parameter,final int requestId) {
        // The id starts as the draft id and only the submit branch replaces it, so id and path
        // always agree: requestId 2 gives id 4 with submitNew, while requestId 0 or 3 gives id 3
        // with saveNew.
        int id = SAVE;
        String path = "";
        if (2==requestId){// 提交
            id=SUMMIT;
            path="dt/didi/reim/submitNew";
        }else {// 暂存
            path="dt/didi/reim/saveNew";
        }
        // parameter is posted as given, with no checks here, and the reply is parsed into
        // SubmitBean.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SubmitBean.class)
                .id(id)
                .content(parameter)
                .url(BaseAPI.BASE_URL + path)
                .build().execute(new SimpleCallBack<SubmitBean>() {
            @Override
            public void onError(Call call, Exception e, int id,String result) {
                // The exception and raw body go to BaseModel.getError first, so that step always
                // runs before the listener sees the failure.
                getError(e,result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SubmitBean response, int id) {
                // A reply that parsed but carries a server error message counts as failure, under
                // the same id as a transport error.
                if(!haveErrorMessage(response)){
                    callBack.onSuccessBack(response,id);
                }else {
                    callBack.onFailureBack(id);
                }
            }
        });
    }
    /*------------         创建页面模板          --------------*/
    public void getTemplate() {
        int id = GET_TEMPLATE;
        // The template request takes no parameters, so the posted body is an empty JSON object.
        String path = "dt/dttemplatedidi/getReimTemplate";
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(ApplyDetailBean.class)
                .id(id)
                .content("{}")
                .url(BaseAPI.BASE_URL + path)
                .build().execute(new SimpleCallBack<ApplyDetailBean>() {
            @Override
            public void onError(Call call, Exception e, int id,String result) {
                getError(e,result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ApplyDetailBean response, int id) {
                if(!haveErrorMessage(response)){
                    callBack.onSuccessBack(response,id);
                }else {
                    callBack.onFailureBack(id);
                }
            }
        });
    }
    /*-------------        详情订单数据回显          ---------------*/
    public void getDetail(String orderNo) {
        final int id = GET_DETAIL;
        JSONObject jsonObject = new JSONObject();
        // isHave records whether the body could be built; on a JSONException the failure is
        // reported under GET_DETAIL and no request is sent.
        boolean isHave = true;
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isHave = false;
        }
        if (!isHave) {
            callBack.onFailureBack(id);
            return;
        }
        // The reply is kept as a raw string, because AnalysisBeanUtils turns it into a
        // ReimbursementResultBean below instead of the request library parsing it.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(id)
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/didi/reim/detailNew")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        if(haveErrorMessage(response)){
                            callBack.onFailureBack(id);
                            return;
                        }
                        ReimbursementResultBean mReimbursementResultBean = AnalysisBeanUtils.analysisReimDetailBean(response);
                        // A null from the parser means the detail could not be read, and it is
                        // reported as a failure under the same id.
                        if (mReimbursementResultBean == null) {
                            callBack.onFailureBack(id);
                        }else {
                            callBack.onSuccessBack(mReimbursementResultBean, id);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id,String result) {
                        getError(e,result);
                        callBack.onFailureBack(id);
                    }
                });
    }
    /*------------        撤回          --------------*/
    public void orderWithdraw(String orderNo, int userId){
        int id = WITHDRAW;
        JSONObject jsonObject = new JSONObject();
        boolean isHave = true;
        try {
            // The recall path lies outside the dt/didi/reim paths used above. The order is
            // therefore named by bussId together with the fixed bussType 7 and the caller's
            // userId.
            jsonObject.put("userId",userId);
            jsonObject.put("bussId", orderNo);
            jsonObject.put("bussType", 7);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isHave = false;
        }
        if (!isHave) {
            callBack.onFailureBack(id);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(id)
                .url(BaseAPI.BASE_URL + "flow/pub/recall")
                .content(jsonObject.toString())
                .build().execute(new SimpleCallBack<BaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id,String result) {
                getError(e,result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if(!haveErrorMessage(response)){
                    callBack.onSuccessBack(response,id);
                }else {
                    callBack.onFailureBack(id);
                }
            }
        });
    }
}
