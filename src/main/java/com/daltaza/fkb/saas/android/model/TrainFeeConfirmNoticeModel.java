/*
 * Fetches a fee confirmation for a bill and posts the user's examine status back, reporting each
 * result to the callback given at construction under GET_FEE_INFO or PUSH_FEE_STATUS. Both methods
 * build a JSON body first. If building it throws, onFailureBack is called at once with that
 * method's id and no request is sent. Otherwise the body is posted with the shared headers, and
 * onSuccessBack or onFailureBack follows, depending on transport errors and haveErrorMessage.
 */
package com.daltaza.fkb.saas.android.model;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.TrainFeeConfirmBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainFeeConfirmNoticeModel extends BaseModel2 {
    /**
     * These ids are set on the request builder and echoed back in the callbacks, which lets one
     * callback tell the two calls apart.
     */
    public static final int GET_FEE_INFO = 1000;
    public static final int PUSH_FEE_STATUS = 1001;

    public TrainFeeConfirmNoticeModel(HttpResultCallBack callBack) {
        super(callBack);
    }

    public void getFeeConfirmInfo(String billNum, String messageId) {
        JSONObject object = new JSONObject();
        // Set true only when every put succeeds; false short-circuits before any network call.
        boolean hasParames;
        try {
            object.put("billNum", billNum);
            object.put("messageId", messageId);
            hasParames = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            hasParames = false;
        }

        if (!hasParames) {
            callBack.onFailureBack(GET_FEE_INFO);
            return;
        }

        OkHttpUtils.postString()
                .id(GET_FEE_INFO)
                .url(BaseAPI.BASE_URL + "ctrip/ctripPush/getHotelMail")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(object.toString())
                .setClass(TrainFeeConfirmBean.class)
                .build()
                .execute(new SimpleCallBack<TrainFeeConfirmBean>() {
                    // The exception and raw result are not passed on; only the id reaches the
                    // callback.
                    @Override
                    public void onError(Call call, Exception e, int id, String s) {
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(TrainFeeConfirmBean trainFeeConfirmBean, int id) {
                        if (haveErrorMessage(trainFeeConfirmBean)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(trainFeeConfirmBean, id);
                        }
                    }
                });
    }

    /**
     * The id parameter is a body field and is separate from PUSH_FEE_STATUS, which is the request
     * id echoed to the callback.
     */
    public void pushFeeStatus(int id, String billNum, int userExamineStatus, int orgId) {
        JSONObject object = new JSONObject();
        boolean hasParames;
        try {
            object.put("id", id);
            object.put("billNum", billNum);
            object.put("userExamineStatus", userExamineStatus);
            object.put("orgId", orgId);
            hasParames = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            hasParames = false;
        }

        if (!hasParames) {
            callBack.onFailureBack(PUSH_FEE_STATUS);
            return;
        }

        OkHttpUtils.postString()
                .id(PUSH_FEE_STATUS)
                .url(BaseAPI.BASE_URL + "ctrip/ctripPush/HotelMailPush")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(object.toString())
                .setClass(String.class)
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception ex, int id, String result) {
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw response string is handed to onSuccessBack unparsed once
                        // haveErrorMessage passes.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
