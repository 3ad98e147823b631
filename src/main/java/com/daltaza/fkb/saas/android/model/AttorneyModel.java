/*
 * Manages approval delegations: it lists the users a task can be delegated to, pages through
 * existing delegations, and adds, edits and deletes one. Every method builds a JSON body, posts it
 * with the shared request headers and reports through BaseModel's HttpResultCallBack, using the
 * constants below as ids. The exception is getAttorneyList, which reports FIRST or MORE. On
 * transport errors, FindFlowUsers and getAttorneyList also call the HttpResultFailResult given to
 * setHttpFailResult without a check, so it must be set before those calls. addAttorneyInfo takes
 * the principal's organisation, identity and department from UserManager rather than from its
 * arguments.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.AuthorizationBean;
import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AttorneyModel extends BaseModel {

    /**
     * getAttorneyList reports FIRST or MORE so the caller can tell the first page from later ones;
     * the other constants are request ids for the remaining calls.
     */
    public static final int FIRST = 1;
    public static final int MORE = 2;
    public static final int ATTORNEY_LIST_INFO = 3;
    public static final int ATTORNEY_ADD_INFO = 4;
    public static final int ATTORNEY_EDIT_INFO = 5;
    public static final int SELECT_AUTHORIZATION = 6;
    public static final int DELETE_AUTHORIZATION = 7;
    /**
     * After the main failure callback, this listener receives the isNotConnectNet result and the
     * received id.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult httpFailResult) {
        this.httpFailCallBack = httpFailResult;
    }

    public AttorneyModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取流程可选用户列表
     */
    public void FindFlowUsers(int deptId, int orgId) {
        // There is no success flag here, so if a put throws, the request still goes out with
        // whatever keys were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deptId", deptId);
            jsonObject.put("orgId", orgId);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // Posted under SELECT_AUTHORIZATION with deptId and orgId in the body; the response is
        // parsed into SelectPersonNewBean.
        OkHttpUtils.postString().id(SELECT_AUTHORIZATION).url(BaseAPI.BASE_URL + "user/delegationUserList")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(SelectPersonNewBean.class)
                .build()
                .execute(new SimpleCallBack<SelectPersonNewBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(i);
                        httpFailCallBack.onNetStatus(isNotConnectNet(),i);
                    }

                    @Override
                    public void onResponse(SelectPersonNewBean response, int i) {
                            if (haveErrorMessage(response)) {
                                callBack.onFailureBack(i);
                            }else callBack.onSuccessBack(response, i);
                    }
                });
    }

    /**
     * 获取审批授权列表
     */
    public void getAttorneyList(final int pageIndex, int principalId, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("principalId", principalId);
            // usePage 1 and a fixed pageSize of 20 are sent on every call; only pageIndex changes
            // between calls.
            jsonObject.put("usePage", 1);
            jsonObject.put("pageSize", 20);//默认20
            jsonObject.put("type", type);
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString().id(ATTORNEY_LIST_INFO).url(BaseAPI.BASE_URL + "flow/authorization/list")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(AuthorizationBean.class)
                .build()
                .execute(new SimpleCallBack<AuthorizationBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i, String errorMessage) {
                        getError(e, errorMessage);
                        // Failures are reported as FIRST for pageIndex 1 and as MORE otherwise, so
                        // pageIndex 2 reports MORE; httpFailCallBack still receives the request's
                        // own id.
                        if (pageIndex == 1) {
                            callBack.onFailureBack(FIRST);
                        } else {
                            callBack.onFailureBack(MORE);
                        }
                        httpFailCallBack.onNetStatus(isNotConnectNet(),i);
                    }

                    @Override
                    public void onResponse(AuthorizationBean response, int i) {
                            // Success uses the same FIRST/MORE mapping, but a response flagged by
                            // haveErrorMessage is reported with the received id rather than FIRST
                            // or MORE.
                            if (!haveErrorMessage(response)) {
                                if (pageIndex == 1) {
                                    callBack.onSuccessBack(response, FIRST);
                                } else {
                                    callBack.onSuccessBack(response, MORE);
                                }
                            }else callBack.onFailureBack(i);
                    }
                });
    }


    /**
     * 新建审批授权
     */
    public void addAttorneyInfo(Context context, String resultAssId, String resultAssName, String resultAssDept, int resultAssDepId, String startDate,
                                String endDate, int type, int mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // All principal fields come from the user held by UserManager; only the assignee
            // fields come from the arguments.
            UserManager user = UserManager.getInstance(context);
            jsonObject.put("companyId", user.getOrgId());
            jsonObject.put("companyName", user.getOrgName());
            jsonObject.put("principalId", user.getId());
            jsonObject.put("principalName", user.getUserName());
            jsonObject.put("principalDept", user.getDepartment());
            jsonObject.put("principalDeptId", user.getDepartmentId());
            jsonObject.put("assigneeIds", resultAssId);
            jsonObject.put("assigneeNames", resultAssName);
            jsonObject.put("assigneeDept", resultAssDept);
            jsonObject.put("assigneeDeptId", resultAssDepId);
            // Slashes in the date become hyphens and a time is appended, so yyyy/MM/dd becomes
            // yyyy-MM-dd 00:00:00 for the start and yyyy-MM-dd 23:59:59 for the end, which covers
            // both boundary days fully. startDate and endDate must not be null, because replace is
            // called on them outside anything the JSONException catch handles.
            jsonObject.put("startDate", startDate.replace("/", "-") + " 00:00:00");
            jsonObject.put("endDate", endDate.replace("/", "-") + " 23:59:59");
            jsonObject.put("type", type);
            // authType is 1 for every delegation created here.
            jsonObject.put("authType", 1);
            // For type 2 the mode argument is replaced: mode is sent as 1 and authName is set to
            // the current user's name, so type 2 with mode 3 still sends mode 1. Any other type
            // sends mode as given.
            if (type == 2) {
                jsonObject.put("authName", user.getUserName());
                jsonObject.put("mode", 1);
            } else {
                jsonObject.put("mode", mode);
            }
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString().id(ATTORNEY_ADD_INFO)
                .url(BaseAPI.BASE_URL + "flow/authorization/add")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(BaseBean.class)
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(i);
                    }

                    @Override
                    public void onResponse(BaseBean response, int i) {
                            if (haveErrorMessage(response)) {
                                callBack.onFailureBack(i);
                            }else callBack.onSuccessBack(response, i);
                    }
                });
    }


    /**
     * 编辑审批授权
     */
    public void EditAttorneyInfo(Context con, int itemId, int assId, String assName, String assDept, int assDeptId, String startDate,
                                 String endDate, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the id and the two dates, converted the same way as in
            // addAttorneyInfo.
            jsonObject.put("id", itemId);
            jsonObject.put("startDate", startDate.replace("/", "-") + " 00:00:00");
            jsonObject.put("endDate", endDate.replace("/", "-") + " 23:59:59");
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(ATTORNEY_EDIT_INFO)
                .url(BaseAPI.BASE_URL + "flow/authorization/update")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(i);
                    }

                    @Override
                    public void onResponse(BaseBean response, int i) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(i);
                        }else callBack.onSuccessBack(response, i);
                    }
                });
    }

    /**
     * 删除审批授权
     */
    public void deleteAttorneyInfo(int itemId) {
        JSONObject jsonObject = new JSONObject();
        // The delegation id travels in the URL path, so itemId 42 posts to
        // flow/authorization/delete/42, and the body is an empty JSON object, {}.
        OkHttpUtils.postString().id(DELETE_AUTHORIZATION).url(BaseAPI.BASE_URL + "flow/authorization/delete/" + itemId)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(BaseBean.class)
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i, String errorMessage) {
                        getError(e, errorMessage);
                        callBack.onFailureBack(i);
                    }

                    @Override
                    public void onResponse(BaseBean response, int i) {
                            if (haveErrorMessage(response)) {
                                callBack.onFailureBack(i);
                            }else callBack.onSuccessBack(response, i);
                    }
                });
    }
}
