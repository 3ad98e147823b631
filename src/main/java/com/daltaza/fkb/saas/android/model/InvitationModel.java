/*
 * Sends the requests for training invitations: loading a plan's forward detail, listing department
 * users, forwarding a plan to people and departments, paging forward records, and searching OA
 * contacts. Each method builds a JSON body, posts it with HeadHelper headers, and reports to
 * callBack, using haveErrorMessage to separate server errors from success. If the body cannot be
 * built, the failure is reported under id -1 instead of a request id. GetTrainingTrip and
 * getForwardRecords take their request id from the caller, while the other methods use fixed
 * constants.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.InvitationHistoryBean;
import com.daltaza.fkb.saas.android.bean.TrainingInvitationBean;
import com.daltaza.fkb.saas.android.bean.TrainingSearchOaBean;
import com.daltaza.fkb.saas.android.bean.TrainingTripBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请功能
 */

public class InvitationModel extends BaseModel {
    /**
     * These request ids run from 1 to 7; the methods that take an id parameter send whatever the
     * caller passes instead.
     */
    public static final int FORWARD_DETAIL = 1;
    public static final int FIRST_LIST = 2;
    public static final int MORE_LIST = 3;
    public static final int FORWARD = 4;
    public static final int OA_SEARCH = 5;
    public static final int TRIP_GET_DEPARTMENT = 6;
    public static final int TRIP_SEARCH = 7;

    /**
     * This second listener receives the network status when getForwardRecords hits an error. That
     * call has no null check, so set the listener before calling getForwardRecords.
     */
    public void setHttpFailResult(HttpResultFailResult httpFailCallBack) {
        this.httpFailCallBack = httpFailCallBack;
    }

    private HttpResultFailResult httpFailCallBack;

    public InvitationModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取培训邀请信息
     *
     * @param trainNo 培训计划号
     * @param msgId   消息id
     */
    public void getShareMethod(final String trainNo, final long msgId) {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            // trainNo is sent as a string and msgId as a long number.
            jsonObject.put("trainNo", trainNo);
            jsonObject.put("msgId", msgId);
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            // A body-building failure reports -1, not FORWARD_DETAIL.
            callBack.onFailureBack(-1);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(TrainingInvitationBean.class)
                .url(BaseAPI.BASE_URL + "dt/train/forwardDetail")
                .content(jsonObject.toString())
                .id(FORWARD_DETAIL)
                .build().execute(new SimpleCallBack<TrainingInvitationBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorText) {
                getError(e, errorText);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(TrainingInvitationBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                    return;
                }
                callBack.onSuccessBack(response, id);
            }
        });
    }

    /**
     * Lists department users from user/deptUsers, leaving out deptId when it is 0 and name when it
     * is null. For example, (id, 12, "abc") sends {"deptId":12,"name":"abc"}, and (id, 0, null)
     * sends {}. The caller's id is used as the request id.
     */
    public void GetTrainingTrip(final int id, int deptId, String name) {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            //获取公司
            if (deptId != 0) {
                jsonObject.put("deptId", deptId);
            }
            //搜索关键字
            if (name != null) {
                jsonObject.put("name", name);
            }
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            callBack.onFailureBack(-1);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(TrainingTripBean.class)
                .url(BaseAPI.BASE_URL + "user/deptUsers")
                .content(jsonObject.toString())
                .id(id)
                .build().execute(new SimpleCallBack<TrainingTripBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorText) {
                getError(e, errorText);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(TrainingTripBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                    return;
                }
                callBack.onSuccessBack(response, id);
            }
        });
    }

    /**
     * 转发到指定人和部门
     */
    public void forWard(String trainNo, String forwardType, ArrayList<String> PersonId, ArrayList<String> DepartmentId) {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            //培训计划号
            jsonObject.put("trainNo", trainNo);
            //转发方式
            jsonObject.put("forwardType", forwardType);
            //转发部门
            JSONArray jsonArray = new JSONArray(DepartmentId);
            jsonObject.put("forwardDepartments", jsonArray);
            //转发人
            jsonArray = new JSONArray(PersonId);
            jsonObject.put("forwardPersons", jsonArray);
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            callBack.onFailureBack(-1);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(TrainingInvitationBean.class)
                .url(BaseAPI.BASE_URL + "dt/train/forward")
                .content(jsonObject.toString())
                .id(FORWARD)
                .build().execute(new SimpleCallBack<TrainingInvitationBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorText) {
                getError(e, errorText);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(TrainingInvitationBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                    return;
                }
                callBack.onSuccessBack(response, id);
            }
        });

    }

    /**
     * Pages forward records for a plan. forwardType is sent as a string, and the page number is
     * nested, so (id, "T1", 2, 3) sends "forwardType":"2" with "pageView":{"pageIndex":3}. The
     * caller's id is used as the request id.
     */
    public void getForwardRecords(int id, String trainNo, int forwardType, int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            jsonObject.put("trainNo", trainNo);
            jsonObject.put("forwardType", String.valueOf(forwardType));
            JSONObject json = new JSONObject();
            json.put("pageIndex", pageIndex);
            jsonObject.put("pageView", json);
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            callBack.onFailureBack(-1);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(InvitationHistoryBean.class)
                .url(BaseAPI.BASE_URL + "dt/train/forwardRecords")
                .content(jsonObject.toString())
                .id(id)
                .build().execute(new SimpleCallBack<InvitationHistoryBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorText) {
                getError(e, errorText);
                callBack.onFailureBack(id);
                // After the failure callback, httpFailCallBack gets the result of isNotConnectNet
                // together with the request id.
                httpFailCallBack.onNetStatus(isNotConnectNet(), id);
            }

            @Override
            public void onResponse(InvitationHistoryBean response, int id) {
                // When no callBack is set, the response is dropped without any report.
                if (callBack == null) {
                    return;
                }
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                    return;
                }
                callBack.onSuccessBack(response, id);
            }
        });
    }

    /**
     * * 搜索OA的人员信息
     */

    public void searchOa(String name) {
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            // The search text is sent as "oaName" with no trimming or empty check.
            jsonObject.put("oaName", name);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            b = false;
        }
        if (!b) {
            callBack.onFailureBack(-1);
            return;
        }

        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(TrainingSearchOaBean.class)
                .url(BaseAPI.BASE_URL + "user/oadata/mailList/search")
                .content(jsonObject.toString())
                .id(OA_SEARCH)
                .build()
                .execute(new SimpleCallBack<TrainingSearchOaBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorText) {
                        getError(e, errorText);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(TrainingSearchOaBean response, int id) {
                        // As in getForwardRecords, a missing callBack makes the response return
                        // silently.
                        if (callBack == null) {
                            return;
                        }
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        callBack.onSuccessBack(response, id);

                    }
                });
    }
}
