/*
 * Looks up dictionary content for a given dictvalue by posting it with a fixed type of 11, and
 * delivers the parsed ProductListBean or a failure through callBack. Both failure paths first pass
 * through BaseModel's getError or haveErrorMessage, then call onFailureBack.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ProductListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductModel extends BaseModel {
    /**
     * This constructor passes no HttpResultCallBack, while getProductList reports only through
     * callBack; the two-argument constructor is the one that supplies it.
     */
    public ProductModel(Context mContext) {
        super(mContext);
    }

    public ProductModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }
    /**
     * 消费类型接口
     */
    public void getProductList(String dicId) {
        JSONObject json = new JSONObject();
        try {
            // dicId is sent as-is under dictvalue, so a null dicId is put unchanged.
            json.put("dictvalue",dicId);
            // type is always 11 for this call; callers cannot change it.
            json.put("type", 11);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        // setClass makes the response arrive already parsed into ProductListBean.
        builder.headers(HeadHelper.getInstance().getRequestHeard()).setClass(ProductListBean.class)
                .url(BaseAPI.BASE_URL + "dt/reimburse/findContentByPid").content(json.toString()).build()
                .execute(new SimpleCallBack<ProductListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        /*错误处理*/
                        getError(e, result);
                        // No id() was set on the builder, so the id given here is the builder's
                        // default.
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ProductListBean response, int id) {
                        if (haveErrorMessage(response)) {
                            /*错误处理*/
                            callBack.onFailureBack(id);
                        } else {
                            /*网络请求成功*/
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
