/*
 * Loads training lists for the current user: a related-training list requested with an empty JSON
 * body, and a paged list filtered by association status. Both post with the shared headers and
 * deliver the parsed bean to onSuccessBack. They call onFailureBack when the transport fails or
 * haveErrorMessage flags the response. On a transport failure they also report isNotConnectNet()
 * and the id to the HttpResultFailResult listener, so setHttpFailResult must be called before any
 * request is made.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.SelectTrainingBean;
import com.daltaza.fkb.saas.android.bean.TrainingListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingModel extends BaseModel {
    public static final int GET_TRAINING_LIST = 0x01;
    public static final int FIRST = 0x01;
    public static final int MORE = 0x02;

    /**
     * Must be set through setHttpFailResult before a request is issued, since both onError
     * handlers call it directly.
     */
    private HttpResultFailResult httpFailCallBack;


    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        this.httpFailCallBack = httpResultFailResult;
    }

    public TrainingModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public void getTrainingList() {
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SelectTrainingBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztraininfo/relatedTrainingList")
                .id(GET_TRAINING_LIST)
                .content("{}")
                .build()
                .execute(new SimpleCallBack<SelectTrainingBean>() {
                    @Override public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override public void onResponse(SelectTrainingBean response, int id) {

                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }


    /**
     * The caller's id becomes the request id and is echoed back, so the caller decides how results
     * are tagged; the page size is fixed at 20 and paging is switched on with usePage 1.
     */
    public void getMyBizTrainInfoList(int pageIndex, int associationStatus, final int id) {

        JSONObject object = new JSONObject();
        boolean hasParames = true;
        try {
            object.put("pageSize", 20);
            object.put("pageIndex", pageIndex);
            object.put("usePage", 1);
            object.put("associationStatus", associationStatus);

        } catch (JSONException e) {
            hasParames = false;
            MyLog.printStackTrace(e);
        }
        // A body that failed to build is reported at once under the caller's id, and no request is
        // sent.
        if (!hasParames) {
            callBack.onFailureBack(id);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(TrainingListBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztraininfo/myBizTrainInfoList")
                .id(id)
                .content(object.toString())
                .build()
                .execute(new SimpleCallBack<TrainingListBean>() {
                    @Override public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        // onFailureBack runs before the network-status listener, so a caller
                        // reacting to both sees the failure first.
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override public void onResponse(TrainingListBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

}
