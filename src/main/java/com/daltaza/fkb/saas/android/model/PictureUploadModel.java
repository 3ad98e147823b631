/*
 * Uploads one local file as a multipart form to one of two endpoints, reports progress to an
 * optional UploadListener, and reports the result through callBack under the caller's taskId.
 * Around each upload, beginUpload and endUpload keep a class-wide count of uploads in flight. The
 * dispatcher's request limit is lowered when the count leaves zero and restored when it returns to
 * zero. Every exit after beginUpload must reach endUpload exactly once, or the lowered limit stays
 * in place.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostFormBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.bean.PictureUploadBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.listener.UploadListener;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 文件上传
 */

public class PictureUploadModel extends BaseModel {
    /**
     * Optional; when null, progress events are dropped and only callBack hears the result.
     */
    private UploadListener uploadListener;

    private static final String TAG = "PictureUploadModel";

    public PictureUploadModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * type 0 selects the image endpoint.
     */
    public void uploadPicture(String path, int taskId) {
        uploadPicture(path, taskId, 0);
    }

    /**
     * 图片上传
     */
    public void uploadPicture(String path, int taskId, int type) {
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        // Every request sent through this client's dispatcher now runs one at a time, not only
        // uploads. The previous limit comes back once no upload is in flight.
        beginUpload(okHttpClient);
        MyLog.i("JumpActivityUtils", "path = " + path);
        File file = new File(path);
        // endUpload runs before returning so the early exit keeps the counter balanced; no
        // callBack failure is sent, only a toast.
        if (!file.exists()) {
            endUpload(okHttpClient);
            ToastUtils.show("图片不存在");
            return;
        }
        String name = file.getName();
        String url = "";
        // Only type 10 selects the doc/business path; every other value goes to image/sample.
        if (type == 10) {
            url = "fastdfs/upload/doc/business";
        } else {
            url = "fastdfs/upload/image/sample";
        }
        MyLog.d(TAG, "待上传的图片文件 -> " + name);
        // The form field is "file", and the file's own name is used as the upload filename.
        PostFormBuilder builder = OkHttpUtils.post().headers(HeadHelper.getInstance().getRequestHeard())
                .addFile("file", name, file).url(BaseAPI.BASE_URL + url).id(taskId);
        builder.setClass(PictureUploadBean.class).build().execute(new SimpleCallBack<PictureUploadBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String message) {
                endUpload(okHttpClient);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(PictureUploadBean response, int id) {
                // The limit is restored before the result is dispatched, so requests started from
                // onSuccessBack or onFailureBack run under the restored limit once this was the
                // last upload.
                endUpload(okHttpClient);
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                if (uploadListener != null) {
                    uploadListener.progress(progress, id);
                }
            }
        });
    }

    /**
     * Static and changed only inside the synchronized helpers, so the count is shared across all
     * instances.
     */
    private static int activeUploads = 0;
    private static int savedMaxRequests;

    private static synchronized void beginUpload(OkHttpClient client) {
        // Post-increment means only the 0-to-1 step saves the limit. For example, a limit of 5 is
        // saved and 1 is set; a second upload must not save that 1 over the 5.
        if (activeUploads++ == 0) {
            savedMaxRequests = client.dispatcher().getMaxRequests();
            client.dispatcher().setMaxRequests(1);
        }
    }

    private static synchronized void endUpload(OkHttpClient client) {
        // The positive check keeps an extra endUpload from driving the count below zero and
        // restoring a stale limit.
        if (activeUploads > 0 && --activeUploads == 0) {
            client.dispatcher().setMaxRequests(savedMaxRequests);
        }
    }


}
