/*
 * Fetches one page of bound trip records from the server and passes the parsed ApplyListBean or a
 * failure to the HttpResultCallBack held by BaseModel. Each result carries the caller's taskId,
 * because the request is tagged with id(taskId) and the network layer passes that id back to both
 * callbacks. On a request error, onError also reports connectivity status to the listener set
 * through setHttpFailResult.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDocumentModel extends BaseModel {

  /**
   * Possible taskId values; since taskId comes back unchanged, a caller passing one of these can
   * tell a first-page load from a load-more.
   */
  public static final int FIRST_PAGE = 100; //第一页
  public static final int MORE_PAGE = 101; //更多页

  private HttpResultFailResult httpFailCallBack;
  public void setHttpFailResult(HttpResultFailResult httpFailCallBack){
    this.httpFailCallBack = httpFailCallBack;
  }



  public HistoryDocumentModel(Context mContext, HttpResultCallBack callBack) {
    super(mContext, callBack);
  }


  /*
    历史单据列表
     */
  public void getHistoryDocumentList(int index, int taskId) {

    // Goes false only if building the JSON throws; the failure is then reported at once with
    // taskId and no request is sent.
    boolean noParameterError = true;

    JSONObject jsonObject = new JSONObject();
    try {
      // The body becomes {"usePage":"1","pageIndex":index,"isForwardQuery":true}; usePage is a
      // string while pageIndex stays a number.
      jsonObject.put("usePage", "1");
      jsonObject.put("pageIndex", index);
      jsonObject.put("isForwardQuery", true);
    } catch (JSONException e) {
      MyLog.printStackTrace(e);
      noParameterError = false;
    }
    if (!noParameterError) {
      callBack.onFailureBack(taskId);
      return;
    }

    ((PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard()).id(taskId)).setClass(ApplyListBean.class)
        .url(BaseAPI.BASE_URL + "dt/biztripinfo/bindTripInfoList").content(jsonObject.toString())
        .build().execute(new SimpleCallBack<ApplyListBean>() {
      // getError runs first, then the generic failure, then the isNotConnectNet result goes to the
      // listener, all with the same id.
      @Override
      public void onError(Call call, Exception e, int id, String s) {
        getError(e, s);
        callBack.onFailureBack(id);
        httpFailCallBack.onNetStatus(isNotConnectNet(),id);

      }

      @Override
      public void onResponse(ApplyListBean response, int id) {
        // With no callback registered, the parsed response is dropped.
        if (callBack == null) {
          return;
        }
        // A response flagged by haveErrorMessage is reported as a failure rather than a success,
        // even though it parsed.
        if (haveErrorMessage(response)) {
          callBack.onFailureBack(id);
        } else {
          callBack.onSuccessBack(response, id);
        }
      }
    });
  }
}
