/*
 * Sends the network requests behind a travel application's detail screen. It fetches an order's
 * detail or its modification history, recalls the order, checks whether it may be modified, books
 * travel, gets a login token, reads email-send info, exports a trip or reimbursement bill, and
 * pushes the order for third-party approval. Every public method follows one pattern: it puts its
 * arguments into a JSON body, posts it with the shared request headers to a path under
 * BaseAPI.BASE_URL, and lets the library parse the reply into a bean class. Results go to the
 * inherited callBack, tagged with one of the request codes declared here, so a single listener can
 * serve every request.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyOrderDetailBean;
import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.bean.EmailInfoBean;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.bean.TrafficIconListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no instance fields of its own; the listener and the helpers getError and
 * haveErrorMessage come from BaseModel, so calls share only that listener.
 */
public class ApplyDetailModel extends BaseModel {
    /**
     * Request codes: each one is set as the request id and handed back with the success or
     * failure, so the listener can tell which request finished and what type its result has. The
     * values must stay distinct from one another.
     */
    public final static int GET_DETAIL = 20;
    public final static int RECALL_BACK = 21;
    public final static int CHECK_MODIFY = 24;
    public final static int GET_MODIFY_DETAIL = 25;
    public final static int NEW_GET_TOKEN = 50;
    public final static int TRIP_BOOK = 51;//出行订票
    public final static int GET_EMAIL_INFO = 52;//获取邮箱信息
    public final static int EXPORT_BILL = 53;//导出报销单
    public final static int PUSH_APPLY=54;//推送三方审批
    /**
     * The listener given here receives the outcome of every request started through this instance.
     */
    public ApplyDetailModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 出行订票
     *
     * @param orderNo
     */
    public void getTripBook(String orderNo) {
        // The booking body carries only the order number, e.g. {"orderNo":"A1"}.
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
        } catch (JSONException e) {
            // If the body cannot be built, the failure is reported under this request's code and
            // the method returns before any request is sent, so the listener still hears about the
            // attempt.
            MyLog.printStackTrace(e);
            callBack.onFailureBack(TRIP_BOOK);
            return;
        }
        // The id set here is the one the library passes to onError and onResponse, which forward
        // it unchanged to the listener.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(TRIP_BOOK)
                .setClass(TrafficIconListBean.class)
                .url(BaseAPI.BASE_URL + "dt/trip/book")//出行订票
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<TrafficIconListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        // getError receives the exception and the URL first; only then is the
                        // listener told of the failure under the same id.
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(TrafficIconListBean response, int id) {
                        // A reply that parsed but that haveErrorMessage flags is still reported as
                        // a failure, so the listener receives a bean only when this check passes.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /****
     * 获取申请单详情
     *
     * @param orderNo
     * @param obOrderNo
     */
    public void getDetail(String orderNo, String obOrderNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
            json.put("obOrderNo", obOrderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(GET_DETAIL);
            return;
        }
        // The detail reply is parsed into ApplyOrderDetailBean, and on success the listener
        // receives that bean with GET_DETAIL as its id.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_DETAIL)
                .setClass(ApplyOrderDetailBean.class)
                .url(BaseAPI.BASE_URL + "dt/trip/detail")//获取申请单详情
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<ApplyOrderDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyOrderDetailBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /**
     * 申请单撤回
     *
     * @param bussId
     * @param bussType
     * @param userId
     */
    public void recallBack(String bussId, int bussType, int userId) {
        // userId and bussType go into the body as JSON numbers while bussId stays a string,
        // matching the parameter types, e.g. {"userId":7,"bussId":"B1","bussType":2}.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("bussId", bussId);
            json.put("bussType", bussType);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(RECALL_BACK);
            return;
        }
        // The recall is posted under a flow/ path rather than the dt/ trip paths used by the
        // detail, booking and push calls, and its reply is parsed into CallBackBean.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(RECALL_BACK)
                .setClass(CallBackBean.class)
                .url(BaseAPI.BASE_URL + "flow/pub/recall")//申请单撤回
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<CallBackBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(CallBackBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /**
     * 校验申请单是否允许修改
     */
    public void checkModify(String orderNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(CHECK_MODIFY);
            return;
        }
        // The reply uses only the plain BaseBean type, so what the listener acts on is whether
        // success or failure fires for CHECK_MODIFY.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(CHECK_MODIFY)
                .setClass(BaseBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/modifyCheck")//校验申请单是否允许修改
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(final BaseBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /****
     * 获取修改模式的详情数据
     *
     * @param orderNo
     * @param batchNo
     */
    public void getModifyDetail(String orderNo, String batchNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
            json.put("batchNo", batchNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(GET_MODIFY_DETAIL);
            return;
        }
        // The raw String reply is requested, so the history detail reaches the listener unparsed
        // and any JSON parsing is left to it; haveErrorMessage is applied to that text before it
        // is passed on.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_MODIFY_DETAIL)
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/detailHis")//获取修改模式的详情数据
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /****
     * 获取单点登录的token
     *
     * @param type
     * @param ticketType
     * @param travelInfoNo
     */
    public void getSingleLoginToken(int type, int ticketType, String travelInfoNo) {
        // Both codes go into the body as JSON numbers and travelInfoNo as a string, e.g.
        // {"type":1,"ticketType":2,"travelInfoNo":"T9"}.
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("ticketType", ticketType);
            json.put("travelInfoNo", travelInfoNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(NEW_GET_TOKEN);
            return;
        }
        // The reply is parsed into SingleLoginBean, and on success the listener receives it under
        // NEW_GET_TOKEN.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(NEW_GET_TOKEN)
                .setClass(SingleLoginBean.class)
                .url(BaseAPI.BASE_URL + "ctrip/jalbeviaChannelLogin/loginByTicketType")//单点登录
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<SingleLoginBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        // The NEW_GET_TOKEN constant is reported directly instead of the id
                        // argument; both hold the same value because the request was built with
                        // that id.
                        callBack.onFailureBack(NEW_GET_TOKEN);
                    }

                    @Override
                    public void onResponse(SingleLoginBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(NEW_GET_TOKEN);
                    }
                });
    }

    /**
     * Fetches email-send info for one order; the reply is parsed into EmailInfoBean and reported
     * under GET_EMAIL_INFO.
     */
    public void getEmailInfo(String orderNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(GET_EMAIL_INFO);
            return;
        }
        // The body holds only the order number, built the same way as in the booking and
        // modify-check calls.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_EMAIL_INFO)
                .setClass(EmailInfoBean.class)
                .url(BaseAPI.BASE_URL + "print/orderDownload/lastEmailAndRemainTimes")//获取上次发送邮箱及发送次数
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<EmailInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(EmailInfoBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }

    /**
     * Sends the order number and the target email in the body; type selects only the endpoint and
     * is never put into the body.
     */
    public void exportBill(String orderNo, String email, int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
            json.put("email", email);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(EXPORT_BILL);
            return;
        }
        // A type of 0 selects print/orderDownload/trip, and any other value, e.g. 1 or -1, selects
        // print/orderDownload/reimbursement; both report under EXPORT_BILL.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(EXPORT_BILL)
                .setClass(BaseBean.class)
                .url(BaseAPI.BASE_URL + (type == 0 ? "print/orderDownload/trip" : "print/orderDownload/reimbursement"))//导出出差单/报销单
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }
    /**
     *推送三方审批
     */
    public void pushApplyForm(String orderNo){
        // The body carries only the order number, and the result arrives as BaseBean under
        // PUSH_APPLY.
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
        } catch (JSONException e) {
        }
        // The request is built and sent exactly as in the other methods, with the shared headers
        // and the PUSH_APPLY id.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(PUSH_APPLY)
                .setClass(BaseBean.class)
                .url(BaseAPI.BASE_URL + "dt/trip/push")//推送三方审批
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }
}
