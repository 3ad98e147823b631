/*
 * Backs the self-paid cost form: it loads a form template, saves a cost, loads a cost's detail and
 * sends invoice photos for recognition, one or several at a time. Each method gets or posts with
 * the shared headers and tags the request with one of the ids declared here; save instead takes
 * its id from the caller. The parsed reply goes to onSuccessBack, or onFailureBack is signalled
 * with that id. The image methods read local files, Base64-encode them into a JSON body and post
 * them to the recognition endpoints. The single-image call also limits the shared HTTP client to
 * one request at a time, and that limit stays for every later request.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.Base64Utils;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.InvoiceRecognitionBean;
import com.daltaza.fkb.saas.android.bean.OcrMulitpleBean;
import com.daltaza.fkb.saas.android.bean.SelfSaveBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自费费用
 */

public class SelfOrderModel extends BaseModel {
    /**
     * Request ids handed back through the callback so one listener can tell these calls apart;
     * save uses whichever id its caller passes.
     */
    public static final int GET_MODE = 1;
    public static final int SAVE = 2;
    public static final int SAVE_ADD = 3;
    public static final int GET_DETAIL = 4;
    public static final int UPDATE_PIC = 5;
    public static final int OCR_MULTIPLE = 6;
    public static final int OCR_TYPE = 7;

    public SelfOrderModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取详细模板和动态模板
     *
     * @param id
     */
    public void getApplyMode(int id) {
        // The template id goes into the URL path, so id 42 requests dt/dttemplate/get/42. Inside
        // the callbacks the name id means the request id, not this template id.
        OkHttpUtils.get().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(ApplyDetailBean.class)
                .id(GET_MODE)
                .url(BaseAPI.BASE_URL + "dt/dttemplate/get/" + id).build()
                .execute(new SimpleCallBack<ApplyDetailBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ApplyDetailBean response, int id) {
                // When the response carries an error, only the failure callback runs.
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                    return;
                }
                callBack.onSuccessBack(response, id);
            }
        });
    }

    /**
     * 单个费用保存
     *
     * @param json 拼接好的json 串
     */
    public void save(String json, int id) {
        // json is posted unchanged as the body, and the caller's id serves as the request id
        // reported back.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SelfSaveBean.class)
                .id(id)
                .url(BaseAPI.BASE_URL + "dt/bizcostinfo/save").content(json)
                .build().execute(new SimpleCallBack<SelfSaveBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SelfSaveBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 费用详情
     *
     * @param id
     */
    public void getDetail(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(GET_DETAIL);
            return;
        }
        // The detail reply is kept as a raw String rather than parsed into a bean.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_DETAIL)
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/bizcostinfo/detail")
                .content(json.toString()).build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }


    public void upData(String imageFile, String costTypeId, String templateId) {
        // 识别请求逐个发送
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(1);
        // The dispatcher limit above is set on the shared client before this check. It therefore
        // applies even when the file is missing, and it stays for all later requests through that
        // client.
        File file = new File(imageFile);
        // A missing file only shows a toast, and no callback fires, so a caller waiting for a
        // result gets none.
        if (!file.exists()) {
            ToastUtils.show(R.string.image_not_exist);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // b records whether the body was built. Only a JSONException clears it.
        boolean b = true;
        try {
            byte[] imageByte = FileUtils.getPicByte(file);
            jsonObject.put("type", 7);
            jsonObject.put("costId", costTypeId);
            jsonObject.put("templateId", templateId);
            jsonObject.put("imgBase64Str", Base64Utils.encode(imageByte));
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            callBack.onFailureBack(UPDATE_PIC);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "dt/ocr/pxmRecognition")
                .id(UPDATE_PIC)
                .content(jsonObject.toString())
                .setClass(InvoiceRecognitionBean.class)
                .build()
                .execute(new SimpleCallBack<InvoiceRecognitionBean>() {
                    // Unlike the other requests in this class, errors here skip getError and go
                    // straight to the failure callback.
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(InvoiceRecognitionBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * 自费发票多张识别
     *
     * @param paths
     */
    public void ocrMultiple(List<String> paths) {
        // All images go into one request as a list of {imgBase64Str} objects, in the order of
        // paths. An empty paths list still posts an empty list.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        boolean b = true;
        try {
            jsonObject.put("type", 7);
            for (int i = 0; i < paths.size(); i++) {
                String s = Base64Utils.encode(FileUtils.getPicByte(paths.get(i)));
                JSONObject object = new JSONObject();
                object.put("imgBase64Str", s);
                jsonArray.put(object);
            }
            jsonObject.put("imgBase64StrList", jsonArray);
        } catch (JSONException e) {
            b = false;
            MyLog.printStackTrace(e);
        }
        if (!b) {
            // A failure to build the body reports UPDATE_PIC, while the request itself reports
            // OCR_MULTIPLE, so a listener sees UPDATE_PIC for this case.
            callBack.onFailureBack(UPDATE_PIC);
            return;
        }
        // Connect and read timeouts are set to 60 000 ms for this request only, since it carries
        // every image in one body.
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "dt/ocr/pxmRecognitionNew")
                .id(OCR_MULTIPLE)
                .content(jsonObject.toString())
                .setClass(OcrMulitpleBean.class)
                .build().connTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .execute(new SimpleCallBack<OcrMulitpleBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(OcrMulitpleBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }
}
