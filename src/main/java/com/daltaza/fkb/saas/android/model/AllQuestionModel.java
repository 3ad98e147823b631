/*
 * Fetches the full list of questions in one authenticated POST with an empty JSON body. The reply
 * is parsed as AllClassifyBean and passed to the callback given at construction, or a failure is
 * reported through the same callback.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.bean.AllClassifyBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @功能描述 全部问题查询
 */

public class AllQuestionModel extends BaseModel {
    public AllQuestionModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取全部问题
     */
    public void getAllQues(){
        // The body is an empty JSONObject, so nothing can fail before sending and there is no
        // early-failure branch.
        String url= BaseAPI.BASE_URL+"example/faqResult/toView";
        JSONObject requestBodyData=new JSONObject();

        PostStringBuilder builder=OkHttpUtils.postString();
        // Unlike the other models, this builder sets no id. Whatever id arrives in the callbacks
        // is what the builder supplies when none is given, not a constant of this class.
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(AllClassifyBean.class)
                .url(url)
                .content(requestBodyData.toString())
                .build()
                .execute(new SimpleCallBack<AllClassifyBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String errorCode) {
                        getError(e,errorCode);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(AllClassifyBean response, int id) {
                        // Even a parsed AllClassifyBean goes to onFailureBack when
                        // haveErrorMessage flags it.
                        if(haveErrorMessage(response))
                            callBack.onFailureBack(id);
                        else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
