/*
 * Fetches the bank cards available to a user for one reimbursement order. The parsed
 * ChangeBankListBean goes to the HttpResultCallBack given at construction. getBankListForUser puts
 * the user id and the order number into a JSON body and posts it with the shared headers. The
 * SimpleCallBack sends errors through getError to onFailureBack. It sends replies to onSuccessBack
 * only when haveErrorMessage reports no error.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ChangeBankListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一站式报销选择银行卡
 */
public class ReimbursementChangeBankCardModel extends BaseModel {


    public ReimbursementChangeBankCardModel(Context mContext, HttpResultCallBack resultCallBack) {
        super(mContext, resultCallBack);
    }

    /**
     * 获取 用户的行程中心的银行卡
     */
    public void getBankListForUser(String userId, String reimOrderNo) {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is only logged, and the request is still sent with
        // whatever fields were added before it.
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("reimOrderNo", reimOrderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        PostStringBuilder builder = OkHttpUtils.postString();
        // No request id is set here, so the id passed to both callbacks comes from the request
        // library.
        builder.url(BaseAPI.BASE_URL + "dt/reimburse/findBizBankCard")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(ChangeBankListBean.class)
                .build()
                .execute(new SimpleCallBack<ChangeBankListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ChangeBankListBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }
}
