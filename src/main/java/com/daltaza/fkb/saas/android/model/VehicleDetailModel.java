/*
 * Sends three JSON POST requests for one vehicle order (loading its detail, running a modify check
 * and recalling it), each with the shared request headers and the base URL. Each request body is
 * built as a JSONObject first; if that fails, the callback held by the base class gets a failure
 * at once and nothing is sent. Responses go through the base class's error check, and on success
 * the callback receives either a parsed bean or the response bean, together with the request id.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseBeanForBiz;
import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleDetailModel extends BaseModel {
    /**
     * Request ids echoed back to onSuccessBack and onFailureBack, so one listener can tell the
     * detail load from the recall.
     */
    public static final int GET_DETAIL = 1;
    public static final int CANCEL = 2;

    public VehicleDetailModel(Context mContext) {
        super(mContext);
    }

    public VehicleDetailModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * Posts the order number to the detail endpoint and asks for the raw string, which
     * getDetailBean turns into a DiDiTemplateBean before it reaches the callback.
     */
    public void getDetail(String orderNo) {
        boolean isParam = true;
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo", orderNo);
        } catch (JSONException e) {
            isParam = false;
            MyLog.printStackTrace(e);
        }
        // A failed put means no request is sent, and the callback hears a GET_DETAIL failure
        // straight away.
        if (!isParam) {
            callBack.onFailureBack(GET_DETAIL);
            return;
        }
        ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())).setClass(String.class).url(BaseAPI.BASE_URL + "dt/bizdidiinfo/detail").content(object.toString()).id(GET_DETAIL).build().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                // Transport errors go only to the base class's getError, and onFailureBack is not
                // called from here.
                VehicleDetailModel.this.getError(e, result);
            }

            @Override
            public void onResponse(String response, int id) {
                if (VehicleDetailModel.this.haveErrorMessage(response)) {
                    VehicleDetailModel.this.callBack.onFailureBack(id);
                } else {
                    // id is GET_DETAIL, set on the builder above.
                    VehicleDetailModel.this.callBack.onSuccessBack(VehicleDetailModel.this.getDetailBean(response), id);
                }
            }
        });
    }

    /**
     * Fills the bean key by key from the raw response; dtContent is read as a string and parsed a
     * second time into the component list.
     */
    private DiDiTemplateBean getDetailBean(String response) {
        DiDiTemplateBean.DataBean dataBean = new DiDiTemplateBean.DataBean();
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            // flowIsOK, flowStatusDesc, flowNodeHisVoList and showFlowHis are set only when
            // present, and the other keys are read unconditionally.
            if (data.has("flowIsOK")) {
                dataBean.setFlowIsOK(data.getBoolean("flowIsOK"));
            }
            if (data.has("flowStatusDesc")) {
                dataBean.setFlowStatusDesc(data.getString("flowStatusDesc"));
            }
            if (data.has("flowNodeHisVoList")) {
                dataBean.setFlowNodeHisVoList(JsonUtils.jsonToObjectList(data.getJSONArray("flowNodeHisVoList").toString(), NodeHisListBean.class));
            }
            // A missing orderNo, dtContentDetail, templateId, dtContent or any of the three can
            // flags throws JSONException and skips every later setter. For example, with no
            // canModify, orderNo and canCancel are set but canModify, canEdit, showFlowHis and
            // body keep the bean's defaults.
            String orderNo = data.getString("orderNo");
            JSONObject dtContentDetail = data.getJSONObject("dtContentDetail");
            long templateId = dtContentDetail.getLong("templateId");
            String dtContent = dtContentDetail.getString("dtContent");

            dataBean.setOrderNo(orderNo);
            dataBean.setCanCancel(data.getBoolean("canCancel"));
            dataBean.setCanModify(data.getBoolean("canModify"));
            dataBean.setCanEdit(data.getBoolean("canEdit"));
            if (data.has("showFlowHis")) {
                dataBean.setShowFlowHis(data.getBoolean("showFlowHis"));
            }

            DiDiTemplateBean.DataBean.BodyBean bodyBean = new DiDiTemplateBean.DataBean.BodyBean();
            bodyBean.setTemplateId(templateId);
            bodyBean.setDtComponentList(JsonUtils.jsonToObjectList(dtContent, ApplyDetailBean.DataBean.DtComponentListBean.class));
            dataBean.setBody(bodyBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DiDiTemplateBean bean = new DiDiTemplateBean();
        bean.setData(dataBean);
        return bean;
    }

    /**
     * Posts the order number to the modify-check endpoint and passes the parsed BaseBeanForBiz to
     * the callback unchanged; no id is set on this request.
     */
    public void modifyCheck(String orderNo) {
        boolean isParam = true;
        JSONObject object = new JSONObject();
        try {
            object.put("orderNo", orderNo);
        } catch (JSONException e) {
            isParam = false;
            MyLog.printStackTrace(e);
        }
        if (!isParam) {
            // A pre-request failure here is reported under the GET_DETAIL id.
            callBack.onFailureBack(GET_DETAIL);
            return;
        }
        ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())).setClass(BaseBeanForBiz.class).url(BaseAPI.BASE_URL + "dt/bizdidiinfo/modifyCheck").content(object.toString()).build().execute(new SimpleCallBack<BaseBeanForBiz>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                VehicleDetailModel.this.getError(e, result);
            }

            @Override
            public void onResponse(BaseBeanForBiz response, int id) {
                if (VehicleDetailModel.this.haveErrorMessage(response)) {
                    VehicleDetailModel.this.callBack.onFailureBack(id);
                } else {
                    VehicleDetailModel.this.callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    public void cancel(String bussId) {
        final int type = 6;
        boolean isParam = true;
        JSONObject object = new JSONObject();
        try {
            object.put("bussId", bussId);
            object.put("bussType", type);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isParam = false;
        }
        if (!isParam) {
            callBack.onFailureBack(CANCEL);
            return;
        }
        // The id is set on the header builder before the cast, and it is what both callbacks
        // receive.
        int id = CANCEL;
        ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(id)).setClass(CallBackBean.class).url(BaseAPI.BASE_URL + "flow/pub/recall").content(object.toString()).build()
                .execute(new SimpleCallBack<CallBackBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        VehicleDetailModel.this.getError(e, result);
                        // Unlike in the other two requests, a transport error here also reports a
                        // CANCEL failure to the callback, after getError.
                        VehicleDetailModel.this.callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(CallBackBean response, int id) {
                        if (!VehicleDetailModel.this.haveErrorMessage(response)) {
                            VehicleDetailModel.this.callBack.onSuccessBack(response, id);
                        } else {
                            VehicleDetailModel.this.callBack.onFailureBack(id);
                        }
                    }
                });
    }
}
