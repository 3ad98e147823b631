/*
 * Sends three attendance requests as JSON POSTs to paths under BaseAPI.BASE_URL, each with the
 * shared headers from HeadHelper: the clock-in calendar for a month, the clock-in items for one
 * day, and a clock-in location update. Each method builds its request body first. If that fails,
 * it reports a failure tagged with its own id constant and sends nothing. Otherwise the reply is
 * parsed into the class given to setClass. The listener passed to the constructor then gets
 * onSuccessBack with the result or onFailureBack, both tagged with the request id, so one listener
 * can serve all three calls.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ClockInBean;
import com.daltaza.fkb.saas.android.bean.ClockInDayWrapperBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :考勤model
 */
@SuppressWarnings("unchecked")
public class ClockInModel extends BaseModel {

    /**
     * These are request ids that the listener uses to tell the three calls apart, so each must
     * keep a distinct value within this model.
     */
    public static final int QUERY_MONTH = 100;
    public static final int QUERY_DAY = 200;
    public static final int UPDATE_CLOCK_IN = 212;

    /**
     * Hands the listener to BaseModel; every method below reports through the inherited callBack.
     */
    public ClockInModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 查询某月签到任务状态
     *
     * @param month 月份
     * @param date  具体日期
     */
    public void queryClockInStatusByDate(String month, String date) {
        JSONObject json = new JSONObject();
        boolean isJson = false;
        try {
            json.put("clockInMonth", month);
            json.put("clockInDate", date);
            // The flag is set only after both puts succeed, so any JSONException leaves it false.
            // Android's JSONObject.put removes the key for a null value, so a null month or date
            // produces a body without that key instead of a failure.
            isJson = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isJson) {
            // No request exists yet, so the failure is tagged with the same constant the request
            // would have carried.
            callBack.onFailureBack(QUERY_MONTH);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString().id(QUERY_MONTH);
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "clockin/calendar/month")
                .content(json.toString())
                .setClass(ClockInBean.class)
                .build().execute(new SimpleCallBack<ClockInBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ClockInBean clockInBean, int id) {
                // A reply that parsed can still carry a server error. When haveErrorMessage flags
                // one, it goes to onFailureBack and never to onSuccessBack.
                if (haveErrorMessage(clockInBean)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(clockInBean, id);
                }
            }
        });
    }

    /**
     * 查询某天的签到事项
     *
     * @param date 查询日期
     */
    public void queryClockInDetailsByDay(String date) {
        JSONObject json = new JSONObject();
        boolean isJson = false;
        try {
            json.put("clockInDate", date);
            isJson = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isJson) {
            callBack.onFailureBack(QUERY_DAY);
            return;
        }
        // The day query uses its own id, QUERY_DAY, so its result is not confused with the month
        // query when both use the same listener.
        PostStringBuilder builder = OkHttpUtils.postString().id(QUERY_DAY);
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "clockin/calendar/day")
                .content(json.toString())
                .setClass(ClockInDayWrapperBean.class)
                .build().execute(new SimpleCallBack<ClockInDayWrapperBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ClockInDayWrapperBean dayWrapperBean, int id) {
                if (haveErrorMessage(dayWrapperBean)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(dayWrapperBean, id);
                }
            }
        });
    }

    /**
     * 更新签到地址
     *
     * @param cityCode 城市编号
     * @param cityName 城市名字
     */
    public void upDateClockIn(int detailId, String cityCode, String cityName, String position, double longitude, double latitude) {
        JSONObject json = new JSONObject();
        boolean isJson = false;
        try {
            json.put("detailId", detailId);
            json.put("cityCode", cityCode);
            json.put("cityName", cityName);
            json.put("position", position);
            // put with a double throws JSONException for NaN or infinite values. For example,
            // longitude = NaN leaves isJson false, skips the request and calls
            // onFailureBack(UPDATE_CLOCK_IN).
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            isJson = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isJson) {
            callBack.onFailureBack(UPDATE_CLOCK_IN);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString().id(UPDATE_CLOCK_IN);
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "clockin/updateMark")
                .content(json.toString())
                .setClass(String.class)
                .build().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(String result, int id) {
                if (haveErrorMessage(result)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(result, id);
                }
            }
        });
    }
}
