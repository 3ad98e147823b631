/*
 * Wraps the car-service order calls: list the linked trip orders for an approval number, fetch one
 * order's details, cancel an order, list addresses for a city, and reserve a car. Each method
 * writes its arguments into a JSON body, POSTs it with HeadHelper's headers to a path under
 * BaseAPI.BASE_URL, and parses the reply into the bean given to setClass. Results reach the
 * constructor's listener through onSuccessBack or onFailureBack, tagged with the id the builder
 * was given. A response that haveErrorMessage flags counts as a failure. A second listener, set
 * through setHttpFailResult, also receives a network-status report, but only when the linked-trip
 * request fails.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.AssociatedTravelBean;
import com.daltaza.fkb.saas.android.bean.CarServiceCancelOrderBean;
import com.daltaza.fkb.saas.android.bean.CarServiceOrderBean;
import com.daltaza.fkb.saas.android.bean.CarServiceOrderDetailBean;
import com.daltaza.fkb.saas.android.bean.CarUsuallyAddressList;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**********************************
 * 差旅北斗
 **********************************/
@SuppressWarnings("unchecked")
public class ComingBjCarModel extends BaseModel {


    /**
     * These request ids go to the builder and also tag failures raised before sending. Each call
     * has its own value, so one listener can route every result.
     */
    public static final int CAR_ASSOCIATED_TRAVEL = 1;//获取联程订单
    public static final int CAR_GET_DETAIL = 2;//获取订单详情
    public static final int CAR_ORDER = 3;//预定北斗车辆
    /**
     * This is the only private id; the listener still receives it through onSuccessBack and
     * onFailureBack after getAddress.
     */
    private static final int CAR_GET_ADDRESS = 4;//获取相关地址
    public static final int CAR_CANCEL_ORDER = 5;//取消订单

