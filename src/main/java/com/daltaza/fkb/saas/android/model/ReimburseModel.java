/*
 * Builds JSON request bodies for reimbursement, profit-centre, cost-type, payee-bank, recall and
 * fee-computation endpoints, posts or gets them through OkHttpUtils with the shared request
 * headers, and reports each outcome to the HttpResultCallBack passed to the constructor. Each
 * request carries an integer id that comes back in the callback, so one listener can serve many
 * requests. Most methods follow the same order: fill a JSONObject inside a try, report
 * onFailureBack and stop if the body could not be built, send the request, then in onError call
 * getError before onFailureBack, and in onResponse test haveErrorMessage before choosing success
 * or failure. The two list methods instead turn the page number into the outcome codes FIRST,
 * MORE, EMPTY, NO_MORE or ERROR. An optional HttpResultFailResult receives network status on some
 * failures, and getParam and getReimburse build the nested arrays for the bank-check and compute
 * bodies.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BankCheckListBean;
import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.bean.DtDetailBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.bean.PayeeBankListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.PayeeDetailBean;
import com.daltaza.fkb.saas.android.bean.ReimburseListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.bean.SubsidyComputeAllBean;
import com.daltaza.fkb.saas.android.bean.UnreadBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.AnalysisBeanUtils;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method returns at once and does its work in OkHttpUtils callbacks, so all results
 * reach the caller only through callBack (inherited from BaseModel) and, for some errors, through
 * httpFailCallBack.
 */
public class ReimburseModel extends BaseModel {

    /**
     * These constants are used in two ways: as request ids set with .id(...) and echoed back as
     * the id argument of onSuccessBack or onFailureBack, and as outcome codes that getList and
     * getListWithSearch report in place of the request id. FIRST, MORE, EMPTY, NO_MORE and ERROR
     * are outcome codes. SAVE_ORDER_NUM is reported by saveReimburse and submitReimburse. The
     * values are unique, and 16 and 19 are not assigned, so a listener can switch on the id
     * without clashes.
     */
    public static final int FIRST = 1;
    public static final int MORE = 2;
    public static final int EMPTY = 3;
    public static final int NO_MORE = 4;
    public static final int GET_MODE = 5;
    public static final int Profit_center = 6;
    public static final int COST_TYPE = 7;
    public static final int GET_DETAIL = 8;
    public static final int GET_APPLY_DETAIL = 9;
    public static final int SAVE = 10;
    public static final int SUBMIT = 11;
    public static final int CANCEL = 12;
    public static final int AdvancePayment = 13;
    public static final int RECALL_BACK = 14;
    public static final int ERROR = 15;
    public static final int SAVE_ORDER_NUM = 17;
    public static final int BANK_LIST = 18;
    public static final int BANK_FOR_ONE=20;
    public static final int VALIDATE_BANK=21;
    public static final int DETAIL_GET_ORDER=22;
    public static final int AUTO_COMPUTE =23;
    public static final int GET_UNREAD =24;
    public static final int CHECK_BANK =25;
    public static final int UPDATE_BANK=26;
    public static final int COMPUTE=27;
    public static final int GET_MODE_NEW=28;

    /**
     * This optional listener receives isNotConnectNet() together with the request id after a
     * failed request. getAdvancePayment checks it for null first. getList, getListWithSearch and
     * getCostType call it directly, so setHttpFailResult must be called before those three are
     * used.
     */
    private HttpResultFailResult httpFailCallBack;

    public void setHttpFailResult(HttpResultFailResult httpFailResult) {
        this.httpFailCallBack = httpFailResult;
    }

