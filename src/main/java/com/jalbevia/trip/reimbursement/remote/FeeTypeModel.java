/*
 * Sends the fee-type requests of the reimbursement flow: first- and second-level fee types,
 * favourites, keyword search, saving a favourite and creating a reimbursement. Every public method
 * builds a JSON body, posts it with the RTSHeadHelper headers to BaseApi.baseUrl plus a UrlAction
 * path, and tags the call with one of the int constants above so that one HttpResultListener can
 * tell which request answered. A result reaches that listener as onSuccessBack with the parsed
 * bean, or as onFailureBack with NET_ERROR when the call fails and ERROR_DATA when a checked body
 * cannot be built or haveErrorMessage rejects the response. getSecondFeeType reads the chosen
 * first-level code from RTSCreateManager, so that code must be stored there before it is called.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.bean.CollectListBean;
import com.jalbevia.trip.reimbursement.bean.FirstFeeTypeBean;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeBean;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeSearchBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费用类型
 */
public class FeeTypeModel extends BaseRemote {

    /**
     * 一级费用类型
     */
    public static final int GET_FIRST_FEE_TYPE = 1;

    /**
     * 二级费用类型
     */
    public static final int GET_SECOND_FEE_TYPE = 2;

    /**
     * 二级费用类型收藏
     */
    public static final int GET_SECOND_FEE_COLLECT_TYPE = 3;

    /**
     * 二级费用类型收藏筛选类别
     */
    public static final int GET_SEARCH_COLLECT_FEE_TYPE = 4;

    /**
     * 一级费用类型收藏
     */
    public static final int GET_FIRST_FEE_TYPE_COLLECT = 5;

    /**
     * 费用收藏
     */
    public static final int FEE_TYPE_COLLECT = 6;

    /**
     * 创建费用报销
     */
    public static final int RTS_CREATE_COLLECT = 7;

    /**
     * 获取已创建收藏
     */
    public static final int GET_FEE_COLLECTED = 8;

    /**
     * The listener goes to the base class; every request below reports to it through callBack,
     * with the constants above as ids.
     */
    public FeeTypeModel(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }

