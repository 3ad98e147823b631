/*
 * Handles vehicle-use applications: it fetches the application template, fetches an existing
 * application's detail, and submits a new or changed application. The template and the detail both
 * reach the callback as DiDiTemplateBean. For the detail, getDetailBean rebuilds the raw response
 * into that shape, so callers can handle both the same way. Results go to onSuccessBack or
 * onFailureBack under GET_MODEL or GET_DETAIL, or under the caller's own id for commits.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;
import com.daltaza.fkb.saas.android.bean.DtCommitResultBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 用车申请
 */

public class VehicleApplicationModel extends BaseModel {


    /**
     * Fixed callback ids for the template and detail requests; commitDt uses whatever id the
     * caller supplies.
     */
    public static final int GET_MODEL = 0x04;
    public static final int GET_DETAIL = 0x05;


    public VehicleApplicationModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public VehicleApplicationModel(Context mContext) {
        super(mContext);
    }


    public void getVehicleModel() {
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(DiDiTemplateBean.class)
                .url(BaseAPI.BASE_URL + "dt/dttemplatedidi/getApplyTemplate")
                .content("{}")
                .build()
                .execute(new SimpleCallBack<DiDiTemplateBean>() {
                    // No id is set on this request, so both handlers report GET_MODEL directly.
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(GET_MODEL);
                    }

                    @Override
                    public void onResponse(DiDiTemplateBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(GET_MODEL);
                        } else {
                            callBack.onSuccessBack(response, GET_MODEL);
                        }
                    }
                });
    }

    public void getDidiDetail(String orderNo) {

        JSONObject object = new JSONObject();
        // Starts false and turns true only after the put succeeds, so a failed put reports
        // GET_DETAIL without sending anything.
        boolean hasParames = false;
        try {
            object.put("orderNo", orderNo);
            hasParames = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!hasParames) {
            callBack.onFailureBack(GET_DETAIL);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(String.class)
                .id(GET_DETAIL)
                .url(BaseAPI.BASE_URL + "dt/bizdidiinfo/detail")
                .content(object.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is kept as a String so it can be checked with
                        // haveErrorMessage and then reshaped by getDetailBean.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(getDetailBean(response), id);
                        }
                    }
                });
    }

    /**
     * Reads data.orderNo, data.dtContentDetail.templateId and data.dtContentDetail.dtContent,
     * where dtContent is itself a JSON string parsed into a list of component beans. Every value
     * is read before any setter runs, so invalid JSON or a missing key leaves the data bean with
     * nothing set. A non-null wrapper is returned in every case, so non-null does not prove the
     * detail has content.
     */
    private DiDiTemplateBean getDetailBean(String response) {
        DiDiTemplateBean.DataBean dataBean = new DiDiTemplateBean.DataBean();

        try {
            JSONObject obj = new JSONObject(response);
            JSONObject data = obj.getJSONObject("data");
            String orderNo = data.getString("orderNo");
            JSONObject dtContentDetail = data.getJSONObject("dtContentDetail");
            long templateId = dtContentDetail.getLong("templateId");
            String dtContent = dtContentDetail.getString("dtContent");

            dataBean.setOrderNo(orderNo);
            DiDiTemplateBean.DataBean.BodyBean bodyBean = new DiDiTemplateBean.DataBean.BodyBean();
            bodyBean.setTemplateId(templateId);
            bodyBean.setDtComponentList(JsonUtils.jsonToObjectList(dtContent, ApplyDetailBean.DataBean.DtComponentListBean.class));
            dataBean.setBody(bodyBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DiDiTemplateBean templateBean = new DiDiTemplateBean();
        templateBean.setData(dataBean);
        return templateBean;
    }


    /**
     * commitType 1 posts to dt/bizdidiinfo/modify and any other value, such as 0, posts to
     * dt/bizdidiinfo/save; dtContentStr is sent unchanged as the body, so the caller supplies the
     * complete JSON.
     */
    public void commitDt(String dtContentStr, final int id, int commitType) {
        String commitPath = "dt/bizdidiinfo/";
        if (commitType == 1) {
            commitPath += "modify";
        } else {
            commitPath += "save";
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(DtCommitResultBean.class)
                .url(BaseAPI.BASE_URL + commitPath)
                .content(dtContentStr)
                .id(id)
                .build()
                .execute(new SimpleCallBack<DtCommitResultBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(DtCommitResultBean dtCommitResultBean, int id1) {

                        if (haveErrorMessage(dtCommitResultBean)) {
                            callBack.onFailureBack(id1);
                        } else {
                            callBack.onSuccessBack(dtCommitResultBean, id1);
                        }
                    }
                });
    }
}
