/*
 * Shared base for the request models: holds the Context and HttpResultCallBack that subclasses
 * report to, decides whether a reply counts as an error, and turns failed requests into toasts.
 * Replies arrive either as BaseBean subclasses or as raw JSON strings, and both are judged by
 * statusCode, with 200 and 201 treated as success. Statuses 90001 and 90003, from a reply or an
 * error body, lead to needLogin. needLogin finishes the current Activity, cancels all pending
 * requests, opens the login screen and clears stored user data.
 */
package com.daltaza.fkb.saas.android.model;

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

public class BaseModel {

    protected Context mContext;
    /**
     * Set only by initACache, so it stays null until that is called.
     */
    ACache mCache;
    protected HttpResultCallBack callBack;

    public BaseModel(Context mContext) {
        this.mContext = mContext;
    }

    public BaseModel(Context mContext, HttpResultCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

        void initACache() {
        mCache = ACache.get(mContext);
    }


    /**
     * 是否有错误信息 默认显示
     */
    public boolean haveErrorMessage(Object data) {
        return haveErrorMessage(data, true);
    }

    /**
     * 是否有错误信息
     * @param data          数据对象
     * @param isShowToast   是否显示错误提示
     */
    public boolean haveErrorMessage(Object data, boolean isShowToast) {
        // Null, a string that is not JSON or lacks an int statusCode, and any other type all count
        // as errors and show no toast.
        if (data == null) {
            return true;
        }
        //判断基础类型
        if (data instanceof BaseBean) {
            BaseBean b = ((BaseBean) data);
            int statusCode = b.getStatusCode();
            String msg = b.getMsg();
            // Checked before the success codes, so in the bean branch these statuses always start
            // the re-login flow and never show the msg toast.
            if (statusCode == 90001 || statusCode == 90003) {
                needLogin(statusCode);
                return true;
            }
            if (statusCode == 200) {
                return false;
            }
            if (statusCode == 201) {
                return false;
            }
            if (isShowToast) {
                ToastUtils.show(msg);
            }
            return true;
        }
        //判断字符串类型
        if (data instanceof String) {
            try {
                String dataStr = (String) data;
                JSONObject obj = new JSONObject(dataStr);
                int statusCode = obj.getInt("statusCode");
                if (statusCode == 200) {
                    return false;
                }
                // A string reply whose code field equals this value counts as success whatever its
                // statusCode. This check runs before the 90001/90003 check, so such a reply skips
                // re-login.
                if (obj.has("code") && "DT_ERROR_0009".equals(obj.getString("code"))) {
                    return false;
                }
                if (statusCode == 201) {
                    return false;
                }
                if (statusCode == 90001 || statusCode == 90003) {
                    needLogin(statusCode);
                    return true;
                }
                if (isShowToast) {
                    ToastUtils.show(obj.getString("msg"));
                }
                return true;
            } catch (JSONException e) {

            }
        }
        return true;
    }

    //提示用户重新登录
    void needLogin(int statusCode){
        // Only an Activity context can be finished; other contexts go straight on to cancelling
        // requests and opening login.
        if (this.mContext instanceof Activity){
            ((Activity)this.mContext).finish();
        }
        OkHttpUtils.getInstance().cancelAll();
        JumpActivityUtils.jumpLoginActivity(mContext);
        // 90001 removes the user and settings, while 90003 removes only the settings.
        if(statusCode==90001){
            UserManager.getInstance(mContext).deleteUserAndSetting();//删除用户信息
        }
        if(statusCode==90003){
            UserManager.getInstance(mContext).deleteSetting();//删除用户缓存信息
        }
    }

    /**
     * 尚未连接网络
     */
    protected boolean isNotConnectNet() {
        return !AppUtils.isNetWorkConnected(mContext);
    }

    protected void getError(Exception error,String string){
        if(error instanceof ConnectException){
            ToastUtils.show(R.string.bad_net);
            return;
        }
        // Skips bodies that are empty or contain '<', such as markup pages, so no toast is shown
        // for them; a ConnectException above shows the bad-network string instead.
        if (TextUtils.isEmpty(string)||string.length()<=0||string.contains("<")) return;
        if (JsonUtils.isBadJson(string)) {
            ToastUtils.show("json数据解析异常");
            return;
        }
        BaseBean baseBean = new Gson().fromJson(string, BaseBean.class);
        if(baseBean==null) return;
        ToastUtils.show( baseBean.getMsg());
        int statusCode = baseBean.getStatusCode();
        if(statusCode==90001||statusCode==90003){
            needLogin(statusCode);
        }

    }
}