    /**
     * 创建智能报销单
     */
    public void createReimbursement(String firstCostTypeName, String firstCostTypeCode, String costTypeName,
                                    String costTypeCode) {
        // The body carries both code and name of the chosen first-level type and of the chosen
        // second-level type; the second-level pair uses the plain keys costTypeCode and
        // costTypeName.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstCostTypeCode", firstCostTypeCode);
            jsonObject.put("firstCostTypeName", firstCostTypeName);
            jsonObject.put("costTypeCode", costTypeCode);
            jsonObject.put("costTypeName", costTypeName);
        } catch (JSONException e) {
            // A JSONException here is only printed and no failure is reported; the request below
            // is still sent with the keys added so far.
            e.printStackTrace();
        }
        // The reply is parsed into RTSCreateBean and tagged RTS_CREATE_COLLECT, so the listener
        // can branch on that id.
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(RTSCreateBean.class)
                .id(RTS_CREATE_COLLECT)
                .url(BaseApi.baseUrl + UrlAction.CREATE_REIMBURSEMENT_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<RTSCreateBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        // The exception and the raw result text go to getError before the listener
                        // hears of the failure.
                        getError(e, result);
                        // In this callback every failure of the call itself is reported as
                        // NET_ERROR, whatever the exception was.
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(RTSCreateBean response, int id) {
                        // A reply that parsed but carries an error message, as judged by
                        // haveErrorMessage, is turned into ERROR_DATA instead of a success.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });
    }

    /**
     * 获取一级收藏界面数据
     */
    public void getFirstFeeTypeCollect() {
        // No parameters are needed, so the body is an empty JSONObject and the request posts "{}".
        JSONObject jsonObject = new JSONObject();
        // Uses the same bean type as getFirstFeeType; only the id GET_FIRST_FEE_TYPE_COLLECT and
        // the URL set the two answers apart, so a listener must branch on id rather than on the
        // bean class.
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(FirstFeeTypeBean.class)
                .id(GET_FIRST_FEE_TYPE_COLLECT)
                .url(BaseApi.baseUrl + UrlAction.GET_FIRST_FEE_TYPE_COLLECT_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<FirstFeeTypeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(FirstFeeTypeBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });
    }


    /**
     * 获取一级费用类型
     */
    public void getFirstFeeType() {
        // Also posts "{}"; this request takes no input from the caller.
        JSONObject jsonObject = new JSONObject();
        // Tagged GET_FIRST_FEE_TYPE, so a listener that also asked for first-level favourites can
        // route the two FirstFeeTypeBean answers by id.
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(FirstFeeTypeBean.class)
                .id(GET_FIRST_FEE_TYPE)
                .url(BaseApi.baseUrl + UrlAction.GET_FIRST_FEE_TYPE_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<FirstFeeTypeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(FirstFeeTypeBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });
    }

    /**
     * 获取二级费用类型
     */
    public void getSecondFeeType() {
        JSONObject jsonObject = new JSONObject();
        // isSucceed carries a failure out of the catch block so the early return below can skip
        // the network call.
        boolean isSucceed = true;
        try {
            // parentCostCode is the first-level code held by the RTSCreateManager singleton, so a
            // first-level type must be chosen and stored there before this call.
            jsonObject.put("parentCostCode", RTSCreateManager.getInstance().getFirstFeeTypeCode());
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isSucceed = false;
        }

        if (isSucceed == false) {
            // Reported under GET_SECOND_FEE_TYPE, the same id the request would carry, so the
            // listener handles a failed build and a failed reply in one branch.
            callBack.onFailureBack(GET_SECOND_FEE_TYPE, NetWorkErrorCode.ERROR_DATA);
            return;
        }
        // The second-level list is parsed into SecondFeeTypeBean under GET_SECOND_FEE_TYPE.
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(SecondFeeTypeBean.class)
                .id(GET_SECOND_FEE_TYPE)
                .url(BaseApi.baseUrl + UrlAction.GET_SECOND_FEE_TYPE_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<SecondFeeTypeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(SecondFeeTypeBean response, int id) {
                        // The test is written the other way round from the other methods, but the
                        // outcome matches: an error message gives ERROR_DATA, anything else is a
                        // success.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        } else
                            callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * 获取已收藏的费用类型
     */
    public void getAddedCollect() {
        // Empty body; the favourites already saved come back as SecondFeeTypeSearchBean under
        // GET_FEE_COLLECTED.
        JSONObject jsonObject = new JSONObject();

        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(SecondFeeTypeSearchBean.class)
                .id(GET_FEE_COLLECTED)
                .url(BaseApi.baseUrl + UrlAction.GET_COST_COLLECTION_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<SecondFeeTypeSearchBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(SecondFeeTypeSearchBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });
    }

    /**
     * 搜索
     */
    public void search(String keyword) {
        JSONObject jsonObject = new JSONObject();
        // Same pattern as getSecondFeeType: a put failure sets the flag and stops the method
        // before any request is built.
        boolean isSucceed = true;
        try {
            // The keyword is sent as given, with no trimming or length check here.
            jsonObject.put("keyword", keyword);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isSucceed = false;
        }

        if (isSucceed == false) {
            // Uses GET_SEARCH_COLLECT_FEE_TYPE, the id the search reply also carries, so the
            // listener treats a failed build like a failed search.
            callBack.onFailureBack(GET_SEARCH_COLLECT_FEE_TYPE, NetWorkErrorCode.ERROR_DATA);
            return;
        }

        // Search results share SecondFeeTypeSearchBean with getAddedCollect and collectFeeType;
        // only the id separates these three answers.
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(SecondFeeTypeSearchBean.class)
                .id(GET_SEARCH_COLLECT_FEE_TYPE)
                .url(BaseApi.baseUrl + UrlAction.GET_FIRST_FEE_TYPE_COLLECT_SEARCH_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<SecondFeeTypeSearchBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(SecondFeeTypeSearchBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        }
                    }
                });
    }

    /**
     * Saves a favourite: the whole CollectListBean is serialised with JsonUtils and posted as the
     * body under FEE_TYPE_COLLECT.
     */
    public void collectFeeType(CollectListBean collectListBean) {
        // Starts empty; it is only sent after serialisation succeeded, because a failure returns
        // first.
        String json = "";
        boolean isSucceed = true;
        try {
            // The catch below takes any Exception, not only JSONException, so every serialisation
            // failure ends as ERROR_DATA with no request.
            json = JsonUtils.objectToJson(collectListBean);
        } catch (Exception e) {
            MyLog.printStackTrace(e);
            isSucceed = false;
        }

        if (isSucceed == false) {
            callBack.onFailureBack(FEE_TYPE_COLLECT, NetWorkErrorCode.ERROR_DATA);
            return;
        }


        // The reply to saving is parsed as SecondFeeTypeSearchBean, the same type as the
        // favourites list.
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(SecondFeeTypeSearchBean.class)
                .id(FEE_TYPE_COLLECT)
                .url(BaseApi.baseUrl + UrlAction.COST_COLLECT)
                .content(json)
                .build()
                .execute(new SimpleCallBack<SecondFeeTypeSearchBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(SecondFeeTypeSearchBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        }
                    }
                });
    }


    /**
     * Loads the second-level favourites under one first-level type, sending its code and name as
     * firstCostCode and firstCostName.
     */
    public void getSecondFeeTypeCollect(String code, String name) {
        JSONObject jsonObject = new JSONObject();
        boolean isSucceed = true;
        try {
            jsonObject.put("firstCostCode", code);
            jsonObject.put("firstCostName", name);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isSucceed = false;
        }

        if (isSucceed == false) {
            // The early failure uses GET_SECOND_FEE_COLLECT_TYPE, matching the id the request
            // would have carried.
            callBack.onFailureBack(GET_SECOND_FEE_COLLECT_TYPE, NetWorkErrorCode.ERROR_DATA);
            return;
        }
        // Parsed as SecondFeeTypeBean like getSecondFeeType; the id GET_SECOND_FEE_COLLECT_TYPE
        // keeps the two answers apart.
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(SecondFeeTypeBean.class)
                .id(GET_SECOND_FEE_COLLECT_TYPE)
                .url(BaseApi.baseUrl + UrlAction.GET_SECOND_FEE_TYPE_COLLECT_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // As in getSecondFeeType, an error message in the reply becomes ERROR_DATA
                        // and anything else is passed on as a success.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        } else
                            callBack.onSuccessBack(response, id);
                    }
                });
    }
}
