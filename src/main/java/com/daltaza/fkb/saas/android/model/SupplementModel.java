/*
 * Handles the supplement flow of a reimbursement: loading the supplement template, saving or
 * submitting it, checking bank details, loading an order's detail and listing payees' bank cards.
 * Every method posts a JSON body with the shared headers and reports to the HttpResultCallBack
 * with an id, either one of the constants or a type given by the caller. The two detail-loading
 * methods take the reply as a raw String and turn it into a ReimbursementResultBean with
 * AnalysisBeanUtils, treating a null result as failure.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.PayeeBankListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.AnalysisBeanUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplementModel extends BaseModel {

    /**
     * Ids passed back to the callback. SUBMIT also selects the submit endpoint in submitData,
     * while getPayeeBankList uses whatever type its caller passes instead of a constant.
     */
    public static final int RELATION_APPLY = 1, SAVE = 2, CHECK_BANK = 3,
            SUBMIT = 4, DETAIL = 5;

    public SupplementModel(Context mContext) {
        super(mContext);
    }

    public SupplementModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * type is sent as supplySubmitType; a JSONException is only logged, and the request still goes
     * out with the fields already put.
     */
    public void getTemplateDetail(String tripOrderNo, int type) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("tripOrderNo", tripOrderNo);
            mJsonObject.put("supplySubmitType", type);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .id(RELATION_APPLY)
                .url(BaseAPI.BASE_URL
                        + "dt/bizreimbursementinfo/supplement/getSupplementInfo")
                .content(mJsonObject.toString()).build()
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(Call call, Exception e, int id,
                                        String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is a raw String: haveErrorMessage checks it first, then
                        // AnalysisBeanUtils builds the bean, and a null bean is reported as a
                        // failure under RELATION_APPLY.
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else {
                            ReimbursementResultBean bean = AnalysisBeanUtils
                                    .analysisReimDetailBean(response);
                            if (null == bean)
                                callBack.onFailureBack(id);
                            else
                                callBack.onSuccessBack(bean, id);
                        }
                    }
                });
    }


    /**
     * data is an already serialised JSON body and is sent unchanged. Only SUBMIT posts to
     * submitNew; every other type, SAVE included, posts to saveNew. type itself is used as the
     * callback id, so type 2 saves and comes back as id 2.
     */
    public void submitData(String data, int type) {
        String url = null;
        switch (type) {
            case SUBMIT:
                url = "dt/bizreimbursementinfo/submitNew";
                break;
            default:
                url = "dt/bizreimbursementinfo/saveNew";
                break;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SubmitBean.class).id(type).url(BaseAPI.BASE_URL + url).content(data).build()
                .execute(new SimpleCallBack<SubmitBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(SubmitBean response, int id) {
                        // The caller can therefore receive onSuccessBack with a SubmitBean that
                        // haveErrorMessage flagged. Only a missing data object or a missing order
                        // number turns it into a failure.
                        if (haveErrorMessage(response)) {
                            // an order number in the data still counts as success
                            if (response.getData() == null || response.getData().getOrderNo() == null) {
                                callBack.onFailureBack(id);
                            } else {
                                callBack.onSuccessBack(response, id);
                            }
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * Posts the caller's serialised bank details unchanged. The reply is only checked for an error
     * message, and the plain BaseBean goes to the callback with CHECK_BANK.
     */
    public void validateBank(String data) {
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class).id(CHECK_BANK).url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/checkBankInfoNew").content(data).build()
                .execute(new SimpleCallBack<BaseBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * Uses the same String-then-parse handling as getTemplateDetail, but a failure to put orderNo
     * fails DETAIL at once without sending anything.
     */
    public void getDetail(String orderNo) {
        JSONObject object = new JSONObject();
        boolean tag = true;
        try {
            object.put("orderNo", orderNo);
        } catch (JSONException e) {
            tag = false;
            MyLog.printStackTrace(e);
        }
        if (!tag) {
            callBack.onFailureBack(DETAIL);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard()).id(DETAIL)
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/detailNew")
                .content(object.toString()).build()
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(Call call, Exception e, int id,
                                        String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else {
                            ReimbursementResultBean bean = AnalysisBeanUtils
                                    .analysisReimDetailBean(response);
                            if (null == bean)
                                callBack.onFailureBack(id);
                            else
                                callBack.onSuccessBack(bean, id);
                        }
                    }
                });
    }

    /**
     * Sends one userId and userType pair per payee, plus the manager's isErp value. A null or
     * empty list still sends an empty userList array. type becomes the request id, so the caller
     * chooses which id its callback sees.
     */
    public void getPayeeBankList(List<PayeeBean> data, int type) {
        JSONObject job = new JSONObject();
        boolean tag = true;
        try {
            JSONArray array = new JSONArray();
            if (data != null && data.size() > 0) {
                for (PayeeBean bean : data) {
                    JSONObject userJson = new JSONObject();
                    userJson.put("userId", bean.getUserId());
                    userJson.put("userType", bean.getUserType());
                    array.put(userJson);
                }
            }
            job.put("isErp", ReimbursementManager.getInstance().getIsErp());
            job.put("userList", array);
        } catch (JSONException e) {
            tag = false;
            MyLog.printStackTrace(e);
        }
        // Reached only when a put throws; the failure is reported with the caller's type before
        // any request is made.
        if (!tag) {
            callBack.onFailureBack(type);
            return;
        }
        // The reply is parsed as PayeeBankListBean and passed whole to onSuccessBack unless
        // haveErrorMessage flags it.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).
                id(type).setClass(PayeeBankListBean.class).url(BaseAPI.BASE_URL + "user/getPayeeBankCardList").content(job.toString()).build()
                .execute(new SimpleCallBack<PayeeBankListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(PayeeBankListBean response, int id) {
                        if (haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(response, id);
                    }
                });
    }

}