    /**
     * The callBack passed here is kept by BaseModel. Every response handler below reports through
     * that single listener, and the request id keeps the requests apart.
     */
    public ReimburseModel(Context context, HttpResultCallBack callBack) {
        super(context, callBack);
    }
    /**
     * 获取未读
     */
    public void getUnread(){
        // Sends a plain GET with no body. The response is parsed into UnreadBean, and the fixed id
        // GET_UNREAD comes back in both callbacks.
        OkHttpUtils.get().headers(HeadHelper.getInstance().getRequestHeard()).setClass(UnreadBean.class).id(GET_UNREAD).
                url(BaseAPI.BASE_URL + "dt/reimbursement/unread")
                .build().execute(new SimpleCallBack<UnreadBean>() {
            @Override
            public void onError(Call call, Exception e, int id,String ex) {
                // getError receives the exception and the extra error text before the caller is
                // told. The same order is used in every onError below.
                getError(e, ex);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(UnreadBean response, int id) {
                if (!haveErrorMessage(response)) {
                    callBack.onSuccessBack(response,id);
                }
            }
        });

    }

    /**
     * Loads one page of the reimbursement list. On success the whole response is passed on, not
     * only the list. Examples traced through the branches below: page 1 with three items gives
     * onSuccessBack(response, FIRST); page 3 with items gives MORE; page 1 with an empty list
     * gives onFailureBack(EMPTY); page 2 with an empty list gives NO_MORE; a network error on page
     * 1 gives ERROR and on page 2 gives NO_MORE.
     */
    public void getList(final String listType, final int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("listType", listType);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageIndex", page);
            isAdd = true;
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }
        // If the body could not be built, the failure code depends on the page, the same way as
        // for a network error: NO_MORE after the first page, ERROR on the first.
        if (!isAdd) {
            if (page > 1) {
                callBack.onFailureBack(NO_MORE);
            } else {
                callBack.onFailureBack(ERROR);
            }
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(ReimburseListBean.class)
                .url(BaseAPI.BASE_URL + "dt/reimbursement/list")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ReimburseListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        // The id from the request is not used here. The failure code comes only
                        // from the page number, so the listener gets NO_MORE or ERROR and never
                        // the request id.
                        if (page > 1) {
                            callBack.onFailureBack(NO_MORE);
                        } else {
                            callBack.onFailureBack(ERROR);
                        }
                        // Called after onFailureBack, so the caller already has the list outcome
                        // before it learns whether the device is offline.
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(ReimburseListBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            ReimburseListBean.DataBean data = response.getData();
                            if (data != null) {
                                List<ReimburseListBean.DataBean.ResultBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    // The page is compared with the constant FIRST, which is 1. A
                                    // page number of 0 that returns items is therefore reported as
                                    // MORE. Because 0 is not greater than 1, an empty page 0 is
                                    // reported as EMPTY.
                                    if (page == FIRST) {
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
                            }
                        } else {
                            if (page > 1) {
                                callBack.onFailureBack(NO_MORE);
                            } else {
                                callBack.onFailureBack(EMPTY);
                            }
                        }
                    }
                });

    }
    /**
     * Uses the same paging rules and outcome codes as getList, but sends dateCount and
     * searchContext as well and posts to the search endpoint. Both methods parse into
     * ReimburseListBean, so one adapter can handle either result.
     */
    public void getListWithSearch(String listType, final int page, int pageSize, String dateCount,String searchContext ) {
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("listType", listType);
            jsonObject.put("pageIndex", page);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("dateCount", dateCount);
            jsonObject.put("searchContext", searchContext);
            isAdd = true;
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            if (page > 1) {
                callBack.onFailureBack(NO_MORE);
            } else {
                callBack.onFailureBack(ERROR);
            }
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(ReimburseListBean.class)
                .url(BaseAPI.BASE_URL + "dt/reimbursement/apiSearch")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ReimburseListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        if (page > 1) {
                            callBack.onFailureBack(NO_MORE);
                        } else {
                            callBack.onFailureBack(ERROR);
                        }
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(ReimburseListBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            ReimburseListBean.DataBean data1 = response.getData();
                            // A missing data object becomes a null list here, so it falls into the
                            // empty branch and gives EMPTY on page 1 or NO_MORE on later pages.
                            List<ReimburseListBean.DataBean.ResultBean> list1 = data1 != null ? data1.getList() : null;
                            if (list1 != null && list1.size() > 0) {
                                if (page == FIRST) {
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
                            if (page > 1) {
                                callBack.onFailureBack(NO_MORE);
                            } else {
                                callBack.onFailureBack(EMPTY);
                            }
                        }
                    }
                });
    }

    /**
     * 报销模板
     * 挂件集合
     */
    public void getReimburse(int id, int orgId, String orderNo) {
        // The caller chooses the request id, and it is passed back unchanged. orderNo is
        // concatenated into the query string as-is, so null becomes the text "null".
        OkHttpUtils.get().headers(HeadHelper.getInstance().getRequestHeard())
                .id(id)
                .setClass(ApplyDetailBean.class)
                .url(BaseAPI.BASE_URL + "dt/dttemplate/getReimbursementTemplate/" + orgId + "?tripOrderNo=" + orderNo)
                .build()
                .execute(new SimpleCallBack<ApplyDetailBean>() {
                    // The id in this callback is the one the caller passed to getReimburse. It
                    // hides the method parameter with the same name but holds the same value.
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyDetailBean response, int id) {
                        // A server error message and a transport error both end in onFailureBack
                        // with the caller's id, so the listener cannot tell them apart by id.
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }


    /**
     * 利润中心
     */
    public void getProfitCenter(int bizId, String bizCode, int type) {
        // The bizId and bizCode arguments are sent under the keys orgId and orgCode, and type is
        // sent under the key type.
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("type", type);
            jsonObject.put("orgId", bizId);
            jsonObject.put("orgCode", bizCode);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // If the body could not be built, the method reports Profit_center and returns before any
        // request is made.
        if (!isAdd) {
            callBack.onFailureBack(Profit_center);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(Profit_center)
                .setClass(ApplyCommonBean.class)
                .url(BaseAPI.BASE_URL + "user/profit/proListByOrgIdAnd")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {
                        // The test is written the other way round from most methods here, but the
                        // result is the same: an error message leads to failure, and anything else
                        // leads to success with Profit_center.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }

                    }
                });

    }


    /**
     * 费用类型
     */
    public void getCostType(int bizId, String bizCode, int type, String profitCenter) {
        // Sends the same organisation keys as getProfitCenter plus profitCentreCode, which is
        // usually the code chosen from the profit-centre result. The request id is COST_TYPE.
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("orgId", bizId);
            jsonObject.put("orgCode", bizCode);
            jsonObject.put("type", type);
            jsonObject.put("profitCentreCode", profitCenter);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            callBack.onFailureBack(COST_TYPE);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(COST_TYPE)
                .setClass(ApplyCommonBean.class)
                .url(BaseAPI.BASE_URL + "erp/masterdata/findByParamA")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                        // Runs after the failure callback. httpFailCallBack must already be set,
                        // or this line throws.
                        httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {

                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        }

                    }
                });

    }

    /**
     * The body is a JSON string that the caller has already built, and it is sent unchanged.
     * pageType becomes the request id, so the listener gets back whatever value the caller passed,
     * for example SAVE.
     */
    public void saveReimburse(String bean, int pageType) {
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SubmitBean.class)
                .id(pageType)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/saveNew")
                .content(bean)
                .build()
                .execute(new SimpleCallBack<SubmitBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(SubmitBean response, int id) {

                        // When the server sends an error message but the response still holds an
                        // order number, the caller gets onSuccessBack with SAVE_ORDER_NUM (17)
                        // instead of pageType. For example, with pageType SAVE (10), an error
                        // response carrying an order number gives onSuccessBack(response, 17),
                        // while an error response with no order number gives onFailureBack(10).
                        if (haveErrorMessage(response)) {
                            if (response.getData() != null && response.getData().getOrderNo() != null) {
                                callBack.onSuccessBack(response, SAVE_ORDER_NUM);
                            } else {
                                callBack.onFailureBack(id);
                            }
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * Follows the same contract as saveReimburse, including the SAVE_ORDER_NUM case, but posts to
     * the submit endpoint. Callers can therefore share one result handler for save and submit.
     */
    public void submitReimburse(String bean, int pageType) {
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SubmitBean.class)
                .id(pageType)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/submitNew")
                .content(bean)
                .build()
                .execute(new SimpleCallBack<SubmitBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(SubmitBean response, int id) {

                        // A response with an error message and no data, or with data but no order
                        // number, ends in onFailureBack with pageType.
                        if (haveErrorMessage(response)) {
                            if (response.getData() != null && response.getData().getOrderNo() != null) {
                                callBack.onSuccessBack(response, SAVE_ORDER_NUM);
                            } else {
                                callBack.onFailureBack(id);
                            }
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });
    }

    /**
     * The caller supplies the body as a ready JSON string. Unlike the other handlers, the response
     * goes through validateBank(BaseBean) instead of haveErrorMessage.
     */
    public void validateBank(String json){
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SubmitBean.class)
                .id(VALIDATE_BANK)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/checkBankInfoNew")
                .content(json)
                .build()
                .execute(new SimpleCallBack<SubmitBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(SubmitBean baseBean, int id) {
                        // Only the two status codes checked in validateBank(BaseBean) lead to
                        // failure. Any other status code, including other non-success codes, is
                        // passed to onSuccessBack, so the listener has to read the bean itself to
                        // see the real result.
                        if(validateBank(baseBean)){
                            callBack.onSuccessBack(baseBean,id);
                        }else{
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * Returns false only for status codes 90001 and 90003, and hands that code to needLogin first.
     * For example, 90001 calls needLogin(90001) and returns false, while any other code returns
     * true. The boxed Boolean is unboxed by the caller at the if test.
     */
    public Boolean validateBank(BaseBean baseBean) {
        int statusCode = baseBean.getStatusCode();
        if (statusCode == 90001 || statusCode == 90003) {
            needLogin(statusCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks for the raw response text (String.class) and not a bean, then checks it with the String
     * form of haveErrorMessage and parses it with AnalysisBeanUtils.
     */
    public void getDetail(String orderNum) {
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("orderNo", orderNum);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            callBack.onFailureBack(GET_DETAIL);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_DETAIL)
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/detailNew")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            // If parsing returns null, the result is reported as a failure with
                            // GET_DETAIL. Only a parsed ReimbursementResultBean reaches
                            // onSuccessBack.
                            ReimbursementResultBean detailBean = AnalysisBeanUtils.analysisReimDetailBean(response);
                            if (detailBean != null) {
                                callBack.onSuccessBack(detailBean, id);
                            } else {
                                callBack.onFailureBack(id);
                            }
                        }
                    }
                });

    }
    /**
     * Posts to the same endpoint as getDetail with the same id GET_DETAIL, but lets the HTTP layer
     * parse the response into DtDetailBean. A listener that uses both methods must tell the
     * results apart by the object's type, because the id is the same.
     */
    public void getReimbursementDetail(String orderNum) {
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("orderNo", orderNum);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            callBack.onFailureBack(GET_DETAIL);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_DETAIL)
                .setClass(DtDetailBean.class)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/detailNew")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<DtDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(DtDetailBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                        } else {
                            callBack.onSuccessBack(response, id);
                        }
                    }
                });

    }


    /**
     * Sends the order number and parses the response into ReimbursementListBean. Both the success
     * and failure paths report GET_APPLY_DETAIL.
     */
    public void getApplyDetail(String orderNum) {
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("orderNo", orderNum);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            callBack.onFailureBack(GET_APPLY_DETAIL);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_APPLY_DETAIL)
                .setClass(ReimbursementListBean.class)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/getReimbursementMemoryData")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<ReimbursementListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ReimbursementListBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });

    }


    /**
     * The response is kept as raw text, and on success that text is passed to the listener
     * unparsed, with id CANCEL.
     */
    public void orderCancel(String orderNum) {
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("orderNo", orderNum);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            callBack.onFailureBack(CANCEL);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(CANCEL)
                .setClass(String.class)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/cancel")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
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


    /**
     * A shortcut that uses AdvancePayment (13) as both the request id and the failure code.
     */
    public void getAdvancePayment(final String orderNum) {
        getAdvancePayment(orderNum,AdvancePayment);
    }

    /**
     * type is used both as the request id and as the code reported if the body cannot be built. A
     * caller can pass another constant, such as DETAIL_GET_ORDER, and receive the OrderBean under
     * that id.
     */
    public void getAdvancePayment(final String orderNum, int type) {
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("orderNo", orderNum);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            callBack.onFailureBack(type);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(type)
                .setClass(OrderBean.class)
                .url(BaseAPI.BASE_URL + "dt/biztripinfo/findPlatformOrderInfo")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<OrderBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                        // This is the one method here that checks the optional network listener
                        // for null, so it works even when setHttpFailResult was never called.
                        if (httpFailCallBack != null) {
                            httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                        }
                    }

                    @Override
                    public void onResponse(OrderBean response, int id) {

                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }

                    }
                });
    }

    /**
     * Sends userId, bussId and bussType to the flow recall endpoint. Both outcomes report
     * RECALL_BACK, and a successful response is given as a CallBackBean.
     */
    public void recallBack(int userId, String bussId, int bussType){
        JSONObject jsonObject=new JSONObject();
        boolean isAdd = false;
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("bussId", bussId);
            jsonObject.put("bussType", bussType);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            callBack.onFailureBack(RECALL_BACK);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .id(RECALL_BACK)
                .setClass(CallBackBean.class)
                .url(BaseAPI.BASE_URL + "flow/pub/recall")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<CallBackBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(CallBackBean response, int id) {
                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });

    }

    /**
     * 获取多人报销收款人银行卡信息
     *
     * @param userIds 所有收款人ids
     */
    public void getPayeeBankList(JSONArray userIds, int id) {
        // The anonymous TypeToken subclass keeps the generic type List<PayeeBean>, so Gson can
        // build a typed list from the array text. Each element must therefore have fields that
        // match PayeeBean.
        Type listType = new TypeToken<List<PayeeBean>>() {
        }.getType();
        List<PayeeBean> showList = JsonUtils.jsonToObject(userIds.toString(), listType);
        // Delegates to the list overload, so both entry points send the same body and use the same
        // id.
        getPayeeBankList(showList, id);
    }

    /**
     * 获取多人报销收款人银行卡信息
     *
     * @param userList 所有收款人
     */
    public void getPayeeBankList(List<PayeeBean> userList, int id) {
        // Each payee becomes an object with userId and userType only. A null or empty list still
        // sends a request, with an empty userList array.
        JSONObject jsonObject = new JSONObject();
        boolean isAdd = false;
        try {
            JSONArray jsonArray = new JSONArray();
            if (userList != null && userList.size() > 0) {
                for (PayeeBean payeeBean : userList) {
                    JSONObject js = new JSONObject();
                    js.put("userId", payeeBean.getUserId());
                    js.put("userType", payeeBean.getUserType());
                    jsonArray.put(js);
                }
            }
            // isErp is read from the ReimbursementManager singleton when the call is made, so it
            // reflects that shared state at the moment of the request, not at the moment the model
            // was built.
            jsonObject.put("isErp", ReimbursementManager.getInstance().getIsErp());
            jsonObject.put("userList", jsonArray);
            isAdd = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!isAdd) {
            callBack.onFailureBack(id);
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(PayeeBankListBean.class)
                .id(id)
                .url(BaseAPI.BASE_URL + "user/getPayeeBankCardList")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<PayeeBankListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(PayeeBankListBean response, int id) {

                        if (!haveErrorMessage(response)) {
                            callBack.onSuccessBack(response, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }
    /**
     * 验证银行卡
     * */
    public void checkCard(List<ApplyDetailBean.DataBean.DtComponentListBean> data, String reimOrderNo){
        // The body comes from getParam, which picks the payee entries and kitType from the form
        // components. The result is reported with CHECK_BANK.
        JSONObject jsonObject=getParam(data,reimOrderNo);
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BankCheckListBean.class)
                .id(CHECK_BANK)
                .url(BaseAPI.BASE_URL + "dt/reimburse/checkBizBankCard")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BankCheckListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }
                    @Override
                    public void onResponse(BankCheckListBean bean, int id) {
                        if (!haveErrorMessage(bean)) {
                            callBack.onSuccessBack(bean, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }

    /**
     * 统一参数
     * */
    private JSONObject getParam(List<ApplyDetailBean.DataBean.DtComponentListBean> data, String reimOrderNo){
        // kitType starts at 1, and each matching component overwrites it, so the last matching
        // component in the list decides the final value. Components with other ids add nothing.
        // For example, components 11016 and then 11022 give kitType 3, with the visitors' userIds
        // first and then the payee entries. A list with no matching component gives kitType 1 and
        // an empty bizBankCardList.
        JSONArray jsonArray=new JSONArray();
        JSONObject jsonObject=new JSONObject();
        int kitType=1;
        for (ApplyDetailBean.DataBean.DtComponentListBean bean:data){
            int componentId = bean.getComponentId();
            switch (componentId){
                case 11012:{
                    kitType=1;
                    // The component's value string is sent unchanged as a single userId, with no
                    // parsing.
                    JSONObject js=new JSONObject();//重报
                    try {
                        js.put("userId",bean.getValue());
                        jsonArray.put(js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 11016:{//访客
                    // kitType is set before the value is checked, so an empty value still gives
                    // kitType 2 even though no userId is added.
                    kitType=2;
                    String visitors=bean.getValue();
                    if(!TextUtils.isEmpty(visitors)){
                        try {
                            // The value must be a JSON array of objects that each have a numeric
                            // id. If an element cannot be read, the exception ends the loop, and
                            // only the entries added before it stay in the array.
                            JSONArray visitorsList =new JSONArray(visitors);
                            for (int i=0;i<visitorsList.length();i++){
                                JSONObject json=visitorsList.getJSONObject(i);
                                JSONObject js=new JSONObject();
                                js.put("userId",json.getLong("id"));
                                jsonArray.put(js);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 11022:{
                    kitType=3;
                    // The value is parsed into a list of PayeeDetailBean. If that gives null, the
                    // case ends after setting kitType 3 and adds no entries.
                    List<PayeeDetailBean> userList = JsonUtils.jsonToObject(bean.getValue(),new TypeToken<List<PayeeDetailBean>>(){}.getType());
                    if (userList == null) {
                        break;
                    }
                    for(PayeeDetailBean detailBean:userList){
                        JSONObject js=new JSONObject();
                        try {
                            // Each payee sends both its userId and its chosen bizBankCardId. A
                            // failure on one entry skips only that entry.
                            js.put("userId",detailBean.getUserId());
                            js.put("bizBankCardId",detailBean.getBizBankCardId());
                            jsonArray.put(js);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                }
            }

        }
        try {
            // These three keys make up the whole body. If a put fails, the object built so far is
            // still returned and sent.
            jsonObject.put("bizBankCardList",jsonArray);
            jsonObject.put("reimOrderNo",reimOrderNo);
            jsonObject.put("kitType",kitType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /*
    *
    *更新银行卡
    * */
    public void upDateCard(String key){
        // Wraps the given key as checkBizBankCardKey. The request is sent even if the put fails,
        // and the response is read as a plain BaseBean under UPDATE_BANK.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("checkBizBankCardKey",key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(UPDATE_BANK)
                .url(BaseAPI.BASE_URL + "dt/reimburse/changeBizBankCard")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }
                    @Override
                    public void onResponse(BaseBean bean, int id) {
                        if (!haveErrorMessage(bean)) {
                            callBack.onSuccessBack(bean, id);
                        } else {
                            callBack.onFailureBack(id);
                        }
                    }
                });
    }
    /**
     * The orderNo argument is sent as reimbursementTemplateId. beginTime and endTime are sent as
     * long values. The reimbursing user comes from actType, and the per-schedule entries come from
     * getReimburse.
     */
    public void compute(String tripOrderNo,String reimOrderNo,String orderNo,long beginTime,long endTime, ActType actType){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("tripOrderNo",tripOrderNo);
            // TextUtils.isEmpty is true for both null and "", so in either case the reimOrderNo
            // key is left out of the body entirely.
            if(!TextUtils.isEmpty(reimOrderNo))
            jsonObject.put("reimOrderNo",reimOrderNo);
            jsonObject.put("reimbursementTemplateId",orderNo);
            jsonObject.put("travelStartDateCurrentTime",beginTime);
            jsonObject.put("travelEndDateCurrentTime",endTime);
            jsonObject.put("reimUserId",actType.getUserId());
            jsonObject.put("reimUserName",actType.getUserName());
            /****便捷信息****/
            jsonObject.put("foodFeeFlag",true);
            jsonObject.put("publicFeeFlag",true);
            jsonObject.put("followCarFlag",false);
            jsonObject.put("foodFlag",false);
            jsonObject.put("economizeFeeFlag",false);
            jsonObject.put("scheduleObjs",getReimburse());
        } catch (JSONException e) {
            return;
        }
        OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard())
                .setClass(SubsidyComputeAllBean.class)
                .id(COMPUTE)
                .url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/autoFee/getAutoFeeResultDetail")
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<SubsidyComputeAllBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id,String ex) {
                        getError(e, ex);
                        callBack.onFailureBack(id);
                    }
                    @Override
                    public void onResponse(SubsidyComputeAllBean bean, int id) {
                        // This uses the two-argument form of haveErrorMessage with false. Only a
                        // response without an error message reaches onSuccessBack, with id
                        // COMPUTE.
                        if (!haveErrorMessage(bean, false)) {
                            callBack.onSuccessBack(bean, id);
                        }
                    }
                });
    }
    /**
     * Builds one schedule entry for each act type held by ReimbursementManager, in that list's
     * order, each with the user id, user name and manualFeeFlag. An empty list gives an empty
     * array. Because it is read on every call, compute always sends the manager's current state.
     */
    private JSONArray getReimburse(){
        JSONArray schedules= new JSONArray();
        for(ActType actType:ReimbursementManager.getInstance().getActTypes()){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("reimUserId",actType.getUserId());
                jsonObject.put("reimUserName",actType.getUserName());
                jsonObject.put("manualFeeFlag",actType.isManualFeeFlag());
                schedules.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return schedules;
    }
}
