/*
 * Wraps the certificate endpoints for the user's own and relatives' ID documents, covering
 * listing, deleting and saving. Each method builds a JSON body, posts it with the shared headers
 * and reports through callBack. The list and delete calls use LIST and DELETE as the result code,
 * while the save call sets no request id and reports -1 when its body cannot be built. The
 * "possessively" field carries CERTIFICATE "M" for the user's own documents or FAMILY "R" for
 * relatives'. When the list request fails, an extra HttpResultFailResult is also told the network
 * status, so setHttpFailResult must be called before getMyCertificates.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.DeleteCertificatesBean;
import com.daltaza.fkb.saas.android.bean.MyCertificatesBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:
 * 人员证件数据 Model
 */
public class CertificatesModel extends BaseModel {

    /**
     * Request ids for the list and delete calls, echoed back to the listener as the result code.
     */
    public static final int LIST = 1;
    public static final int DELETE = 2;

    /**
     * Extra listener for the network status, used only on the list request's error path.
     */
    private HttpResultFailResult httpFailCallBack;

    public CertificatesModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        this.httpFailCallBack = httpResultFailResult;
    }

    /**
     * 删除证件
     *
     * @param id 证件id
     */
    public void deleteCertificates(int id, String possessively) {
        // possessively is sent exactly as passed here, whereas the list and save calls map a
        // boolean to CERTIFICATE or FAMILY.
        boolean isJsonExcetion = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("possessively", possessively);
        } catch (JSONException e) {
            isJsonExcetion = true;
            MyLog.printStackTrace(e);
        }
        if (isJsonExcetion) {
            callBack.onFailureBack(DELETE);
            return;
        }
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.id(DELETE).url(BaseAPI.BASE_URL + "user/certificate/delete")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(DeleteCertificatesBean.class
                )
                .build().execute(new SimpleCallBack<DeleteCertificatesBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(DeleteCertificatesBean response, int id) {
                // Server-side error messages turn an otherwise parsed delete reply into a failure
                // callback.
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    //个人证件
    public static final String CERTIFICATE = "M";

    //亲情证件
    public static final String FAMILY = "R";

    /**
     * 证件列表
     *
     * @param isPossessively 是否是亲人
     */
    public void getMyCertificates(boolean isPossessively) {
        boolean isJsonExcetion = false;
        JSONObject jsonObject = new JSONObject();
        try {
            //M为个人证件,R亲情证件
            jsonObject.put("possessively", isPossessively ? FAMILY : CERTIFICATE);
        } catch (JSONException e) {
            isJsonExcetion = true;
            MyLog.printStackTrace(e);
        }
        if (isJsonExcetion) {
            callBack.onFailureBack(LIST);
            return;
        }
        PostStringBuilder stringBuilder = OkHttpUtils.postString();
        stringBuilder.id(LIST).url(BaseAPI.BASE_URL + "user/certificate/list")
                .headers(HeadHelper.getInstance().getRequestHeard())
                .content(jsonObject.toString())
                .setClass(MyCertificatesBean.class
                )
                .build().execute(new SimpleCallBack<MyCertificatesBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
                // After the usual failure callback, the extra listener learns whether the failure
                // came with no network connection, as reported by isNotConnectNet.
                // httpFailCallBack is dereferenced without a check here.
                httpFailCallBack.onNetStatus(isNotConnectNet(), id);
            }

            @Override
            public void onResponse(MyCertificatesBean response, int id) {
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 保存证件
     *
     * @param userName                 中文姓名，cardType为1时传入
     * @param certificateID            证件id,更新时证件id>0
     * @param cardNo                   证件号码
     * @param firstName                姓
     * @param lastName                 名
     * @param cardType                证件类型
     * @param expireDate               过期时间
     * @param longTermEffectiveValue   是否长期有效
     * @param possessively             是否是亲人
     * @param birthday                 生日
     * @param sex                      性别
     * @param mobile                   手机号
     */
    public void getSaveCertificates(String userName,int certificateID, String cardNo, String firstName,
                                    String lastName, int cardType,
                                    String expireDate, int longTermEffectiveValue,
                                    boolean possessively,String birthday, int sex, String mobile) {
        boolean isJsonExcetion = false;
        JSONObject jsonObject = new JSONObject();
        try {
            //证件id
            if (certificateID > 0) {
                jsonObject.put("id", certificateID);
            }
            // The Chinese name is sent only for cardType 1, matching the parameter note; other
            // types omit "userName" entirely.
            if (cardType == 1) {
                jsonObject.put("userName", userName);
            }

            //性别
            jsonObject.put("sex", sex);
            //护照
            if (cardType == 2) {
                //姓
                jsonObject.put("firstName", lastName);

                //名
                jsonObject.put("lastName", firstName);
            } else {
                // Other card types send each name in its own field, whereas the cardType 2 branch
                // above crosses them. With firstName "Li" and lastName "Wei", cardType 2 sends
                // firstName "Wei" and lastName "Li".
                jsonObject.put("firstName", firstName);

                jsonObject.put("lastName", lastName);
            }

            jsonObject.put("cardType", cardType);
            jsonObject.put("cardNo", cardNo);
            // An empty or null expireDate is sent as an empty string; otherwise each slash becomes
            // a dash, so a slash-separated date goes out dash-separated.
            if (TextUtils.isEmpty(expireDate)) {
                jsonObject.put("expireDate", "");
            } else {
                jsonObject.put("expireDate", expireDate.replace("/", "-"));
            }

            // The long-term flag goes out as "permanent" alongside expireDate; both are always
            // sent.
            jsonObject.put("permanent", longTermEffectiveValue);
            jsonObject.put("possessively", possessively ? FAMILY : CERTIFICATE);
            jsonObject.put("birthday", birthday);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            isJsonExcetion = true;
            MyLog.printStackTrace(e);
        }
        if (isJsonExcetion) {
            // This call reports -1 instead of a named constant when its body cannot be built.
            callBack.onFailureBack(-1);
            return;
        }

        PostStringBuilder builder = OkHttpUtils.postString();
        // No id is set on this builder, and the reply is kept as a raw String, so listeners get
        // the unparsed body on success.
        builder.headers(HeadHelper.getInstance().getRequestHeard()).setClass(String.class).url(BaseAPI.BASE_URL + "user/certificate/save").content(jsonObject.toString())
                .build().execute(new SimpleCallBack<String>() {

            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

}
