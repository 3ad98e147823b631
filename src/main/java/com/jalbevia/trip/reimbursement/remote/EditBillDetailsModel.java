/*
 * Backs bill editing. It sends bill images for OCR, saves, deletes and reloads bill items, and
 * fetches the invoice template for an invoice type. Every call builds a JSON body and reaches the
 * five-argument doNewWok. That method posts the body with the shared headers and a five-minute
 * connect and read timeout, and a SimpleCallBack2 hands the parsed bean to callBack2 under the
 * caller's tag. Only recognition passes false for isShowToast. callBack2 must be set before any
 * request, because each request captures it when it is built.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.utils.Base64Utils;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.bean.BillImageBean;
import com.jalbevia.trip.reimbursement.bean.BillItemBean;
import com.jalbevia.trip.reimbursement.bean.BillOrFeeDetailBean;
import com.jalbevia.trip.reimbursement.bean.EditBillDetailsBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.OcrBillDetailsBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EditBillDetailsModel extends BaseRemote {
    /**
     * These are tag values for the tag arguments. The model forwards whatever tag it receives as
     * the request id and never compares it with these.
     */
    public static final int EDIT_BILL_DETAILS_CREATE_TAG = 1;
    public static final int EDIT_BILL_DETAILS_SAVE_TAG = 2;
    public static final int EDIT_BILL_DETAILS_DEL_TAG = 3;
    public static final int EDIT_BILL_DETAILS_AGAIN_TAG = 4;
    public static final int EDIT_BILL_DETAILS_GET_TAG = 5;
    private HttpResultListener2 callBack2;

    /**
     * This factory is equivalent to calling the constructor.
     */
    public static EditBillDetailsModel create(Context context) {
        return new EditBillDetailsModel(context);
    }

    public void setCallBack2(HttpResultListener2 callBack2) {
        this.callBack2 = callBack2;
    }

    public EditBillDetailsModel(Context mContext) {
        super(mContext);
    }

    /**
     * @param pathList 路径列表
     */
    public void recognition(List<String> pathList, int tag) {//向后台发送OCR识别请求
        // Each path becomes one image entry holding the file's Base64 content and its extension.
        // For example, a.jpg gives ".jpg" and a name without a dot gives "". An empty list sends
        // an empty imageList.
        List<BillImageBean> listImages = new ArrayList<>();
        boolean isOk = true;
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            // A single null or empty path abandons the whole batch: nothing is sent and no
            // callback fires.
            if (TextUtils.isEmpty(path)) {
                isOk = false;
                break;
            }
            BillImageBean billImageBean = new BillImageBean();
            File file = new File(path);
            byte[] data = FileUtils.getPicByte(file);
            String imgBase64Str = Base64Utils.encode(data);
            billImageBean.setImgBase64Str(imgBase64Str);
            int dotIndex = file.getName().lastIndexOf(".");
            billImageBean.setExt(dotIndex >= 0 ? file.getName().substring(dotIndex) : "");
            listImages.add(billImageBean);
        }
        if (!isOk) {
            return;
        }
        // The image list is serialized and parsed back into a JSONArray, so it is put into the
        // body as a JSONArray object rather than as its text. If parsing fails, the method also
        // ends silently.
        String param = JsonUtils.objectToJson(listImages);
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(param);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // reimbNo is read from the RTSCreateManager singleton at call time.
        JsonBuilder builder = JsonBuilder.create()
                .put("reimbNo", RTSCreateManager.getInstance().getRTSNo())
                .put("imageList", jsonArray);
        // This call passes false for isShowToast, the only one in this model that does.
        doNewWok(tag, builder.build(), UrlAction.RECOGNITION, OcrBillDetailsBean.class, false);
    }

    public void saveBillInfo(List<FromBody> fieldList, int invoiceTemplateId, String costTypeId, String fileId, String invoiceId, int tag) {
        // invoiceSeq is the wall-clock time in milliseconds when the save is sent.
        JsonBuilder builder = JsonBuilder.create()
                .putList("content", fieldList)
                .put("templateId", invoiceTemplateId)
                .put("costId", costTypeId)
                .put("imageUrl", fileId)
                .put("id", invoiceId)
                .put("invoiceSeq", System.currentTimeMillis());
        doNewWok(tag, builder.build(), UrlAction.SAVE_BILL_INFO_ACTION, BillItemBean.class);
    }

    public void delBillInfo(String itemId, String costTypeId, String invoiceAmount, int tag) {
        // The amount is sent as a string together with the item id and cost id.
        JsonBuilder builder = JsonBuilder.create()
                .put("id", itemId)
                .put("costId", costTypeId)
                .put("invoiceAmount", invoiceAmount);
        doNewWok(tag, builder.build(), UrlAction.DEL_INVOICE_INFO_ACTION, BaseBean.class);
    }

    public void getBillInfo(String itemId, int tag) {
        JsonBuilder builder = JsonBuilder.create()
                .put("id", itemId);
        // This uses the same endpoint and bean as BillDetailModel.getDetail but delivers through
        // callBack2 instead of an HttpResultListener.
        doNewWok(tag, builder.build(), UrlAction.GET_BILL_DETAIL, BillOrFeeDetailBean.class);
    }

    public void againInvoice(String invoiceType, int tag) {
        JsonBuilder builder = JsonBuilder.create()
                .put("invoiceType", invoiceType);
        doNewWok(tag, builder.build(), UrlAction.INVOICETEMPLATE_ACTION, EditBillDetailsBean.class);
    }

    /**
     * This default path keeps toasts on.
     */
    private void doNewWok(int id, String json, String url, Class clazz) {
        doNewWok(id, json, url, clazz, true);
    }

    private void doNewWok(int id, String json, String url, Class clazz, boolean isShowToast) {
        PostStringBuilder builder = OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(clazz)
                .id(id);
        // A new SimpleCallBack2 is made for each request, holding this model and the listener
        // current at this moment. The local name shadows the field.
        SimpleCallBack2 callBack2 = new SimpleCallBack2<>(EditBillDetailsModel.this, this.callBack2);
        callBack2.setShowToast(isShowToast);
        // 5 * 60 * 1000L is 300000 ms, five minutes, used for both the read and connect timeouts
        // of every request in this model.
        builder.url(BaseApi.baseUrl + url).content(json).build()
                .readTimeOut(5 * 60 * 1000L)
                .connTimeOut(5 * 60 * 1000L)
                .execute(callBack2);
    }
}