    /**
     * Only getAssociatedTravelList's onError reads this field. It passes isNotConnectNet()
     * together with the request id.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        this.httpFailCallBack = httpResultFailResult;
    }

    public ComingBjCarModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取联程订单
     *
     * @param type          类型
     * @param approvalNo    审批单号
     * @param orgId         企业id
     */
    public void getAssociatedTravelList(int type, String approvalNo, int orgId) {
        JSONObject json = new JSONObject();
        boolean isJson = false;
        try {
            // The type argument is sent under the key vehicleType, together with the approval
            // number and the organisation id.
            json.put("vehicleType", type);
            json.put("approvalNo", approvalNo);
            json.put("orgId", orgId);
            isJson = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            isJson = false;
        }
        if (!isJson){
            // When the body cannot be built, the failure is reported with this request's id
            // constant and no request is sent.
            callBack.onFailureBack(CAR_ASSOCIATED_TRAVEL);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(AssociatedTravelBean.class)
                .id(CAR_ASSOCIATED_TRAVEL)
                .url(BaseAPI.BASE_URL + "ctrip/ticketInfo/comBjOrderList")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<AssociatedTravelBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String msg) {
                        getError(e, msg);
                        callBack.onFailureBack(id);
                        // This runs after callBack.onFailureBack, so the main listener sees the
                        // failure first and the network status second. httpFailCallBack is used
                        // directly here, so setHttpFailResult has to be called before this request
                        // can fail.
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(AssociatedTravelBean associatedTravelBean, int id) {
                        if (haveErrorMessage(associatedTravelBean))
                            callBack.onFailureBack(id);
                        else {
                            callBack.onSuccessBack(associatedTravelBean, id);
                        }
                    }
                });
    }

    /**
     * 获取订单详情
     * onSuccess返回CarServiceOrderDetailBean
     * @param orderId 订单id
     */
    public void getDetail(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(CarServiceOrderDetailBean.class)
                .id(CAR_GET_DETAIL)
                .url(BaseAPI.BASE_URL + "ctrip/ComBjCar/carOrderDetail")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<CarServiceOrderDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String msg) {
                        getError(e, msg);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(CarServiceOrderDetailBean orderDetailBean, int id) {
                        // This response alone uses the two-argument haveErrorMessage with true;
                        // the other responses in this model use the one-argument form.
                        if (haveErrorMessage(orderDetailBean, true))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(orderDetailBean, id);
                    }
                });
    }

    /**
     * 取消订单
     * onSuccess返回CarServiceCancelOrderBean
     * @param orderId 订单id
     */
    public void cancelOrder(String orderId) {
        JSONObject json = new JSONObject();
        boolean isJson = false;
        try {
            // With Android's JSONObject, a null orderId removes the key instead of throwing. The
            // body is then {} and the cancel request is still sent.
            json.put("orderId", orderId);
            isJson = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isJson) {
            callBack.onFailureBack(CAR_CANCEL_ORDER);
            return;
        }
        // The id, CAR_CANCEL_ORDER, is set on the builder after setClass; the order of these
        // builder calls does not change which id the callbacks receive.
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(CarServiceCancelOrderBean.class)
                .id(CAR_CANCEL_ORDER)
                .url(BaseAPI.BASE_URL + "ctrip/ComBjCar/cancleCarOrder")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<CarServiceCancelOrderBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String msg) {
                        getError(e, msg);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(CarServiceCancelOrderBean cancelOrderBean, int id) {
                        if (haveErrorMessage(cancelOrderBean))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(cancelOrderBean, id);
                    }
                });
    }

    /**
     * 获取相关地址
     * onSuccess返回CarUsuallyAddressList
     * @param cityName 城市名
     */
    public void getAddress(String cityName) {
        JSONObject json = new JSONObject();
        boolean isJson = false;
        try {
            // A null cityName likewise produces an empty body rather than a failure, because put
            // removes the key instead of throwing.
            json.put("cityName", cityName);
            isJson = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isJson) {
            callBack.onFailureBack(CAR_GET_ADDRESS);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(CarUsuallyAddressList.class)
                .id(CAR_GET_ADDRESS)
                .url(BaseAPI.BASE_URL + "ctrip/ComBjCar/getAddressList")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<CarUsuallyAddressList>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String msg) {
                        getError(e, msg);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(CarUsuallyAddressList carUsuallyAddressList, int id) {
                        if (haveErrorMessage(carUsuallyAddressList))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(carUsuallyAddressList, id);
                    }
                });
    }

    /**
     * 预定北斗车辆
     * onSuccess返回CarServiceOrderBean
     * @param vehicleType 类型
     * @param orderId 订单id
     * @param addressBean 地址bean
     * @param carType 车辆类型
     * @param time 时间
     * @param mobile 乘客手机号
     */
    public void reservation(int vehicleType, String orderId, CarUsuallyAddressList.Data.DataBean addressBean, String carType, String time, String mobile) {
        JSONObject json = new JSONObject();
        boolean isJson = false;
        try {
            json.put("vehicleType", vehicleType);
            json.put("orderId", orderId);
            // The chosen address fills the city fields and the destination keys endName,
            // endAddress, elng and elat. addressBean must be non-null: a NullPointerException here
            // is not a JSONException, so the catch below does not handle it.
            json.put("cityCode", addressBean.getCityCode());
            json.put("cityName", addressBean.getCityName());
            json.put("endName", addressBean.getShortName());
            json.put("endAddress", addressBean.getAddress());
            json.put("elng", addressBean.getLng());
            json.put("elat", addressBean.getLat());
            // The passenger mobile and car type are copied into the body as given, with no
            // checking here.
            json.put("userMobile", mobile);
            json.put("carType", carType);
            // Only vehicleType 1 puts time under flightDelayTime. Any other value, for example 2,
            // puts it under departureTime, so the body always carries exactly one of the two keys.
            if (vehicleType == 1)
                json.put("flightDelayTime", time);
            else
                json.put("departureTime", time);
            isJson = true;
        } catch (JSONException e) {
            isJson = false;
            MyLog.printStackTrace(e);
        }
        if (!isJson) {
            // A failed body build ends here with CAR_ORDER, and no reservation request is sent.
            callBack.onFailureBack(CAR_ORDER);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(CarServiceOrderBean.class)
                .id(CAR_ORDER)
                .url(BaseAPI.BASE_URL + "ctrip/ComBjCar/reserveCarOrder")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<CarServiceOrderBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String msg) {
                        getError(e, msg);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(CarServiceOrderBean carServiceOrderBean, int id) {
                        // A reservation reply flagged by haveErrorMessage goes to onFailureBack,
                        // so the listener only gets a CarServiceOrderBean on success.
                        if (haveErrorMessage(carServiceOrderBean))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(carServiceOrderBean, id);
                    }
                });
    }
}
