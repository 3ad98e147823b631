/*
 * Loads the departments of a company as a DepartmentBean, choosing one of two department endpoints
 * by how many extra arguments are passed. getDepartment builds the JSON body and aborts with
 * onFailureBack(-1) if that fails. Otherwise it posts with the shared headers and reports to the
 * HttpResultCallBack from the constructor. On errors it also tells the HttpResultFailResult set
 * through setHttpFailResult whether the network was down, so that setter has to be called before a
 * request can fail.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.DepartmentBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectDepartmentModel extends BaseModel {
    /**
     * Receives the offline flag in onError, after the main failure callback has been told.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult resultFailResult) {
        this.httpFailCallBack = resultFailResult;
    }

    public SelectDepartmentModel(Context mContext, HttpResultCallBack resultCallBack) {
        super(mContext, resultCallBack);
    }

    public void getDepartment(int orgId, int... type) {
        boolean haveData = true;
        JSONObject jsonObject = new JSONObject();
        String url = BaseAPI.BASE_URL + "user/biztraveldept/getDept";
        // Exactly one extra argument selects the login-user endpoint, and its value is never read.
        // getDepartment(5) and getDepartment(5, 1, 2) both use getDept, while getDepartment(5, 0)
        // uses getDeptByLoginUser. The null check covers a caller passing an explicit null array.
        if (type != null && type.length == 1) {
            url = BaseAPI.BASE_URL + "user/biztraveldept/getDeptByLoginUser";
        }
        try {
            // The org id is sent under the key companyId.
            jsonObject.put("companyId", orgId);
        } catch (JSONException e) {
            haveData = false;
            MyLog.printStackTrace(e);
        }
        if (!haveData) {
            callBack.onFailureBack(-1);
            return;
        }
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(DepartmentBean.class)
                .url(url)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<DepartmentBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String response) {
                        getError(e, response);
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(DepartmentBean response, int id) {
                        // A DepartmentBean carrying an error message goes to onFailureBack with
                        // the library id instead of being delivered.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }
}
