/*
 * Submits the user feedback form as JSON to the feedback endpoint. The fields are name, problem
 * type, email, feedback text and mobile, and the reply is parsed as a BaseBean. The outcome is
 * reported through callBack with the single id SUBMIT.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel extends BaseModel {

    public static final int SUBMIT = 1;

    public FeedbackModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public void getFeedback(String nameString, String problemType, String email, String contct, String mobile) {
        JSONObject obj = new JSONObject();
        boolean flag = false;
        try {
            obj.put("userName", nameString);
            obj.put("problemType", problemType);
            obj.put("email", email);
            // The contct argument is sent under the key "feedback".
            obj.put("feedback", contct);
            obj.put("mobile", mobile);
            flag = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!flag) {
            callBack.onFailureBack(SUBMIT);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        // The id is set before the headers here; the request carries the same id, headers, class,
        // URL and body as in the other models.
        builder.id(SUBMIT)
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .url(BaseAPI.BASE_URL + "example/feedback/addFeedback")
                .content(obj.toString())
                .build().execute(new SimpleCallBack<BaseBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // The failure branch passes the constant SUBMIT rather than id. Both are 1,
                // because the request was built with id(SUBMIT).
                if (haveErrorMessage(response))
                    callBack.onFailureBack(SUBMIT);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

}
