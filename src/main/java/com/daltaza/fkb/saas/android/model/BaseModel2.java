/*
 * Applies the same reply checks and error toasts as BaseModel without a Context, for models that
 * only need an HttpResultCallBack. Replies count as success when statusCode is 200 or 201, and for
 * raw strings also when the code field matches a fixed value. No status triggers re-login here.
 * Codes 90001 and 90003 are handled like any other failing code: the msg is shown and an error is
 * reported.
 */
package com.daltaza.fkb.saas.android.model;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.R;

import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel2 {

    protected HttpResultCallBack callBack;

    public BaseModel2(HttpResultCallBack callBack) {
        this.callBack = callBack;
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
        // Null, a non-JSON string, a missing statusCode or any other type yields true with no
        // toast.
        if (data == null) {
            return true;
        }
        //判断基础类型
        if (data instanceof BaseBean) {
            BaseBean b = ((BaseBean) data);
            int statusCode = b.getStatusCode();
            String msg = b.getMsg();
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
                if (obj.has("code") && "DT_ERROR_0009".equals(obj.getString("code"))) {
                    return false;
                }
                if (statusCode == 201) {
                    return false;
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


    /**
     * A ConnectException shows the bad-network string. Otherwise a JSON body's msg is shown, while
     * bodies that are empty or contain '<' show nothing and bodies failing the JSON check show a
     * parse-error toast.
     */
    protected void getError(Exception error,String string){
        if(error instanceof ConnectException){
            ToastUtils.show(R.string.bad_net);
            return;
        }
        if (TextUtils.isEmpty(string)||string.length()<=0||string.contains("<")) return;
        if (JsonUtils.isBadJson(string)) {
            ToastUtils.show("json数据解析异常");
            return;
        }
        BaseBean baseBean = new Gson().fromJson(string, BaseBean.class);
        if(baseBean==null) return;
        ToastUtils.show( baseBean.getMsg());
    }
}
