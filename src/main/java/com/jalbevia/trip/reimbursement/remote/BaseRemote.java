/*
 * Shared base for the remote models, holding the Context and an optional HttpResultListener and
 * interpreting server replies. Models in this package call haveErrorMessage on a parsed reply to
 * decide between success and failure, and getError from their error callbacks to show a toast.
 * Both methods route the status codes 90001 and 90003 to the re-login flow in RTSStatusCallBack.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalbevia.trip.reimbursement.manager.RTSStatusCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRemote {
    protected Context mContext;
    /**
     * Only the two-argument constructor sets this; with the one-argument constructor it stays
     * null.
     */
    protected HttpResultListener callBack;

    public BaseRemote(Context mContext) {
        this.mContext = mContext;
    }

    public BaseRemote(Context mContext, HttpResultListener callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    /**
     * 判断是否有错误信息
     *
     * @param object
     * @return
     */
    public boolean haveErrorMessage(Object object, boolean isShowToast) {
        // A return of true means error. The flag starts true, so null and any object that is
        // neither a BaseBean nor a String count as errors.
        boolean errorFlag = true;
        if (object == null) {
            return true;
        }
        if (object instanceof BaseBean) {
            BaseBean bean = (BaseBean) object;
            int code = bean.getStatusCode();
            String msg = bean.getMsg();
            // 90001 and 90003 trigger re-login and count as errors, and 200 and 201 pass. Any
            // other code is an error that toasts msg when isShowToast is set; for example, code
            // 500 with msg "x" toasts "x" and returns true.
            if (code == 90001 || code == 90003) {
                //需要重新登录
                needLogin();
                errorFlag = true;
            } else if (code != 200) {
                if (code == 201) {
                    errorFlag = false;
                } else {
                    if (isShowToast) {
                        ToastUtils.show(msg);
                    }
                    errorFlag = true;
                }
            } else {
                errorFlag = false;
            }
        } else if (object instanceof String) {
            try {
                String json = (String) object;

                // A JSONException here or in the getInt or getString calls below (invalid JSON, or
                // a missing statusCode or msg) ends in true with no toast.
                JSONObject jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("statusCode");
                if (code == 200) {
                    return false;
                }
                // This check runs after the 200 check and before the 201 and re-login checks. So a
                // body with statusCode 90001 and code DT_ERROR_0009 returns false and does not
                // trigger re-login.
                if (jsonObject.has("code") && "DT_ERROR_0009".equals(jsonObject.getString("code"))) {
                    return false;
                }
                if (code == 201) {
                    return false;
                }
                if (code == 90001 || code == 90003) {
                    //需要重新登录
                    needLogin();
                    return true;
                }
                if (isShowToast) {
                    ToastUtils.show(jsonObject.getString("msg"));
                }
                return true;
            } catch (JSONException e) {
                errorFlag = true;
            }
        }
        return errorFlag;
    }

    /**
     * This default variant toasts the server message on failure.
     */
    public boolean haveErrorMessage(Object object) {
        return haveErrorMessage(object, true);
    }

    /**
     * 是否能连接网络
     */
    protected boolean isNotConnectNet() {
        return !AppUtils.isNetWorkConnected(mContext);
    }

    protected void getError(Exception e, String response) {
        // Any failure other than a Gson parse error gets only the generic network toast, and the
        // response body is ignored.
        if (!(e instanceof JsonSyntaxException)) {
            ToastUtils.show("网络不稳定");
            return;
        }
        // A body containing '<' is skipped, as is an empty one, so neither gets a toast.
        if (!TextUtils.isEmpty(response) && response.length() > 0 &&
                !response.contains("<")) {
            if (JsonUtils.isBadJson(response)) {
                ToastUtils.show("json数据解析异常");
                return;
            }

            // The raw body is read again as the base envelope. This shows the server's msg and
            // reacts to re-login codes even when the expected bean could not be parsed.
            BaseBean bean = new Gson().fromJson(response, BaseBean.class);
            if (bean != null) {
                ToastUtils.show(bean.getMsg());
                int statusCode = bean.getStatusCode();
                if (statusCode == 90001 || statusCode == 90003) {
                    //需要重新登录
                    needLogin();
                }
            }
        }
    }

    private void needLogin() {
        // This delegates to the shared RTSStatusCallBack singleton.
        RTSStatusCallBack.getInstance().needLogin();
    }
}
