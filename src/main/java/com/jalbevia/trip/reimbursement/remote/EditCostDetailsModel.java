/*
 * Backs cost-entry editing. It creates a cost record for a cost type, saves its form fields,
 * reloads it, checks the sharing configuration for a company, cost type and department, and
 * deletes it. Each method builds a JSON body with JsonBuilder and posts it through doNewWok with
 * the shared request headers. The reply is parsed into the method's bean class, and
 * SimpleCallBack2 delivers it to callBack2 under the caller's tag. No timeouts are overridden
 * here.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;

import com.jalbevia.trip.reimbursement.bean.BillOrFeeDetailBean;
import com.jalbevia.trip.reimbursement.bean.CostBilllSaveResultBean;
import com.jalbevia.trip.reimbursement.bean.EditCostDetailBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;

import java.util.List;

public class EditCostDetailsModel extends BaseRemote {
    /**
     * These are tag values for the tag arguments. The model passes on whatever tag it receives and
     * never compares it with these.
     */
    public static final int CREATE_COST_INFO_TAG = 1;
    public static final int SAVE_COST_INFO_TAG = 2;
    public static final int AGAIN_COST_INFO_TAG = 3;
    public static final int AGAIN_COST_GET_TAG = 4;
    public static final int DEL_COST_INFO_TAG = 5;
    public static final int DEL_2_COST_INFO_TAG = 6;
    public static final int CHECK_SHARE_CONFIG = 7;
    private HttpResultListener2 callBack2;

    /**
     * This factory is equivalent to calling the constructor.
     */
    public static EditCostDetailsModel create(Context context) {
        return new EditCostDetailsModel(context);
    }

    public void setCallBack2(HttpResultListener2 callBack2) {
        this.callBack2 = callBack2;
    }

    public EditCostDetailsModel(Context mContext) {
        super(mContext);
    }

    public void createCostInfo(String cosetTypeCode, String costTypeName, String reimbNo, String itemId, String firstFeeTypeCode, int tag) {
        // firstFeeTypeCode is sent under the key firstCostTypeCode.
        JsonBuilder builder = JsonBuilder.create()
                .put("costTypeCode", cosetTypeCode)
                .put("costTypeName", costTypeName)
                .put("reimbNo", reimbNo)
                .put("firstCostTypeCode", firstFeeTypeCode);
        doNewWok(tag, builder.build(), UrlAction.CREATE_COST_INFO_ACTION, EditCostDetailBean.class);
    }

    public void saveCostInfo(List<FromBody> bodyArrayList, String costTemplateId, String costId, String invoiceTax, String shareTotalAmount, String cosetTypeId, int tag) {
        // The form fields go under content as a list, and costId is sent under the key id. Amounts
        // are passed as strings exactly as the caller gives them.
        JsonBuilder builder = JsonBuilder.create()
                .putList("content", bodyArrayList)
                .put("templateId", costTemplateId)
                .put("id", costId)
                .put("invoiceTax", invoiceTax)
                .put("shareTotalAmount", shareTotalAmount)
                .put("costTypeId", cosetTypeId);
        doNewWok(tag, builder.build(), UrlAction.SAVE_COST_INFO_ACTION, CostBilllSaveResultBean.class);
    }

    public void getCostInfo(String costId, int tag) {
        JsonBuilder builder = JsonBuilder.create()
                .put("id", costId);
        // The reply is parsed into BillOrFeeDetailBean, the class also used for bill details.
        doNewWok(tag, builder.build(), UrlAction.GET_FEE_DETAIL, BillOrFeeDetailBean.class);
    }

    public void checkShareConfig(String companyId, String costTypeCode,String deptCode, int tag) {
        JsonBuilder builder = JsonBuilder.create()
                .put("companyId", companyId)
                .put("costTypeCode", costTypeCode)
                .put("deptCode", deptCode);
        // The reply is parsed only as the base envelope, so the result carries status and msg but
        // no other fields.
        doNewWok(tag, builder.build(), UrlAction.CHECK_SHARE_CONFIG, BaseBean.class);
    }

    public void delCostInfo(String costId, int tag) {
        JsonBuilder builder = JsonBuilder.create()
                .put("id", costId);
        // This reply is likewise parsed only as the base envelope.
        doNewWok(tag, builder.build(), UrlAction.DEL_FEE_DETAIL, BaseBean.class);
    }

    /**
     * callBack2 is read here for each request, so setting it later does not change requests
     * already sent.
     */
    private void doNewWok(int id, final String json, String url, Class clazz) {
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
