/*
 * Fetches duties for a department and the users of an organisation and department, posting JSON
 * bodies and delivering parsed beans through callBack. On a request error it also tells
 * httpFailCallBack whether the device has no connection, before calling callBack. onError calls
 * that listener without a null check, so setHttpFailResult has to be called before any request can
 * fail. Build errors only get logged, and the request is still sent.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.PostAttorneyBean;
import com.daltaza.fkb.saas.android.bean.PostBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PostModel extends BaseModel {
    public static final int FISTER = 1;
    public static final int MORE = 2;
    /**
     * Set only by setHttpFailResult; both onError handlers call it directly.
     */
    private HttpResultFailResult httpFailCallBack;

    public PostModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * Call this before getPostModel or getPost, because their error paths dereference the stored
     * listener.
     */
    public void setHttpFailResult(HttpResultFailResult result){
        httpFailCallBack = result;
    }

    /**
     * 获取岗位列表
     */
    public void getPostModel(int deptId) {
        JSONObject positionJSON = new JSONObject();
        try {
            positionJSON.put("orgId", UserManager.getInstance(mContext).getOrgId());
            positionJSON.put("deptId", deptId);
            // usePage is sent as 0, unlike getPost, which sends no paging key.
            positionJSON.put("usePage", 0);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(PostBean.class).url(BaseAPI.BASE_URL + "user/duties/dutiesList")
                .content(positionJSON.toString()).build().execute(new SimpleCallBack<PostBean>() {

            /**
             * 请求错误回调
             */
            @Override
            public void onError(Call call, Exception e, int id, String message) {
                getError(e, message);
                // The connectivity status from isNotConnectNet goes out before onFailureBack, so
                // the fail listener hears about a network problem first.
                httpFailCallBack.onNetStatus(isNotConnectNet(),id);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(PostBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 按机构和部门获取人员
     */
    public void getPost(int deptId) {
        // Same orgId and deptId as getPostModel, but without usePage, and aimed at a different
        // endpoint that returns PostAttorneyBean.
        JSONObject positionJSON = new JSONObject();
        try {
            positionJSON.put("orgId", UserManager.getInstance(mContext).getOrgId());
            positionJSON.put("deptId", deptId);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        // No id() call, so both requests in this class report with the builder's default id and
        // cannot be told apart by it.
        builder.url(BaseAPI.BASE_URL + "user/duties/findUsersByOrgIdDeptId")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(positionJSON.toString()).setClass(PostAttorneyBean.class).build().execute(new SimpleCallBack<PostAttorneyBean>() {

            /**
             * 请求错误回调
             */
            @Override
            public void onError(Call call, Exception e, int id, String message) {
                getError(e, message);
                httpFailCallBack.onNetStatus(isNotConnectNet(),id);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(PostAttorneyBean response, int id) {
                // A parsed response that haveErrorMessage flags counts as a failure, and in that
                // case httpFailCallBack is not notified.
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }
}
