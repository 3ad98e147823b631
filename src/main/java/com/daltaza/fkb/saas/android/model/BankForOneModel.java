/*
 * Fetches payee bank card lists by posting a JSON body to user/getPayeeBankCardList and reporting
 * the outcome to the HttpResultCallBack held by BaseModel. The two-argument overload wraps one
 * user into a one-element array and passes it to the array overload. That overload adds the isErp
 * flag, sends the request and routes the reply. Transport errors go through getError, replies pass
 * through haveErrorMessage, and either path ends in onFailureBack or onSuccessBack with the
 * request id.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.PayeeBankListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankForOneModel extends BaseModel {

    /**
     * Request id given to the HTTP builder and echoed back as the id argument of the callbacks, so
     * a shared listener can tell these results apart.
     */
    public static final int GET_BANK_CARD_LIST = 100;
    public BankForOneModel(Context context, HttpResultCallBack callBack) {
        super(context,callBack);
    }



    /**
     * Turns ("7", "1") into [{"userId":"7","userType":"1"}] before delegating; if JSONObject.put
     * throws, no request is sent and failure is reported at once under GET_BANK_CARD_LIST.
     */
    public void getPayeeBankList(String userId, String userType) {
        boolean b = true;
        JSONArray userList = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("userType",userType);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            b = false;
        }
        if (b) {
            userList .put(object);
            getPayeeBankList(userList);
        } else {
            callBack.onFailureBack(GET_BANK_CARD_LIST);
        }
    }

    public void getPayeeBankList(JSONArray userList) {
        boolean b = true;
        JSONObject object = new JSONObject();
        try {
            object.put("isErp","0");
            object.put("userList",userList);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            b = false;
        }
        if (b) {
            OkHttpUtils.postString()
                    .id(GET_BANK_CARD_LIST)
                    .headers(HeadHelper.getInstance().getRequestHeard())
                    .url(BaseAPI.BASE_URL + "user/getPayeeBankCardList")
                    .content(object.toString()).setClass(PayeeBankListBean.class)
                    .build().execute(new SimpleCallBack<PayeeBankListBean>() {
                @Override
                public void onError(Call call, Exception e, int id,String message) {
                    BankForOneModel.this.getError(e,message);
                    callBack.onFailureBack(id);
                }

                @Override
                public void onResponse(PayeeBankListBean response, int id) {
                    // haveErrorMessage has already shown the server msg as a toast, or started the
                    // re-login flow, before the listener hears of the failure.
                    if (haveErrorMessage(response)) {
                        callBack.onFailureBack(id);
                    } else {
                        callBack.onSuccessBack(response, id);
                    }
                }
            });
        } else {
            callBack.onFailureBack(GET_BANK_CARD_LIST);
        }
    }
}
