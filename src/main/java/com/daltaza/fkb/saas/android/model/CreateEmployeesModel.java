/*
 * Builds JSON request bodies for employee records, staff invitations and sub-administrator
 * assignments, and posts each one with the OkHttpUtils.postString() builder to a path under
 * BaseAPI.BASE_URL, using headers from HeadHelper. Every request ends the same way: a transport
 * error goes through getError and then callBack.onFailureBack, while a parsed response is checked
 * with haveErrorMessage and routed to onSuccessBack or onFailureBack. The int constants are the
 * codes handed to that one listener so it can tell the calls apart. The methods keep no state in
 * this class, so each call stands alone; callBack and mContext come from BaseModel.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.CreateEmployeesBean;
import com.daltaza.fkb.saas.android.bean.EditChildManagerBean;
import com.daltaza.fkb.saas.android.bean.StaffDetailsBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateEmployeesModel extends BaseModel {
    //创建
    public static final int CREATE = 1;
    //详情
    public static final int DETAIL = 2;
    /**
     * Codes for the sub-employee detail, invitation edit and sub-admin add, edit and delete calls.
     * Codes 4 to 7 are also set as the request id with .id(...), so their callbacks forward the id
     * they receive; codes 1 to 3 are written by name inside their callbacks instead.
     */
    public static final int CHILDEMPLOYEE = 3;
    public static final int EDIT = 4;
    public static final int ADD_MANAGER = 5;
    public static final int EDIT_MANAGER = 6;
    public static final int DELETE_MANAGER = 7;

    /**
     * Hands the context and result listener to BaseModel; the callbacks below reach them as
     * mContext and callBack.
     */
    public CreateEmployeesModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 加载员工信息
     *
     * @param id
     */
    public void getApplyMode(int id) {
        // Body is {"id": id}. For example, id 42 gives {"id":42}, which is posted to
        // user/getUserInfo and parsed into StaffDetailsBean.
        JSONObject jsonObject = new JSONObject();
        // canRequest turns false only if building the body throws. In that case the listener gets
        // DETAIL as a failure at once and no request is sent.
        boolean canRequest = true;
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            canRequest = false;
            MyLog.printStackTrace(e);
        }
        if (!canRequest) {
            callBack.onFailureBack(DETAIL);
            return;
        }
        // No request id is set here, and the callbacks' own id parameter shadows the method
        // argument, so both branches report the fixed DETAIL code rather than the employee id.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(StaffDetailsBean.class)
                .url(BaseAPI.BASE_URL + "user/getUserInfo")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<StaffDetailsBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        // getError receives the exception and the raw result text before the
                        // listener is told about the failure.
                        getError(e, result);
                        callBack.onFailureBack(DETAIL);
                    }

                    @Override
                    public void onResponse(StaffDetailsBean response, int id) {
                        // A response that parsed but still carries an error message counts as a
                        // failure for the listener.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(DETAIL);
                        } else {
                            callBack.onSuccessBack(response, DETAIL);
                        }
                    }
                });
    }

    /**
     * 获取员工详情
     */
    public void getEmployeeContent(int id) {
        // Sends the same {"id": id} body as getApplyMode, but posts it to user/get/invite, parses
        // into EditChildManagerBean, and reports under CHILDEMPLOYEE.
        JSONObject jsonObject = new JSONObject();
        // Here a JSONException is only logged, and the post still runs with whatever the body
        // holds at that point.
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(EditChildManagerBean.class)
                .url(BaseAPI.BASE_URL + "user/get/invite")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<EditChildManagerBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(CHILDEMPLOYEE);
                    }

                    @Override
                    public void onResponse(EditChildManagerBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, CHILDEMPLOYEE);
                        } else {
                            callBack.onFailureBack(CHILDEMPLOYEE);
                        }
                    }
                });
    }

    /**
     * 添加员工
     *
     * @param id
     * @param orgId
     * @param orgCode
     * @param orgName
     * @param userName
     * @param MobilePhone
     * @param dept
     * @param deptId
     * @param positionName
     * @param position
     * @param positionLevelName
     * @param positionLevel
     * @param ERPNumber
     * @param email
     * @param customerLevel
     * @param userStatus
     * @param proCen
     * @param proCode
     * @param costCen
     * @param costCode
     * @param supNo
     */
    public void getCreateEmployeesModel(int id, int orgId, String orgCode, String orgName, String userName, String MobilePhone, String dept,
                                        int deptId, String positionName, int position, String positionLevelName, int positionLevel, String ERPNumber,
                                        String email, int customerLevel, int userStatus, String proCen, String proCode, String costCen, String costCode, String supNo) {
        // Creates or updates one employee depending on id. A negative id posts to user/addUser
        // with no id field. An id of 0 or more adds "id" and switches to user/updateUser, so id -1
        // creates a record while id 17 updates record 17.
        JSONObject jsonObject = new JSONObject();
        String url = "user/addUser";
        try {
            // The test is >= 0, so id 0 counts as an existing record and takes the update path.
            if (id >= 0) {
                jsonObject.put("id", id);
                url = "user/updateUser";
            }
            jsonObject.put("orgId", orgId);
            jsonObject.put("orgCode", orgCode);
            jsonObject.put("orgName", orgName);
            // resourceFor is fixed at 4 in this body, whereas upDataUserInfo takes it from its
            // caller.
            jsonObject.put("resourceFor", 4);
            jsonObject.put("userName", userName);
            // Several keys differ from the parameter names: MobilePhone goes out as mobile, dept
            // as department, ERPNumber as erpAccount, proCen and proCode as profitCenterName and
            // profitCenter, and costCen and costCode as costCenterName and costCenter.
            jsonObject.put("mobile", MobilePhone);
            jsonObject.put("department", dept);
            jsonObject.put("departmentId", deptId);
            jsonObject.put("positionName", positionName);
            jsonObject.put("position", position);
            jsonObject.put("positionLevelName", positionLevelName);
            jsonObject.put("positionLevel", positionLevel);
            jsonObject.put("erpAccount", ERPNumber);
            jsonObject.put("email", email);
            jsonObject.put("customerLevel", customerLevel);
            jsonObject.put("userStatus", userStatus);
            jsonObject.put("profitCenterName", proCen);
            jsonObject.put("profitCenter", proCode);
            jsonObject.put("costCenterName", costCen);
            jsonObject.put("costCenter", costCode);
            // supNo is concatenated with an empty string, so supplierNum is put as a string value.
            jsonObject.put("supplierNum", supNo + "");
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // Both the add path and the update path parse into CreateEmployeesBean and report under
        // CREATE, so the listener cannot tell them apart by code.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(CreateEmployeesBean.class)
                .url(BaseAPI.BASE_URL + url)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<CreateEmployeesBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(CREATE);
                    }

                    @Override
                    public void onResponse(CreateEmployeesBean response, int id) {
                        // Only a response without an error message reaches onSuccessBack; anything
                        // else is reported as a CREATE failure.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, CREATE);
                        } else {
                            callBack.onFailureBack(CREATE);
                        }
                    }
                });
    }

    //修改用户信息
    public void upDataUserInfo(int orgId, String orgName, int resourceFor, int positionID, int deptId, int positionLevel,
                               int position, String positionLevelName, String ERPNumber, String dept, String email,
                               String mobileNO, String userName, int customerLevel, int userStatus) {
        // Posts a user record to user/addUser. Unlike getCreateEmployeesModel, resourceFor and
        // positionId come from the caller, and no id or cost and profit center fields are sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
            jsonObject.put("orgName", orgName);
            jsonObject.put("resourceFor", resourceFor);
            jsonObject.put("positionId", positionID);
            // orgCode is not a parameter; it is read from UserManager.getInstance(mContext) at the
            // moment the body is built.
            jsonObject.put("orgCode", UserManager.getInstance(mContext).getOrgCode());
            jsonObject.put("departmentId", deptId);
            jsonObject.put("positionLevel", positionLevel);
            jsonObject.put("position", position);
            jsonObject.put("positionLevelName", positionLevelName);
            jsonObject.put("erpAccount", ERPNumber);
            jsonObject.put("department", dept);
            jsonObject.put("email", email);
            jsonObject.put("mobile", mobileNO);
            jsonObject.put("userName", userName);
            jsonObject.put("customerLevel", customerLevel);
            jsonObject.put("userStatus", userStatus);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // Shares CreateEmployeesBean parsing and the CREATE code with getCreateEmployeesModel, so
        // a listener handles both results in the same branch.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(CreateEmployeesBean.class)
                .url(BaseAPI.BASE_URL + "user/addUser")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<CreateEmployeesBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(CREATE);
                    }

                    @Override
                    public void onResponse(CreateEmployeesBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, CREATE);
                        } else {
                            callBack.onFailureBack(CREATE);
                        }
                    }
                });
    }

    /**
     * 编辑用户信息
     *
     * @param id                      用户编号/邀请 id
     * @param inviteeName             被邀请名称
     * @param inviteeMobile           被邀请者手机号码
     * @param profitCenterCode        利润中心id
     * @param costCenterCode          成本中心id
     * @param departmentId            部门id
     * @param inviteeEMail            邮箱
     * @param supplierNumber          供应商编号
     * @param inviteePositionName     岗位名称
     * @param inviteeCard             身份证号码
     * @param inviteePositionLevelId  职务级别
     * @param checkStatus             审核状态
     * @param inviteePositionCodeName 岗位
     */
    public void EditNewEmployeeInfo(int id, String inviteeName, String inviteeMobile, String profitCenterCode, String costCenterCode,
                                    String departmentId, String inviteeEMail, String supplierNumber, String inviteePositionName,
                                    String inviteeCard, String inviteePositionLevelId, int checkStatus, int inviteePositionCodeName) {
        // Posts the invitation fields to user/examine. The int inviteePositionCodeName goes out as
        // inviteePosition, departmentId as inviteeDepartmentId and supplierNumber as supplierNo,
        // while checkStatus carries the review state.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("inviteeName", inviteeName);
            jsonObject.put("inviteeMobile", inviteeMobile);
            jsonObject.put("profitCenterCode", profitCenterCode);
            jsonObject.put("costCenterCode", costCenterCode);
            jsonObject.put("inviteeDepartmentId", departmentId);
            jsonObject.put("inviteeEMail", inviteeEMail);
            jsonObject.put("inviteePosition", inviteePositionCodeName);
            jsonObject.put("supplierNo", supplierNumber);
            jsonObject.put("inviteePositionName", inviteePositionName);
            jsonObject.put("inviteeCard", inviteeCard);
            jsonObject.put("inviteePositionLevelId", inviteePositionLevelId);
            jsonObject.put("checkStatus", checkStatus);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // .id(EDIT) tags the request, so both callbacks receive EDIT as their id and forward it
        // unchanged. connTimeOut(5000L) is applied to the built call, and only this method in the
        // file does so.
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class).id(EDIT)
                .url(BaseAPI.BASE_URL + "user/examine")
                .content(jsonObject.toString())
                .build().connTimeOut(5000L)
                .execute(new SimpleCallBack<BaseBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        // The failure is reported under the id the request was tagged with, which
                        // is EDIT here.
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 添加子管理员
     *
     * @param userId
     * @param departIds
     */
    public void AddChildManager(int userId, int departIds) {
        // Wraps the single department id in a one-element array. For example, userId 8 and
        // departIds 12 give {"userId":8,"deptIds":[12]}, which is posted to user/set/admin.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            JSONArray array = new JSONArray();
            array.put(departIds);
            jsonObject.put("deptIds", array);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // The builder is split into two statements: the id and url are set first, and headers,
        // body and result class are added before build().
        PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                .id(ADD_MANAGER)
                .url(BaseAPI.BASE_URL + "user/set/admin");
        postStringBuilder
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(BaseBean.class)
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        // ADD_MANAGER, set as the request id above, is what the listener receives
                        // on both the error and the success path.
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 编辑 子管理员
     *
     * @param idList
     * @param deptIdList
     */
    public void EditChildManager(int idList, int deptIdList) {
        // Both arguments become one-element arrays. For example, 3 and 12 give
        // {"idList":[3],"deptIdList":[12]}, which is posted to user/update/admin.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(idList);
            jsonObject.put("idList", array);

            JSONArray array2 = new JSONArray();
            array2.put(deptIdList);
            jsonObject.put("deptIdList", array2);

        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // EDIT_MANAGER is set as the request id and comes back as the id in both callbacks.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                .id(EDIT_MANAGER)
                .url(BaseAPI.BASE_URL + "user/update/admin");
        postStringBuilder
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(BaseBean.class)
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 删除子管理员
     *
     * @param idList
     */
    public void DeleteChildManager(int idList) {
        // Body is {"idList":[idList]}. For example, 3 gives {"idList":[3]}, which is posted to
        // user/delete/admin under DELETE_MANAGER.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(idList);
            jsonObject.put("idList", array);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class).id(DELETE_MANAGER)
                .url(BaseAPI.BASE_URL + "user/delete/admin")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // As in the other sub-admin calls, a response with an error message is
                        // reported as a failure under the request id.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }
}
