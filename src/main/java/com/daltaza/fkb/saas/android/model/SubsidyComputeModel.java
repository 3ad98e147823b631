/*
 * Sends the travel-subsidy requests of a reimbursement: loading a trip's schedule detail, loading
 * the trip schedule, computing the subsidy for one person, and computing it and applying it to
 * everyone. getParams builds the body shared by the last three. It pulls payment record ids,
 * self-paid cost ids and traveller data from the ReimbursementManager singleton, so that manager's
 * state must be filled before these calls. Each request is posted with the shared headers, and its
 * outcome reaches the HttpResultCallBack as onFailureBack or onSuccessBack with the request's id
 * constant.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.bean.SubsidyComputeAllBean;
import com.daltaza.fkb.saas.android.bean.SubsidyTripBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubsidyComputeModel extends BaseModel {
    /**
     * Also used by getSubsidyTrip, so the callback receives GET_TRIP_DETAIL for both the detail
     * request and the plain trip request and must tell them apart by other means.
     */
    public static final int GET_TRIP_DETAIL = 1;
    public static final int COMPUTE = 2;
    public static final int COMPUTE_ALL = 3;

    public SubsidyComputeModel(Context mContext) {
        super(mContext);
    }

    public SubsidyComputeModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }


    /**
     * Posts only the scheduleRelationId; if it cannot be put into the body, the failure callback
     * fires at once with GET_TRIP_DETAIL and nothing is sent.
     */
    public void getSubsidyTripDetail(String scheduleRelationId) {
        JSONObject object = new JSONObject();
        boolean tag = true;
        try {
            object.put("scheduleRelationId", scheduleRelationId);
        } catch (JSONException e) {
            tag = false;
            MyLog.printStackTrace(e);
        }
        if (!tag) {
            callBack.onFailureBack(GET_TRIP_DETAIL);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).
                id(GET_TRIP_DETAIL).setClass(SubsidyTripBean.class).url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/autoFee/getScheduleForDetail").content(object.toString())
                .build().execute(new SimpleCallBack<SubsidyTripBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String response) {
                getError(e, response);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SubsidyTripBean response, int id) {
                // A reply that parses but is flagged by haveErrorMessage is still reported as a
                // failure under the same id.
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else
                    callBack.onSuccessBack(response, id);
            }
        });
    }


    /**
     * Loads the trip schedule from the shared parameters plus cleanFlag, taken from the manager's
     * auto-compute setting, and detailFlag, fixed to false.
     */
    public void getSubsidyTrip(String reimTemplateId, String tripOrderNo, long
            travelStartDateCurrentTime, long travelEndDateCurrentTime, ActType actType, boolean foodFeeFlag, boolean publicFeeFlag, boolean economizeFeeFlag) {
        JSONObject object = getParams(reimTemplateId, tripOrderNo, travelStartDateCurrentTime, travelEndDateCurrentTime, actType, foodFeeFlag, publicFeeFlag, economizeFeeFlag);
        // Unlike getSubsidyTripDetail, a JSONException here is only printed, and the request is
        // still sent with whatever fields were already put.
        try {
            object.put("cleanFlag", ReimbursementManager.getInstance().isAutoCompute());
            object.put("detailFlag", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).
                id(GET_TRIP_DETAIL).setClass(SubsidyTripBean.class).url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/autoFee/getSchedule").content(object.toString())
                .build().execute(new SimpleCallBack<SubsidyTripBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String response) {
                getError(e, response);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SubsidyTripBean response, int id) {
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else
                    callBack.onSuccessBack(response, id);
            }
        });

    }

    /**
     * Builds the common body. actType must be non-null, since its user id, user name and schedule
     * relation id are read directly. A JSONException stops filling at that field, but the partly
     * filled object is still returned and sent.
     */
    private JSONObject getParams(String reimTemplateId, String tripOrderNo, long
            travelStartDateCurrentTime, long travelEndDateCurrentTime, ActType actType, boolean foodFeeFlag, boolean publicFeeFlag, boolean economizeFeeFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("reimbursementTemplateId", reimTemplateId);
            object.put("tripOrderNo", tripOrderNo);
            object.put("travelStartDateCurrentTime", travelStartDateCurrentTime);
            object.put("travelEndDateCurrentTime", travelEndDateCurrentTime);
            object.put("reimUserId", actType.getUserId());
            object.put("reimUserName", actType.getUserName());
            // When the manager's list is null, the helper returns null, and org.json's put with a
            // null value removes the key. recordIds and costIds are then left out of the body
            // rather than sent as empty arrays, while an empty list yields [].
            object.put("recordIds", getPaymentIds());
            object.put("costIds", getSelfPayIds());
            object.put("foodFeeFlag", foodFeeFlag);
            object.put("publicFeeFlag", publicFeeFlag);
            object.put("economizeFeeFlag", economizeFeeFlag);
            object.put("scheduleRelationId", actType.getScheduleRelationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Computes the subsidy for the single person in actType. data must be non-null, since its
     * autoFeeResultDtos are serialised to JSON and reparsed into a JSONArray. foodFlag comes from
     * the manager's unified-arrange setting.
     */
    public void compute(String reimTemplateId, String tripOrderNo, long
            travelStartDateCurrentTime, long travelEndDateCurrentTime, ActType actType, SubsidyTripBean.DataBean data, boolean foodFeeFlag, boolean publicFeeFlag, boolean economizeFeeFlag, String reimOrderNo) {
        JSONObject object = getParams(reimTemplateId, tripOrderNo, travelStartDateCurrentTime, travelEndDateCurrentTime, actType, foodFeeFlag, publicFeeFlag, economizeFeeFlag);
        try {
            object.put("autoFeeResultDtos", new JSONArray(JsonUtils.objectToJson(data.getAutoFeeResultDtos())));
            object.put("foodFlag", ReimbursementManager.getInstance().isUnifiedArrange());
            object.put("reimOrderNo", reimOrderNo);
        } catch (JSONException e) {
            callBack.onFailureBack(COMPUTE);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).
                id(COMPUTE).setClass(SubsidyTripBean.class).url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/autoFee/getAutoFeeResult").content(object.toString())
                .build().execute(new SimpleCallBack<SubsidyTripBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String response) {
                getError(e, response);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SubsidyTripBean response, int id) {
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else
                    callBack.onSuccessBack(response, id);
            }
        });

    }

    /**
     * Uses the same body as compute plus scheduleObjs, which lists every traveller held by the
     * manager. The reply is parsed as SubsidyComputeAllBean instead of SubsidyTripBean and
     * reported with COMPUTE_ALL.
     */
    public void computeAll(String reimTemplateId, String tripOrderNo, long
            travelStartDateCurrentTime, long travelEndDateCurrentTime, ActType actType, SubsidyTripBean.DataBean data, boolean foodFeeFlag, boolean publicFeeFlag, boolean economizeFeeFlag, String reimOrderNo) {

        JSONObject object = getParams(reimTemplateId, tripOrderNo, travelStartDateCurrentTime, travelEndDateCurrentTime, actType, foodFeeFlag, publicFeeFlag, economizeFeeFlag);
        try {
            object.put("autoFeeResultDtos", new JSONArray(JsonUtils.objectToJson(data.getAutoFeeResultDtos())));
            object.put("foodFlag", ReimbursementManager.getInstance().isUnifiedArrange());
            object.put("scheduleObjs", getReimburse());
            object.put("reimOrderNo", reimOrderNo);
        } catch (JSONException e) {
            callBack.onFailureBack(COMPUTE_ALL);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).
                id(COMPUTE_ALL).setClass(SubsidyComputeAllBean.class).url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/autoFee/getAutoFeeResultAndApplyEveryOne").content(object.toString())
                .build().execute(new SimpleCallBack<SubsidyComputeAllBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String response) {
                getError(e, response);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SubsidyComputeAllBean response, int id) {
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else
                    callBack.onSuccessBack(response, id);
            }
        });

    }

    /**
     * Collects the record id of each payment order kept in the manager, in list order. It returns
     * null, not an empty array, when the list is absent.
     */
    private JSONArray getPaymentIds() {
        List<OrderBean.DataBean> paymentList = ReimbursementManager.getInstance().getPaymentList();
        if (paymentList == null)
            return null;
        JSONArray array = new JSONArray();
        for (OrderBean.DataBean bean : paymentList)
            array.put(bean.getRecordId());
        return array;
    }

    /**
     * Same as getPaymentIds, but for the self-paid cost items, using each item's id.
     */
    private JSONArray getSelfPayIds() {
        List<CostListBean.DataBean.ResultBean> selfBean = ReimbursementManager.getInstance().getSelfBean();
        if (selfBean == null)
            return null;
        JSONArray array = new JSONArray();
        for (CostListBean.DataBean.ResultBean bean : selfBean)
            array.put(bean.getId());
        return array;
    }


    /**
     * Turns each ActType from the manager into an object with user id, user name, schedule
     * relation id and manualFeeFlag. The manager's list must be non-null. An entry whose fields
     * fail to put is skipped, because array.put comes last in the try.
     */
    private JSONArray getReimburse() {
        JSONArray array = new JSONArray();
        List<ActType> actTypes = ReimbursementManager.getInstance().getActTypes();
        for (ActType actType : actTypes) {
            JSONObject object = new JSONObject();
            try {
                object.put("reimUserId", actType.getUserId());
                object.put("reimUserName", actType.getUserName());
                object.put("scheduleRelationId", actType.getScheduleRelationId());
                object.put("manualFeeFlag", actType.isManualFeeFlag());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return array;

    }

}
