/*
 * Wraps the expense-sharing requests behind one POST helper. It loads a sharing detail by id,
 * lists common sharing configurations, computes share amounts from a caller-supplied body or fully
 * automatically, and saves a detail. Each public method builds a JSON body and passes it to
 * doNewWok together with a request id constant, an endpoint and a bean class. doNewWok sends the
 * body with the shared request headers, and SimpleCallBack2 delivers the parsed bean to callBack2
 * tagged with that id.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.bean.ApportionAutoComputerBean;
import com.jalbevia.trip.reimbursement.bean.ApportionDetailBean;
import com.jalbevia.trip.reimbursement.bean.ApportionRegularBean;
import com.jalbevia.trip.reimbursement.bean.ApportionSavaBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;

/**
 * 分摊界面
 */

public class ApportionDetailModel extends BaseRemote {

    /**
     * This listener receives every result of this model. doNewWok reads it when a request is
     * built, so it must be set with setCallBack2 before any request starts; changing it later does
     * not affect requests already sent.
     */
    private HttpResultListener2 callBack2;

    /**
     * These request ids are passed to .id(...) so that one listener can tell the five replies
     * apart. Each id is always used with the same endpoint and bean class.
     */
    public static final int     GET_DETAIL              = 1;
    public static final int     GET_REGULAR_LIST        = 2;            //获取常用配置列表
    public static final int     AUTO_COMPUTER_AMOUT     = 3;            //自动计算分摊金额
    public static final int SAVE_SHARE_INFO         = 4;
    public static final int FULL_AUTO_COMPUTER_AMOUT = 5;               //全自动计算分摊


    public ApportionDetailModel(Context mContext) {
        super(mContext);
    }

    public void setCallBack2(HttpResultListener2 callBack2) {
        this.callBack2 = callBack2;
    }

    /**
     * 自动计算 分摊金额
     * @param json
     */
    public void calcShareAmount(String json) {
        // The caller supplies the whole request body already serialized, and it is posted
        // unchanged.
        doNewWok(AUTO_COMPUTER_AMOUT, json,
                UrlAction.CALC_SHARE_AMOUT,
                ApportionAutoComputerBean.class);
    }

    /**
     * 常用配置列表
     */
    public void getRegularList(String companyId , String costTypeCode , String deptCode ,int templateId) {
        JsonBuilder jsonBuilder = JsonBuilder.create()
                .put("companyId", companyId)
                .put("costTypeCode", costTypeCode)
                .put("deptCode", deptCode);
        doNewWok(GET_REGULAR_LIST, jsonBuilder.build(),
                UrlAction.GET_APPORTION_REGULER_LIST,
                ApportionRegularBean.class);
    }

    /**
     * This sends the same three keys as getRegularList plus waitShareAmount as a string. The reply
     * is parsed as ApportionAutoComputerBean, the same class calcShareAmount uses, so listeners
     * tell the two apart by id 5 versus 3.
     */
    public void getFullAutoShare(String companyId,String costTypeCode,String deptCode,String waitShareAmount) {
        JsonBuilder jsonBuilder = JsonBuilder.create()
                .put("companyId", companyId)
                .put("costTypeCode", costTypeCode)
                .put("deptCode", deptCode)
                .put("waitShareAmount", waitShareAmount);

        doNewWok(FULL_AUTO_COMPUTER_AMOUT, jsonBuilder.build(),
                UrlAction.GET_APPORTION_FULL_AUTO_SHAREAMOUT,
                ApportionAutoComputerBean.class);
    }

    /**
     * 根据Id获取到分摊明细
     */
    public void getDetail(String id,int templateId) {
        JsonBuilder jsonBuilder = JsonBuilder.create().put("id", id);


        doNewWok(GET_DETAIL,jsonBuilder.build(),UrlAction.GET_APPORTION_DETAIL,ApportionDetailBean.class);
    }

    public void saveCostShareInfo(ApportionDetailBean.DataBean bean) {
        // A null bean sends nothing, and no callback fires.
        if (bean == null)
            return;
        String json = JsonUtils.objectToJson(bean);
        doNewWok(SAVE_SHARE_INFO,json,UrlAction.SAVE_APPORTION_DETAIL,ApportionSavaBean.class);
    }

    /**
     * Every request of this model goes through here: a POST of json to BaseApi.baseUrl + url,
     * parsed into clazz and handed to callBack2 under id.
     */
    private void doNewWok(int id, String json, String url, Class clazz) {
        PostStringBuilder builder =
                OkHttpUtils
                        .postString()
                        .headers(RTSHeadHelper.getInstance().getRequestHeard())
                        .setClass(clazz)
                        .id(id);
        builder.url(BaseApi.baseUrl + url)
                .content(json)
                .build()
                .execute(new SimpleCallBack2<>(this, callBack2));
    }
}
