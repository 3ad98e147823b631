/*
 * Base for models that call the backend, holding the Context, an optional result callback and a
 * lazily created cache. haveErrorMessage decides whether a response (a BaseBean or a raw JSON
 * string) is a failure and shows the server message as a toast when asked. getError does the same
 * for failed requests from the raw body. Status codes 90001 and 90003 in either path go through
 * needLogin, which finishes the current Activity, cancels all pending OkHttp requests, opens the
 * login screen and clears stored user data.
 */
package com.daltaza.fkb.saas.android.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.ACache;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * model基类
 */

public class BaseModel {

    /**
     * needLogin can only finish the screen when this context is an Activity.
     */
    protected Context mContext;

    //接口请求
    protected HttpResultCallBack callBack;
    //手机缓存
    protected ACache mCache;

    public BaseModel(Context context) {
        this.mContext = context;
    }

    public BaseModel(Context context, HttpResultCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * mCache stays null until this is called, so subclasses must call it before using the cache.
     */
    public void initACache() {
        mCache = ACache.get(mContext);
    }

    /**
     * 接口返回数据处理的异常，默认有吐司提示
     */
    public boolean haveErrorMessage(Object response) {
        return haveErrorMessage(response, true);
    }

    /**
     * 接口返回数据处理的异常
     *
     * @param response   数据
     * @param isShowToast 是否吐司提示
     * @return 有异常为true, 无异常为false
     */
    public boolean haveErrorMessage(Object response, boolean isShowToast) {
        // A null response counts as an error, but no toast is shown for it.
        if (null == response) {
            return true;
        }
        if (response instanceof BaseBean) {
            BaseBean tempBaseBean = (BaseBean) response;
            int statusCode = tempBaseBean.getStatusCode();
            String msg = tempBaseBean.getMsg();
            // Login codes return true without a toast; needLogin handles them instead.
            if (statusCode == 90001 || statusCode == 90003) {
                needLogin(statusCode);
                return true;
            } else if (statusCode == 200) {
                return false;
            } else if (statusCode == 201) {
                return false;
            } else {
                if (isShowToast) {
                    ToastUtils.show(msg);
                }
                return true;
            }
        } else if (response instanceof String) {
            // A string missing "statusCode" or not valid JSON throws JSONException and is reported
            // as an error without a toast.
            try {
                String responseStr = (String) response;
                JSONObject jsonObject = new JSONObject(responseStr);
                int statusCode = jsonObject.getInt("statusCode");
                if (statusCode == 200) {
                    return false;
                }
                // This "code" value counts as success whatever the statusCode, and because it is
                // checked before the login codes, a 90001 response carrying it does not trigger
                // needLogin.
                if (jsonObject.has("code") && "DT_ERROR_0009".equals(jsonObject.getString("code")))
                    return false;
                if (statusCode == 201) {
                    return false;
                }
                if (statusCode == 90001 || statusCode == 90003) {
                    needLogin(statusCode);
                    return true;
                } else {
                    if (isShowToast) {
                        ToastUtils.show(jsonObject.getString("msg"));
                   }
                    return true;
                }
            } catch (JSONException e) {
                return true;
            }
        }
      // Any other response type is treated as an error.
      return true;
    }

    /**
     * 后台返回需要登录，1.清除数据，2结束当前界面，3去登陆页
     */
    public void needLogin(int statusCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
        // Pending requests are cancelled so their callbacks do not run after the user has been
        // sent to login.
        OkHttpUtils.getInstance().cancelAll();
        JumpActivityUtils.jumpLoginActivity(mContext);
        // 90001 removes both the user and settings, while 90003 removes only the settings.
        if (statusCode == 90001) {
            UserManager.getInstance(mContext).deleteUserAndSetting();
        }
        if (statusCode == 90003) {
            UserManager.getInstance(mContext).deleteSetting();
        }
    }

    /**
     * 判断网络
     */
    protected boolean isNotConnectNet() {
        return !AppUtils.isNetWorkConnected(mContext);
    }

    /**
     * 接口请求错误返回数据，判断提示
     */
    protected void getError(Exception e, String bodyString) {
        // A connection failure shows the bad-network toast and skips body parsing.
        if (e instanceof ConnectException) {
            ToastUtils.show(R.string.bad_net);
            return;
        }
        // The body is parsed only when it is non-empty and contains no "<", so markup bodies such
        // as HTML error pages are ignored silently.
        if (!TextUtils.isEmpty(bodyString) && bodyString.length() > 0 && !bodyString.contains("<")) {
            if (JsonUtils.isBadJson(bodyString)) {
                ToastUtils.show("json数据解析异常");
                return;
            }
            BaseBean bean = new Gson().fromJson(bodyString, BaseBean.class);
            if (null == bean) {
                return;
            }
            String msg = bean.getMsg();
            // Unlike haveErrorMessage, the server message is shown even for login codes, before
            // needLogin runs.
            ToastUtils.show(msg);
            int statusCode = bean.getStatusCode();
            if (statusCode == 90001 || statusCode == 90003) {
                needLogin(statusCode);
            }
        }
    }


}
