/*
 * Deletes a picture by id and uploads a picture file as Base64 text for the reimbursement number
 * held by RTSCreateManager. Both methods post JSON with the RTSHeadHelper headers and report to
 * the HttpResultListener through onSuccessBack or onFailureBack, using NET_ERROR when the call
 * fails and ERROR_DATA when haveErrorMessage rejects the reply. deletePic uses the caller's task
 * as id, while every upload uses UPDATE.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;
import android.widget.Toast;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.utils.Base64Utils;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.bean.RTSPicBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PicRemote extends BaseRemote {


    /**
     * 更新
     */
    public static final int UPDATE = 2;

    /**
     * The listener goes to the base class, which the methods below reach through callBack.
     */
    public PicRemote(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }


    /**
     * 图片删除
     */
    public void deletePic(long upId, final int task) {
        // The body is just {"id": upId}, the id of the picture to delete.
        JSONObject jsonObject = new JSONObject();
        boolean isSucceed = true;
        try {
            jsonObject.put("id", upId);
        } catch (JSONException e) {
            MyLog.e("PicRemote", "PicRemote#deletePic json数据组装异常", e);
            isSucceed = false;
        }
        if (isSucceed == false) {
            // Reported under the caller's task id, the same id the request would have carried.
            callBack.onFailureBack(task, NetWorkErrorCode.ERROR_DATA);
            return;
        }
        // The reply is parsed as plain BaseBean and passed to the listener as such on success.
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(task)
                .url(BaseApi.baseUrl + UrlAction.PIC_DETELE_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String result) {
                        getError(e, result);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }


    /**
     * 图片上传
     */
    public void upPic(String picPath) {
        // Caps the dispatcher of the client behind OkHttpUtils.getInstance() at one running
        // request; the limit stays on that client after this method returns.
        OkHttpUtils.getInstance().getOkHttpClient()
                .dispatcher().setMaxRequests(1);
        File f = new File(picPath);
        JSONObject jsonObject = new JSONObject();
        boolean isSucceed = true;
        try {
            // reimbNo ties the picture to the reimbursement number stored in RTSCreateManager,
            // which must be set before uploading.
            jsonObject.put("reimbNo", RTSCreateManager.getInstance().getRTSNo());
            // The extension keeps its dot, so "a.jpg" gives ".jpg". A name without a dot gives an
            // empty extension.
            int dotIndex = f.getName().lastIndexOf(".");
            jsonObject.put("ext", dotIndex >= 0 ? f.getName().substring(dotIndex) : "");
            // The whole file goes Base64-encoded inside the JSON string, so the body is about four
            // thirds of the file size: a 3 MB image becomes roughly 4 MB of text.
            jsonObject.put("imgBase64Str", Base64Utils.encode(FileUtils.getPicByte(f)));
        } catch (JSONException e) {
            MyLog.e("PicRemote", "PicRemote#upPic json数据组装异常", e);
            isSucceed = false;
        }
        if (isSucceed == false) {
            callBack.onFailureBack(UPDATE, 3);
            return;
        }
        if (f.exists()) {


            // The id is fixed to UPDATE, so every upload answers under the same id whatever file
            // it carried.
            OkHttpUtils.postString()
                    .headers(RTSHeadHelper.getInstance().getRequestHeard())
                    .content(jsonObject.toString())
                    .url(BaseApi.baseUrl + UrlAction.PIC_UP_ACTION)
                    .id(UPDATE)
                    .setClass(RTSPicBean.class)
                    .build()
                    .execute(new SimpleCallBack<RTSPicBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id, String result) {
                            callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                        }

                        @Override
                        public void onResponse(RTSPicBean response, int id) {
                            // An error message in the reply becomes ERROR_DATA; otherwise the
                            // parsed RTSPicBean goes to the listener.
                            if (haveErrorMessage(response)) {
                                callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                            } else {
                                callBack.onSuccessBack(response, id);
                            }
                        }
                    });
        } else {
            // A missing file shows a toast and is reported as a failure of UPDATE.
            Toast.makeText(mContext, "图片不存在",
                    Toast.LENGTH_LONG).show();
            callBack.onFailureBack(UPDATE, NetWorkErrorCode.ERROR_DATA);
        }
    }
}
