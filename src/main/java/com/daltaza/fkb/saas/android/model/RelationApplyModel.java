/*
 * Loads trip application lists, the reimbursable list, the unread message count and a single-login
 * token for a channel, each as one POST with the shared request headers. Every request parses into
 * its own bean and reports to the HttpResultCallBack from the constructor through onSuccessBack or
 * onFailureBack. The list requests also tell the HttpResultFailResult set through
 * setHttpFailResult whether the device was offline when they failed. setUrl has to be called
 * before getReimburseList, because that request reads its path from listUrl. setHttpFailResult has
 * to be called before any list request.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.MessageCountBean;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关行程申请实现
 */
public class RelationApplyModel extends BaseModel {
    /**
     * Public request ids for callers. The list methods report whatever id they are given, so these
     * only distinguish requests if the caller passes them in.
     */
    public static final int FIRST_LIST = 3;
    public static final int MORE_LIST = 40;
    /**
     * MESSAGE tags the message-count request. NEW_GET_TOKEN tags the single-login request and each
     * of its failures.
     */
    public static final int MESSAGE = 11;
    public static final int NEW_GET_TOKEN = 20;
    /**
     * Told on list-request errors whether the network was unreachable. The error handlers call it
     * without a null check, so it must be set before a list request can fail.
     */
    private HttpResultFailResult httpFailCallBack;
    /**
     * Path appended to BASE_URL for getReimburseList, set through setUrl.
     */
    private String listUrl;

    public void setHttpFailResult(HttpResultFailResult resultFailResult) {
        this.httpFailCallBack = resultFailResult;
    }

    public RelationApplyModel(Context mContext, HttpResultCallBack resultCallBack) {
        super(mContext, resultCallBack);
    }


    /**
     * Shorthand that passes false for returnReportSign, so onlyShowReimbursementFlag is sent as
     * false.
     */
    public void getList(int pageSize, int pageIndex, int id, boolean containAccompanyQuery) {
        getList(pageSize, pageIndex, id, false, containAccompanyQuery);
    }

    /**
     * Builds a body with auditState fixed at 3, the reimbursement flag, the optional accompany
     * flag and a nested pageView object. For example, pageSize 10 and pageIndex 2 give pageView
     * {pageSize:10, pageIndex:2}. A JSON failure reports onFailureBack(-1) and sends nothing.
     */
    public void getList(int pageSize, final int pageIndex, int id, boolean returnReportSign, boolean containAccompanyQuery) {
        boolean haveData = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auditState", 3);
            // containAccompanyQuery is added only when true. When it is false the key is left out
            // of the body rather than sent as false.
            if (containAccompanyQuery)
                jsonObject.put("containAccompanyQuery", true);
            jsonObject.put("onlyShowReimbursementFlag", returnReportSign);
            JSONObject object = new JSONObject();
            object.put("pageSize", pageSize);
            object.put("pageIndex", pageIndex);
            jsonObject.put("pageView", object);
        } catch (JSONException e) {
            haveData = false;
            MyLog.printStackTrace(e);
        }
        if (!haveData) {
            callBack.onFailureBack(-1);
            return;
        }

        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(id)
                .setClass(ApplyListBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/mylistNew")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ApplyListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        // The main callback hears about the failure first. The fail listener then
                        // learns whether the cause was a missing connection.
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(ApplyListBean response, int id) {
                        // Returns without reporting anything if the shared callback field is null
                        // when the reply arrives.
                        if (callBack == null) return;
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }

                    }
                });
    }

    /**
     * 可报销列表
     *
     * @param pageIndex
     * @param id
     */
    public void getReimburseList(final int pageIndex, int id) {
        // Sends usePage as the string "1" together with the page index, to the path held in
        // listUrl. The reply parses into the same ApplyListBean as the trip lists, and failures
        // reach both listeners, as in getList.
        boolean haveData = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usePage", "1");
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            haveData = false;
            MyLog.printStackTrace(e);
        }
        if (!haveData) {
            callBack.onFailureBack(-1);
            return;
        }

        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(id)
                .setClass(ApplyListBean.class)
                .url(BaseAPI.BASE_URL + listUrl)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ApplyListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(ApplyListBean response, int id) {
                        if (callBack == null) return;
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }

                    }
                });
    }


    /**
     * 获取单点登录token
     *
     * @param type
     * @param ticketType
     * @param orderChannel
     */
    public void getSingleLoginToken(int type, int ticketType, int orderChannel) {
        // Posts type, ticketType and orderChannel to the channel login endpoint, with the request
        // tagged NEW_GET_TOKEN. Unlike the list requests, it does not notify the fail listener.
        boolean haveData = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("ticketType", ticketType);
            jsonObject.put("orderChannel", orderChannel);

        } catch (JSONException e) {
            haveData = false;
            MyLog.printStackTrace(e);
        }
        if (!haveData) {
            callBack.onFailureBack(NEW_GET_TOKEN);
            return;
        }

        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(NEW_GET_TOKEN)
                .setClass(SingleLoginBean.class)
                .url(BaseAPI.BASE_URL + "ctrip/jalbeviaChannelLogin/loginByTicketType")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<SingleLoginBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        // Failures report the NEW_GET_TOKEN constant and ignore the id the library
                        // hands back. Success forwards the id delivered with the reply.
                        callBack.onFailureBack(NEW_GET_TOKEN);
                    }

                    @Override
                    public void onResponse(SingleLoginBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(NEW_GET_TOKEN);
                        }

                    }
                });
    }

    /**
     * 获取消息实现
     */
    public void getMessageAmount() {
        // The body is sent as an empty JSON object, {}, because no fields are added to it.
        final JSONObject jsonObject = new JSONObject();
        PostStringBuilder stringBuilder = OkHttpUtils.postString();

        stringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(MessageCountBean.class)
                .id(MESSAGE)
                .content(jsonObject.toString())
                .url(BaseAPI.BASE_URL + "example/inform/count")
                .build()
                .execute(new SimpleCallBack<MessageCountBean>() {
                    @Override
                    public void onError(Call call, Exception e, final int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(MessageCountBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    public void setUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    /**
     * Same request as the five-argument getList, plus a quickEntrySort field derived from type.
     */
    public void getList(int pageSize, int pageIndex, int id, boolean returnReportSign, boolean containAccompanyQuery, int type) {
        boolean haveData = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auditState", 3);
            //快捷入口排序：1 转为 0，2 转为 1，其余原样传
            int auditSort = type;
            if (type == 1) {
                auditSort = 0;
            } else if (type == 2) {
                auditSort = 1;
            }
            jsonObject.put("quickEntrySort", auditSort);
            if (containAccompanyQuery)
                jsonObject.put("containAccompanyQuery", true);
            jsonObject.put("onlyShowReimbursementFlag", returnReportSign);
            JSONObject object = new JSONObject();
            object.put("pageSize", pageSize);
            object.put("pageIndex", pageIndex);
            jsonObject.put("pageView", object);
        } catch (JSONException e) {
            haveData = false;
            MyLog.printStackTrace(e);
        }
        if (!haveData) {
            callBack.onFailureBack(-1);
            return;
        }

        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(id)
                .setClass(ApplyListBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/mylistNew")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ApplyListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                        // As in the other list requests, the fail listener gets the connectivity
                        // state after the main callback has been told.
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(ApplyListBean response, int id) {
                        if (callBack == null) return;
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }

                    }
                });
    }
}
