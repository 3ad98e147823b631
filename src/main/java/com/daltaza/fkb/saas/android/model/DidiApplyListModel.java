/*
 * Loads the paginated list of car-ride applications and cancels a single application, with each
 * request posted as JSON through the shared OkHttpUtils builder with the common request headers.
 * Results go back through the inherited callBack, using the int codes declared here to tell the
 * caller how to update the list: first page, appended page, empty page, no more pages or an error.
 * A separate httpFailCallBack is told about network status when a list request fails, so
 * setHttpFailResult must be called before getList. A static helper reads a city list JSON file
 * from the app assets as one string.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.content.res.AssetManager;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.BaseBeanForBiz;
import com.daltaza.fkb.saas.android.bean.DidiApplyListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *滴滴打车申请列表
 */

public class DidiApplyListModel extends BaseModel {

    /**
     * Receives onNetStatus when a list request fails at the network level; it is only used in
     * getList's onError.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult httpResultFailResult) {
        httpFailCallBack = httpResultFailResult;
    }

    public DidiApplyListModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }


    /**
     * Status codes passed as the second argument of onSuccessBack or as the onFailureBack
     * argument; CALCEL is also the request id of the cancel call.
     */
    public final static int FIRST = 1;//初始化|下拉刷新
    public final static int MORE = 2;//加载更多
    public final static int EMPTY = 3;//空白页
    public final static int NO_MORE = 4;//无法加载更多
    public final static int CALCEL = 5;//撤销申请
    public final static int ERROR = 6;//错误状态


    //读取Assets文本文件
    public static String readStringFromAssets(Context conext) {
        AssetManager am = conext.getAssets();
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            inputStream = am.open("didi_city_list.json");
            isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            br = new BufferedReader(isr);
            // The first line is appended before the loop, so the loop only handles the remaining
            // lines.
            sb.append(br.readLine());
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            isr.close();
            inputStream.close();
            return sb.toString();
        } catch (IOException e) {
            MyLog.printStackTrace(e);
        } finally {
            // Closes the reader chain again in every case; on the success path these streams were
            // already closed above.
            try {
                if (null != br) {
                    br.close();
                }
                if (null != isr) {
                    isr.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                MyLog.printStackTrace(e);
            }

        }
        return sb.toString();
    }

    /**
     * 获取申请列表
     *
     * @param auditState 审核状态
     * @param page       页码
     * @param pageSize   页码大小
     */
    public void getList(String auditState, final int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        // Acts as a flag: it only becomes 2 once every field is in the body, so a JSON failure
        // leaves it at 1 and reports -1 without sending a request.
        int i = 1;
        try {
            JSONObject pageJSON = new JSONObject();
            // The page block asks the server to paginate, using the caller's size and 1-based page
            // index.
            pageJSON.put("usePage", "1");
            pageJSON.put("pageSize", pageSize);
            pageJSON.put("pageIndex", page);
            jsonObject.put("pageView", pageJSON);
            jsonObject.put("status", auditState);
            i = 2;
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }
        if (i == 1) {
            callBack.onFailureBack(-1);
            return;
        }
        PostStringBuilder builder = OkHttpUtils
                .postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(DidiApplyListBean.class)
                .url(BaseAPI.BASE_URL + "dt/bizdidiinfo/list")
                .content(jsonObject.toString());
        builder.build().execute(new SimpleCallBack<DidiApplyListBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorMessage) {
                getError(e, errorMessage);
                // A failure on a later page only ends paging (NO_MORE), while a failure on the
                // first page shows the error state.
                if (page > 1) {
                    callBack.onFailureBack(NO_MORE);
                } else {
                    callBack.onFailureBack(ERROR);
                }
                httpFailCallBack.onNetStatus(isNotConnectNet(),id);
            }

            @Override
            public void onResponse(DidiApplyListBean response, int id) {
                // Each reply ends in exactly one callback: server error, missing data or an empty
                // result give EMPTY on the first page and NO_MORE on later ones; for example page
                // 3 with an empty result list gives NO_MORE.
                if (haveErrorMessage(response)) {
                    if (page > 1) {

                        callBack.onFailureBack(NO_MORE);
                    } else {

                        callBack.onFailureBack(EMPTY);
                    }
                } else {
                    DidiApplyListBean.DataBean data = response.getData();
                    if (data == null) {
                        if (page == 1) {

                            callBack.onFailureBack(EMPTY);
                        } else {

                            callBack.onFailureBack(NO_MORE);
                        }
                    } else {
                        List<DidiApplyListBean.DataBean.ResultBean> listBeans = data.getResult();
                        if (listBeans == null || listBeans.size() <= 0) {
                            if (page > 1) {

                                callBack.onFailureBack(NO_MORE);
                            } else {

                                callBack.onFailureBack(EMPTY);
                            }
                        } else {
                            // Page 1 replaces the list (FIRST); any other page is appended (MORE).
                            if (page == 1) {

                                callBack.onSuccessBack(response, FIRST);
                            } else {

                                callBack.onSuccessBack(response, MORE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 用车申请撤销
     */
    public void orderCancel(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        // Becomes 1 only after orderNo is put in the body; otherwise CALCEL is reported as a
        // failure and no request is sent.
        int i = 0;
        try {
            jsonObject.put("orderNo", orderNo);
            i = 1;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (i == 0) {
            callBack.onFailureBack(CALCEL);
            return;
        }
        PostStringBuilder builder = OkHttpUtils
                .postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBeanForBiz.class)
                .url(BaseAPI.BASE_URL + "dt/bizdidiinfo/delete")
                .content(jsonObject.toString())
                .id(CALCEL);
        builder.build().execute(new SimpleCallBack<BaseBeanForBiz>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorMessage) {
                getError(e, errorMessage);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(BaseBeanForBiz response, int id) {
                if (!haveErrorMessage(response)) {
                    callBack.onSuccessBack(response, id);
                } else {
                    callBack.onFailureBack(id);
                }
            }
        });


    }
}
