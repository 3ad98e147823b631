package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.UnreadBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for the paged application list. Besides request ids, it reports paging outcomes as codes:
 * FIRST and MORE through onSuccessBack, and EMPTY, NO_MORE and ERROR through onFailureBack.
 */
public class ApplyListModel extends BaseModel {

    /**
     * Paging codes and the request ids CALCEL and GET_UNREAD reach the same callBack as its id
     * argument, so all of these values must stay distinct.
     */
    public final static int EMPTY = 3;//没有数据为空
    public final static int NO_MORE = 4;//已经加载全部数据
    public final static int CALCEL = 5;//取消申请单
    public final static int ERROR = 6;//加载数据错误
    public final static int FIRST = 1;//加载第一页数据
    public final static int MORE = 2;//加载更多数据
    public final static int GET_UNREAD = 7;//加载未读
    /**
     * Both list requests report network state here from onError, so set it before calling getList
     * or getListWithSearch.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult httpFailCallBack) {
        this.httpFailCallBack = httpFailCallBack;
    }

    public ApplyListModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取未读申请单
     *
     * @param userId
     */
    public void getUnread(int userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(UnreadBean.class)
                .id(GET_UNREAD)
                .content(json.toString())
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/tripListReadStatus")
                .build()
                .execute(new SimpleCallBack<UnreadBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(UnreadBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /****
     *  获取申请单列表
     * @param auditState  值 null:全部，Rejected：驳回，Cancel：撤销，WaitAudit：待审批，Finish：审批通过，Launch：申请中
     * @param page
     * @param pageSize
     */
    public void getList(String auditState, final int page, int pageSize) {
        // errorCode only becomes 2 after every put succeeds. Any exception leaves it at 1, which
        // reports -1 (outside the paging codes) and sends no request.
        JSONObject json = new JSONObject();
        // 1: 参数组装失败, 2: 正常
        int errorCode = 1;
        try {
            // Pages are 1-based: page 1 is the first page and anything above 1 is a later page.
            json.put("usePage", "1");
            json.put("listType", auditState);
            json.put("pageIndex", page);
            json.put("pageSize", pageSize);
            errorCode = 2;
        } catch (Exception e) {
            errorCode = 1;
            MyLog.printStackTrace(e);
        }

        if (errorCode == 1) {
            callBack.onFailureBack(-1);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(ApplyListBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/tripListNew")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<ApplyListBean>() {
            @Override
            public void onError(Call call, Exception e, int id, String url) {
                getError(e, url);
                // A network error on a later page reports NO_MORE; only page 1 or below reports
                // ERROR. For example, failing on page 3 gives NO_MORE and failing on page 1 gives
                // ERROR.
                if (page > 1) {
                    callBack.onFailureBack(NO_MORE);
                } else {
                    callBack.onFailureBack(ERROR);
                }
                httpFailCallBack.onNetStatus(isNotConnectNet(), id);
            }

            @Override
            public void onResponse(ApplyListBean response, int id) {
                // EMPTY is only a starting value; every branch below assigns the final code.
                int errorCode = EMPTY;
                if (haveErrorMessage(response)) {
                    if (page > 1) {
                        errorCode = NO_MORE;
                    } else {
                        errorCode = EMPTY;
                    }
                } else {
                    ApplyListBean.DataBean data = response.getData();
                    if (data == null) {
                        // A missing data object is treated like an empty page. Page 1 gives EMPTY
                        // and any other page gives NO_MORE.
                        if (page == 1) {
                            errorCode = EMPTY;
                        } else {
                            errorCode = NO_MORE;
                        }
                    } else {
                        List<ApplyListBean.DataBean.ResultBean> list = data.getList();
                        if (list != null && list.size() > 0) {
                            // Only page exactly 1 yields FIRST, so rows returned for page 0 or
                            // below come back as MORE. For example, 10 rows on page 1 give FIRST
                            // and 10 rows on page 2 give MORE.
                            if (page == 1) {
                                errorCode = FIRST;
                            } else {
                                errorCode = MORE;
                            }
                        } else {
                            if (page > 1) {
                                errorCode = NO_MORE;
                            } else {
                                errorCode = EMPTY;
                            }
                        }
                    }

                }
                // The paging code, not a request id, is passed as the id, so the listener receives
                // the list tagged FIRST or MORE.
                if (errorCode != MORE && errorCode != FIRST)
                    callBack.onFailureBack(errorCode);
                else
                    callBack.onSuccessBack(response,errorCode);
            }
        });
    }

    /**********
     * 获取带条件的申请单列表
     *
     * @param listType      关联状态 null:全部，Rejected：驳回，Cancel：撤销，WaitAudit：待审批，Finish：审批通过
     * @param page
     * @param pageSize
     * @param dateCount     日期区间 0：全部，1：一个月，3：3个月，6：六个月
     * @param searchContext 内容为：单号或申请人或地点
     */
    public void getListWithSearch(String listType, final int page, int pageSize, String dateCount, String searchContext) {
        JSONObject json = new JSONObject();
        // 1: 参数组装失败, 2: 正常
        int errorCode = 1;
        try {
            json.put("usePage", "1");
            json.put("listType", listType);
            json.put("pageIndex", page);
            json.put("dateCount", dateCount);
            json.put("searchContext", searchContext);
            errorCode = 2;
        } catch (Exception e) {
            errorCode = 1;
            MyLog.printStackTrace(e);
        }

        if (errorCode == 1) {
            callBack.onFailureBack(-1);
            return;
        }

        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(ApplyListBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/apiSearchNew")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<ApplyListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        if (page > 1) {
                            callBack.onFailureBack(NO_MORE);
                        } else {
                            callBack.onFailureBack(ERROR);
                        }
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(ApplyListBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            ApplyListBean.DataBean data = response.getData();
                            // A null data object is handled like an empty list, giving NO_MORE on
                            // later pages and EMPTY on page 1.
                            List<ApplyListBean.DataBean.ResultBean> list = data == null ? null : data.getList();

                            if (list != null && list.size() > 0) {
                                if (page == 1) {
                                    callBack.onSuccessBack(response, FIRST);
                                } else {
                                    callBack.onSuccessBack(response, MORE);
                                }
                            } else {
                                if (page > 1) {
                                    callBack.onFailureBack(NO_MORE);
                                } else {
                                    callBack.onFailureBack(EMPTY);
                                }
                            }
                        } else {
                            // A server error message ends paging the same way as an empty page,
                            // never with ERROR.
                            if (page > 1) {
                                callBack.onFailureBack(NO_MORE);
                            } else {
                                callBack.onFailureBack(EMPTY);
                            }
                        }

                    }
                });
    }

    /****
     * 取消申请单
     * @param orderNo
     */
    public void orderCancel(String orderNo) {
        // A body failure is reported under CALCEL with no request sent. The reply is passed on as
        // the raw string under the same id.
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(CALCEL);
            return;
        }
        OkHttpUtils.postString()
                .headers(HeadHelper.getInstance().getRequestHeard())
                .id(CALCEL)
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/trip/cancel")
                .content(json.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String url) {
                        getError(e, url);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else
                            callBack.onFailureBack(id);
                    }
                });
    }
}
