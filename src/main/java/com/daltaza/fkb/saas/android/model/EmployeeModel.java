/*
 * Fetches employee and manager lists for an organisation: a paged employee search, the people a
 * manager can add in bulk, and the sub-managers. Each method posts a JSON body with the shared
 * headers and reports to the constructor's callback. getList reports FIRST or MORE according to
 * the page, while the other two report their fixed request id. Transport errors also go to the
 * HttpResultFailResult listener, which must be set with setHttpFailResult before any request. A
 * JSONException while building a body is only logged, and the request is still sent with whatever
 * keys were added.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ChildManagerBean;
import com.daltaza.fkb.saas.android.bean.EmployeeManger;
import com.daltaza.fkb.saas.android.bean.NewEmployeeBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeModel extends BaseModel {
    /**
     * getList chooses FIRST or MORE from pageIndex, while the other two constants are set as
     * request ids and come back through the callbacks.
     */
    public static final int FIRST = 1;
    public static final int MORE = 2;
    public static final int MANAGER_APPROVE_LIST = 3;//管理者审批-添加人列表
    public static final int CHILD_MANAGER_LIST = 4;//管理者审批-管理者列表
    /**
     * Stays null until setHttpFailResult is called, and every onError below calls it without a
     * check.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        httpFailCallBack = httpResultFailResult;
    }

    public EmployeeModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }
    /**
     * A null userName or mobile leaves that key out, but an empty string is still sent; useLike
     * and usePage are always sent as 1.
     */
    public void getList(int orgId, final int pageIndex, int pageSize, String userName, String mobile){
        JSONObject jsonObject = new JSONObject();
        try {
            if (userName != null) {
                jsonObject.put("userName", userName);
            }
            if (mobile != null) {
                jsonObject.put("mobile", mobile);
            }
            jsonObject.put("orgId", orgId);
            jsonObject.put("useLike", 1);
            jsonObject.put("usePage", 1);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // No id is set, so results are told apart only by FIRST or MORE: pageIndex 1 gives FIRST
        // and pageIndex 2 gives MORE, for success and failure alike.
        OkHttpUtils.postString()
                .setClass(EmployeeManger.class)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "user/getUserList")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<EmployeeManger>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String result) {
                        getError(e,result);
                        // A transport error reports FIRST or MORE by page, as does a server error
                        // below.
                        if (pageIndex == 1){
                            callBack.onFailureBack(FIRST);
                        }else {
                            callBack.onFailureBack(MORE);
                        }
                        // The id passed here is the library's, since none was set on this request.
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(EmployeeManger response, int id) {
                        if(haveErrorMessage(response)){
                            callBack.onFailureBack(pageIndex == 1 ? FIRST : MORE);
                        }else {
                            if(pageIndex == 1){
                                callBack.onSuccessBack(response,FIRST);
                            }else {
                                callBack.onSuccessBack(response,MORE);
                            }
                        }
                    }
                });
    }
    /*
* 获取管理者批量添加人列表
* */
    public void getEmployeeList(final int pageIndex, int pageSize, String userName, String mobile){
        JSONObject jsonObject = new JSONObject();
        try {
            // value always starts as an empty string, so the key is present even with no filter.
            // When both are given, mobile is written last and replaces userName.
            jsonObject.put("value", "");
            if(!TextUtils.isEmpty(userName)){
                jsonObject.put("value",userName);
            }
            if(!TextUtils.isEmpty(mobile)){
                jsonObject.put("value",mobile);
            }

        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }
        OkHttpUtils.postString()
                .setClass(NewEmployeeBean.class)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(MANAGER_APPROVE_LIST)
                .url(BaseAPI.BASE_URL + "user/examine/list")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<NewEmployeeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String result) {
                        getError(e,result);
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(NewEmployeeBean response, int id) {
                        if(haveErrorMessage(response)){
                            callBack.onFailureBack(id);
                        }else {
                            callBack.onSuccessBack(response,id);
                        }
                    }
                });
    }
    /*
    * 获取管理者审批-管理者列表
    * */
    public void getChildManagerList(Context context){
        //请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            // orgId comes from the stored user for the given context rather than from a parameter.
            jsonObject.put("orgId", UserManager.getInstance(context).getOrgId());
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        //拼接请求地址
        OkHttpUtils.postString()
                .id(CHILD_MANAGER_LIST)
                .url(BaseAPI.BASE_URL + "user/get/admin")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(ChildManagerBean.class)
                .build()
                .execute(new SimpleCallBack<ChildManagerBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String result) {
                        getError(e,result);
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }
                    @Override
                    public void onResponse(ChildManagerBean response, int id) {
                        if(haveErrorMessage(response)){
                            callBack.onFailureBack(id);
                        }else {
                            callBack.onSuccessBack(response,id);
                        }
                    }
                });
    }
}
