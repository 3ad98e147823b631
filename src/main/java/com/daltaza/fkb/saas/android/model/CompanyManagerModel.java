/*
 * Fetches the current organisation's record and posts a flag to the multi-level examine endpoint.
 * Both methods take the organisation id from UserManager for the Context passed to the call, not
 * the one given to the constructor. Each posts that id as JSON with HeadHelper's headers. Replies
 * go to the constructor's listener through onSuccessBack or onFailureBack, tagged GET or SET, and
 * a reply that haveErrorMessage flags is reported as a failure.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.OrganisationBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class CompanyManagerModel extends BaseModel {
    /**
     * These request ids only need to differ from each other, because the listener of this model
     * receives just these two.
     */
    public static final int GET = 1;
    public static final int SET = 2;

    public CompanyManagerModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取状态
     */
    public void getStatus(Context context) {
        JSONObject json = new JSONObject();
        try {
            // The id is read from UserManager at the moment the request is built, so it reflects
            // the user stored for that context at that time.
            json.put("orgId", UserManager.getInstance(context).getOrgId());
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        // The id, GET, is set first on this builder; the listener receives it with either result.
        builder.id(GET)
                .url(BaseAPI.BASE_URL + "user/get/organisation")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(json.toString())
                .setClass(OrganisationBean.class)
                .build()
                .execute(new SimpleCallBack<OrganisationBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String msg) {
                        getError(e, msg);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(OrganisationBean organisationBean, int id) {
                        // An OrganisationBean that haveErrorMessage flags is reported as a failure
                        // and never passed on as a success.
                        if (haveErrorMessage(organisationBean))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(organisationBean, id);
                    }
                });
    }

    /**
     * Sends the caller's flag unchanged, together with the organisation id. The reply is parsed
     * only as the generic BaseBean, so a successful result carries that type to the listener.
     */
    public void setStatus(Context context, int flag) {
        JSONObject json = new JSONObject();
        try {
            json.put("orgId", UserManager.getInstance(context).getOrgId());
            json.put("flag", flag);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(SET)
                .url(BaseAPI.BASE_URL + "user/set/multiLevel/examine")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String msg) {
                        getError(e, msg);
                        // Both failure paths report SET, so the listener cannot tell a transport
                        // error from a flagged reply by the id alone.
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int id) {
                        if (haveErrorMessage(baseBean))
                            callBack.onFailureBack(id);
                        else
                            callBack.onSuccessBack(baseBean, id);
                    }
                });
    }
}
