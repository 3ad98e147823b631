/*
 * Loads one page of the reimbursement list and deletes a single claim. Both requests post JSON
 * with the shared RTSHeadHelper headers. Both report to the inherited callBack listener: NET_ERROR
 * on transport failure, and ERROR_DATA when haveErrorMessage flags the reply.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;

import com.jalbevia.trip.reimbursement.bean.ReimbursementListBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReimburSementListModel extends BaseRemote {

    public ReimburSementListModel(Context mContext) {
        super(mContext);
    }

    public ReimburSementListModel(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }

    /**
     * The caller picks the request id, so replies to different list requests can be told apart.
     * For example, reimbursementList(2, 1, 20, 7) sends listType 2, pageIndex 1, pageSize 20 and
     * usePage "1", and its reply arrives with id 7. usePage is always the string "1".
     */
    public void reimbursementList(int reimStatusType, int pageIndex, int pageSize, int INDEX) {


        String jsonData = JsonBuilder.create()
                .put("listType", reimStatusType)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .put("usePage", "1")
                .build();

        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(ReimbursementListBean.class)
                .id(INDEX)
                .url(BaseApi.baseUrl + UrlAction.REIMBUR_SEMENTLIST_ACTION)
                .content(jsonData)
                .build()
                .execute(new SimpleCallBack<ReimbursementListBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id,String responseMessage) {
                        // getError deals with the exception before the listener hears NET_ERROR.
                        getError(e,responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(ReimbursementListBean response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response,id);
                        else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });
    }

    /**
     * Has the same value, 4, as RTSCreateModel.FEE_LIST, so a listener serving both models cannot
     * rely on the id alone to sort replies.
     */
    public static final int DELETE_ONE = 4;

    /**
     * Sends both the record id and the claim number. A JSONException is only printed, and the
     * request still goes out.
     */
    public void delOrder(String id,String reimbNo) {
        final JSONObject obj = new JSONObject();

        try {
            obj.put("id", id);
            obj.put("reimbNo", reimbNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .url(BaseApi.baseUrl + UrlAction.RTS_DEL_ACTION)
                .content(obj.toString())
                .id(DELETE_ONE)
                .build()
                .execute(new SimpleCallBack<BaseBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id,String responseMessage) {
                        getError(e,responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response,id );
                        else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });



    }



}
