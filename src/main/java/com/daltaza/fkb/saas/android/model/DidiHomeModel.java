/*
 * Drives the ride-hailing flow: it fetches the list of applications that can be used for a ride,
 * runs a pre-check and a detail request for one order, and submits the final ride order. Each
 * request is a JSON POST with shared headers and a request id from the constants below; callbacks
 * hand the parsed bean to callBack with that id, or report failure with it. Two builders turn the
 * detail data into an ordered list of display components, using the listBeans field as shared
 * working state that each call resets. The ride request takes components picked from such a list
 * for the car type, departure time and phone, plus the current location.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DidiCallCarDetailBean;
import com.daltaza.fkb.saas.android.bean.DidiCarCheckBean;
import com.daltaza.fkb.saas.android.bean.DidiListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滴滴打车
 */

public class DidiHomeModel extends BaseModel {

    /**
     * Working list filled by setList; getDetailList and getDetailBean each assign a fresh list
     * first, so a list already returned to a caller is not changed by later builds.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> listBeans;
    /**
     * Only notified in getApplyList's onError, so it must be set before that method is called.
     */
    private HttpResultFailResult httpFailCallBack;

    /** 申请列表 */
    public static final int CAR_LIST = 1;
    /** 用车申请详情 */
    public static final int CALL_CAR_DETAIL = 3;
    /** 唤车 */
    public static final int CALL_CAR = 4;
    /** 叫车前置校验 */
    public static final int USE_CAR_CHECK = 5;

    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        httpFailCallBack = httpResultFailResult;
    }

    public DidiHomeModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取申请列表
     */
    public void getApplyList() {
        // The body is an empty JSON object; this list request takes no parameters.
        JSONObject jsonObject = new JSONObject();
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .id(CAR_LIST)
                .url(BaseAPI.BASE_URL + "dt/bizdidiinfo/toUseCarList");
        postStringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(DidiListBean.class)
                .build()
                .execute(new SimpleCallBack<DidiListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorMessage) {
                        getError(e, errorMessage);
                        // Failure here is always reported as CAR_LIST, then the network status is
                        // passed to httpFailCallBack with the request id.
                        callBack.onFailureBack(CAR_LIST);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);


                    }

                    @Override
                    public void onResponse(DidiListBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 获取用车申请前置校验
     */
    public void getCarCheck(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged, and the request is still sent with whatever body was
        // built.
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .id(USE_CAR_CHECK)
                .url(BaseAPI.BASE_URL + "dt/bizdidiinfo/toUseCarCheck");
        postStringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(DidiCarCheckBean.class)
                .build()
                .execute(new SimpleCallBack<DidiCarCheckBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(DidiCarCheckBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }


    /**
     * 获取用车申请详情
     */
    public void getCallCarDetail(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // As in the check request, a JSON failure is logged and the request still goes out.
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .id(CALL_CAR_DETAIL)
                .url(BaseAPI.BASE_URL + "dt/bizdidiinfo/toUseCar");
        postStringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(DidiCallCarDetailBean.class)
                .build()
                .execute(new SimpleCallBack<DidiCallCarDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(DidiCallCarDetailBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * Appends one component to listBeans; it relies on the field having just been reset by one of
     * the builders, since it is only called from them.
     */
    private void setList(int type, String value, String label) {
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = new ApplyDetailBean.DataBean.DtComponentListBean(type, value, label);
        listBeans.add(dtComponentListBean);
    }

    /**
     * 获取滴滴详情列表
     */
    public List<ApplyDetailBean.DataBean.DtComponentListBean> getDetailList(DidiCallCarDetailBean.DataBean data, String getTel) {
        // Builds the detail components in this order: ids 100 to 108 where present, then 111
        // mileage, 109 departure time, 112 car types, 113 phone and 114 tips.
        listBeans = new ArrayList<>();
        String orderNo = data.getOrderNo();
        // Text fields are skipped when null, and coordinates are skipped when exactly 0, so a
        // stored 0.0 longitude produces no row.
        if (orderNo != null) {
            setList(100, orderNo, "订单号");
        }
        String useType = data.getUseType();
        String useTypeName = data.getUseTypeName();
        if (useType != null) {
            setList(101, useType, "用车场景编码");
        }
        if (useTypeName != null) {
            setList(102, useTypeName, "用车场景");
        }
        String FromName = data.getFromName();
        if (FromName != null) {
            setList(103, FromName, "出发地");
        }
        double FromLong = data.getFromLongitude();
        if (FromLong != 0) {
            setList(104, String.valueOf(FromLong), "出发地精度");
        }
        double FromLat = data.getFromLatitude();
        if (FromLat != 0) {
            setList(105, String.valueOf(FromLat), "出发地纬度");
        }
        String ToName = data.getToName();
        if (ToName != null) {
            setList(106, ToName, "目的地");
        }
        double ToLong = data.getToLongitude();
        if (ToLong != 0) {
            setList(107, String.valueOf(ToLong), "目的地精度");
        }
        double ToLat = data.getToLatitude();
        if (ToLat != 0) {
            setList(108, String.valueOf(ToLat), "目的地纬度");
        }

        // Mileage is always added, even when it is 0.
        String mile = String.valueOf(data.getMileage());
        setList(111, mile, "预计里程");

        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        dtComponentListBean.setComponentid(109);
        dtComponentListBean.setLabel("出发时间");
        // The value joins start and end with a dash; for example a start of 08:00 and an end of
        // 09:00 give "08:00-09:00", and data is set to an empty string.
        dtComponentListBean.setValue(data.getDepartureTimeStart() + "-" + data.getDepartureTimeEnd());
        dtComponentListBean.setData("");
        listBeans.add(dtComponentListBean);
        List<DidiCallCarDetailBean.DataBean.CarTypeOption> carTypeOption = data.getCarTypeOption();
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> checkList = new ArrayList<>();
        // Each car type option becomes one option entry with its name, code and detail code; the
        // car type row (112) is added whenever the option list is non-null, even if it is empty.
        if (carTypeOption != null) {
            for (DidiCallCarDetailBean.DataBean.CarTypeOption datas : carTypeOption) {
                String name = datas.getName();
                String code = datas.getCode();
                String detailCode = datas.getDetailCode();
                ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean checkBean = new ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean(name, code, detailCode);
                checkList.add(checkBean);
            }
            ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean1 = new ApplyDetailBean.DataBean.DtComponentListBean(112, "车型", checkList);
            listBeans.add(dtComponentListBean1);
        }
        // The phone row uses the caller's number, even if it is null; the tips row is always
        // appended last.
        setList(113, getTel, "乘车人电话");
        setList(114, "1.在行程结束后确认支付，行程金额将由公司进行垫付。\n\n2.用车订单结束后系统将自动提报销。 \n\n3.根据公司用车制度规范，实际行程需与申请行程严格保持一致，为避免影响您再次用车，请严格按申请单地址上下车。", "温馨提示");
        return listBeans;
    }


    /**
     * 唤车
     */
    public void toCallCar(DidiCallCarDetailBean.DataBean detail, boolean isExchange,
                          ApplyDetailBean.DataBean.DtComponentListBean time, ApplyDetailBean.DataBean.DtComponentListBean type,
                          ApplyDetailBean.DataBean.DtComponentListBean tel, double clat, double clng) {
        // Route fields are filled from the order detail; the car type, time and phone come from
        // components the caller picked, using the type's value and data, the time's data and the
        // phone's value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approvalNo", detail.getOrderNo());//审批单号
            jsonObject.put("useType", detail.getUseType());//用车场景
            jsonObject.put("cityId", detail.getCityCode());//城市码
            jsonObject.put("toCityId", detail.getToCityCode());//目的地城市码
            jsonObject.put("estimateDistance", detail.getMileage());//预计里程
            jsonObject.put("rule", type.getValue());//车型类型
            jsonObject.put("require_level", type.getData());//车型级别
            jsonObject.put("clat", clat);//当前位置纬度
            jsonObject.put("clng", clng);//当前位置经度
            // When isExchange is true the stored origin is sent as the departure point; when it is
            // false origin and destination are swapped, including their coordinates.
            jsonObject.put("fromName", isExchange ? detail.getFromName() : detail.getToName());//出发地
            jsonObject.put("flat", isExchange ? detail.getFromLatitude() : detail.getToLatitude());//出发地纬度
            jsonObject.put("flng", isExchange ? detail.getFromLongitude() : detail.getToLongitude());//出发地经度
            jsonObject.put("toName", isExchange ? detail.getToName() : detail.getFromName());//目的地
            jsonObject.put("tlat", isExchange ? detail.getToLatitude() : detail.getFromLatitude());//目的地的纬度
            jsonObject.put("tlng", isExchange ? detail.getToLongitude() : detail.getFromLongitude());//目的地的经度
            jsonObject.put("departureTime", time.getData());//出发时间
            jsonObject.put("contactTel", tel.getValue());//联系电话
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            // Unlike the other requests, a JSON failure here returns without sending the request
            // or calling any callback.
            return;
        }

        PostStringBuilder postStringBuilder = OkHttpUtils
                .postString()
                .id(CALL_CAR)
                .url(BaseAPI.BASE_URL + "ctrip/didi/createorder");
        postStringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(String.class)
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(id);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 获取Bean
     */
    public List<ApplyDetailBean.DataBean.DtComponentListBean> getDetailBean(DidiCallCarDetailBean.DataBean data) {
        // Builds the same components in the same order as getDetailList, except that the phone row
        // takes the logged-in user's number from UserManager.
        listBeans = new ArrayList<>();
        String orderNo = data.getOrderNo();
        if (orderNo != null) {
            setList(100, orderNo, "订单号");
        }
        String useType = data.getUseType();
        String useTypeName = data.getUseTypeName();
        if (useType != null) {
            setList(101, useType, "用车场景编码");
        }
        if (useTypeName != null) {
            setList(102, useTypeName, "用车场景");
        }
        String FromName = data.getFromName();
        if (FromName != null) {
            setList(103, FromName, "出发地");
        }
        double FromLong = data.getFromLongitude();
        if (FromLong != 0) {
            setList(104, String.valueOf(FromLong), "出发地精度");
        }
        double FromLat = data.getFromLatitude();
        if (FromLat != 0) {
            setList(105, String.valueOf(FromLat), "出发地纬度");
        }
        String ToName = data.getToName();
        if (ToName != null) {
            setList(106, ToName, "目的地");
        }
        double ToLong = data.getToLongitude();
        if (ToLong != 0) {
            setList(107, String.valueOf(ToLong), "目的地精度");
        }
        double ToLat = data.getToLatitude();
        if (ToLat != 0) {
            setList(108, String.valueOf(ToLat), "目的地纬度");
        }

        String mile = String.valueOf(data.getMileage());
        setList(111, mile, "预计里程");

        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        dtComponentListBean.setComponentid(109);
        dtComponentListBean.setLabel("出发时间");
        dtComponentListBean.setValue(data.getDepartureTimeStart() + "-" + data.getDepartureTimeEnd());
        dtComponentListBean.setData("");
        listBeans.add(dtComponentListBean);
        List<DidiCallCarDetailBean.DataBean.CarTypeOption> carTypeOption = data.getCarTypeOption();
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> checkList = new ArrayList<>();
        if (carTypeOption != null) {
            for (DidiCallCarDetailBean.DataBean.CarTypeOption datas : carTypeOption) {
                String name = datas.getName();
                String code = datas.getCode();
                String detailCode = datas.getDetailCode();
                ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean checkBean = new ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean(name, code, detailCode);
                checkList.add(checkBean);
            }
            ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean1 = new ApplyDetailBean.DataBean.DtComponentListBean(112, "车型", checkList);
            listBeans.add(dtComponentListBean1);
        }
        // The number is looked up on each call, so it follows whichever user is current in
        // UserManager at that moment.
        String userTel = UserManager.getInstance(mContext).getTel();
        setList(113, userTel, "乘车人电话");
        setList(114, "1.在行程结束后确认支付，行程金额将由公司进行垫付。\n\n2.用车订单结束后系统将自动提报销。 \n\n3.根据公司用车制度规范，实际行程需与申请行程严格保持一致，为避免影响您再次用车，请严格按申请单地址上下车。", "温馨提示");
        return listBeans;
    }

}
