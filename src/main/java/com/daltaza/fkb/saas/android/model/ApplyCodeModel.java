/*
 * Fetches code and WBS lists from master-data and reimbursement endpoints, checks a single WBS
 * code, and reports each result through the inherited callBack keyed by a task ID. Each method
 * builds a JSON body, adds HeadHelper's request headers and posts it to BaseAPI.BASE_URL plus a
 * path. Each response handler sends a reply flagged by the inherited haveErrorMessage to
 * onFailureBack and any other reply to onSuccessBack. Some request values come from the
 * UserManager, ProfitCodeManager and ReimbursementManager singletons rather than the arguments.
 * The paged WBS queries report two status codes under NO_DATA instead of the caller's ID.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCodeModel extends BaseModel {

    /**
     * IDs handed to HttpResultCallBack so one listener shared by several requests can tell the
     * results apart; GET_INSURANCE_TYPE, GET_WBS and VERIFICATION are fixed request IDs, while
     * NO_DATA replaces the caller's ID on some paged WBS replies.
     */
    public static final int PIC_SUBMIT = 1000;
    public static final int PIC_SAVE = 1001;
    private static final int GET_INSURANCE_TYPE = 1002;
    private static final int GET_WBS = 1003;
    public static final int VERIFICATION = 1004;
    public static final int NO_DATA = 1005;

    /**
     * getReimburseFeeType calls this on every failure without a null check, so set it before
     * using that method; getCode's network error calls it only when set (the code pickers set none).
     */
    private HttpResultFailResult httpFailCallBack;

    /**
     * Holds one listener; a later call replaces the earlier one for every method of this model.
     */
    public void setHttpFailResult(HttpResultFailResult result) {
        this.httpFailCallBack = result;
    }

    public ApplyCodeModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }


    /**
     * Posts orgCode, type, orgId and profitCentreCode to findByParamA and reports the parsed
     * ApplyCommonBean under the caller's taskId, so several code pickers can share one callback. A
     * null String argument leaves that key out of the body, because the platform's JSONObject.put
     * removes the mapping when given null.
     */
    public void getCode(String orgCode, int orgId, int type, String profitCentreCode, final int taskId) {
        boolean hasParam = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgCode", orgCode);
            jsonObject.put("type", type);
            jsonObject.put("orgId", orgId);
            jsonObject.put("profitCentreCode", profitCentreCode);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            hasParam = false;
        }

        // When the body could not be built, the failure is reported at once under the same taskId
        // and no request is sent.
        if (!hasParam) {
            callBack.onFailureBack(taskId);
            httpFailCallBack.onNetStatus(isNotConnectNet(),taskId);
            return;
        }

        // id(taskId) makes the library pass taskId back as the id argument of onError and
        // onResponse, which these handlers forward unchanged.
        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());
        ((PostStringBuilder) builder.id(taskId)).setClass(ApplyCommonBean.class).
                url(BaseAPI.BASE_URL + "erp/masterdata/findByParamA").
                content(jsonObject.toString()).
                build().
                execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionstring) {
                        getError(e, exceptionstring);
                        callBack.onFailureBack(id);
                        // Guarded here, so a model with no fail listener still reports the error
                        // through callBack alone.
                        if (httpFailCallBack != null) {
                            httpFailCallBack.onNetStatus(isNotConnectNet(), id);
                        }
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {
                        // haveErrorMessage, inherited from BaseModel, decides whether a parsed
                        // reply counts as failed; a flagged reply goes only to onFailureBack and
                        // never to onSuccessBack.
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * Chooses the endpoint by type: DIDI_FEE_TYPE posts to listMasterDataByDiDi with an added
     * fixed type field, and any other type posts to findFeetype with only orgId and
     * profitCentreCode. The type argument itself is never sent, so two non-DiDi types give the
     * same request body.
     */
    public void getReimburseFeeType(int type, int orgId, String profitCode, final int taskId) {
        boolean hasParam = true;
        JSONObject jsonObject = new JSONObject();
        String url = "erp/masterdata/findFeetype";
        try {
            if (type == CodeType.DIDI_FEE_TYPE.getValue()) {
                jsonObject.put("type", 7);  // 滴滴需要的type 全死掉
                url = "erp/masterdata/listMasterDataByDiDi";
            }
            jsonObject.put("orgId", orgId);
            jsonObject.put("profitCentreCode", profitCode);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            hasParam = false;
        }
        if (!hasParam) {
            callBack.onFailureBack(taskId);
            httpFailCallBack.onNetStatus(isNotConnectNet(),taskId);
            return;
        }
        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());
        ((PostStringBuilder) builder.id(taskId)).setClass(ApplyCommonBean.class).
                url(BaseAPI.BASE_URL + url).
                content(jsonObject.toString()).
                build().
                execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionstring) {
                        getError(e, exceptionstring);
                        callBack.onFailureBack(id);
                        httpFailCallBack.onNetStatus(isNotConnectNet(),id);
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }
                });

    }

    /**
     * Lists profit centres for an organisation via proListByOrgIdAnd; results always arrive under
     * ID 5 whatever the caller wants, so a listener that also receives getCode results should not
     * use 5 as a getCode taskId.
     */
    void getProfit(int type, int orgId, String orgCode) {
        boolean hasParam = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("orgId", orgId);
            jsonObject.put("orgCode", orgCode);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            hasParam = false;
        }
        final int taskId = 5;
        if (!hasParam) {
            // Unlike getCode and getReimburseFeeType, a body failure here reaches only callBack;
            // no network status is reported.
            callBack.onFailureBack(taskId);
            return;
        }
        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());
        builder.setClass(ApplyCommonBean.class).
                id(taskId).
                url(BaseAPI.BASE_URL + "user/profit/proListByOrgIdAnd").
                content(jsonObject.toString()).
                build().
                execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionstring) {
                        getError(e, exceptionstring);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * Posts an empty JSON object to propertyinsurance/findAll; the result arrives under
     * GET_INSURANCE_TYPE, which is private, so listeners match the bare value 1002.
     */
    public void getInsuranceData() {
        JSONObject jsonObject = new JSONObject();
        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());
        builder.setClass(ApplyCommonBean.class).
                id(GET_INSURANCE_TYPE).
                url(BaseAPI.BASE_URL + "dt/propertyinsurance/findAll").
                content(jsonObject.toString()).
                build().
                execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionstring) {
                        getError(e, exceptionstring);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }
                });

    }

    /**
     * Loads WBS entries for one user and reports under GET_WBS. The user ID sent is the first
     * cached ActType's user ID when ReimbursementManager holds any, otherwise the argument: with
     * argument 12 and a first cached entry for user 40 the body carries 40, and with an empty list
     * it carries 12.
     */
    public void getWbs(int userId) {
        JSONObject jsonObject = new JSONObject();

        List<ActType> actTypes = ReimbursementManager.getInstance().getActTypes();
        long wbsUserId = userId;
        if (actTypes.size() > 0) {
            wbsUserId = actTypes.get(0).getUserId();
        }

        // A JSON failure is only logged; the request is still sent with whatever the body holds at
        // that point.
        try {
            jsonObject.put("userId", wbsUserId);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());
        builder.setClass(ApplyCommonBean.class).
                id(GET_WBS).
                url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/getReimWBSList").
                content(jsonObject.toString()).
                build().
                execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionstring) {
                        getError(e, exceptionstring);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * Checks one WBS code through checkReimWBSData using the logged-in user's orgId and a fixed
     * profit-centre code, and reports under VERIFICATION. The reply is delivered as the raw String
     * body, not a parsed bean, so listeners must parse it themselves.
     */
    public void verificationWbs(String code) {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("orgId", UserManager.getInstance(mContext).getOrgId());
            jsonObject.put("profitCentreCode", "LDS0000001");
            jsonObject.put("code", code);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());
        builder.setClass(String.class).
                id(VERIFICATION).
                url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/checkReimWBSData").
                content(jsonObject.toString()).
                build().
                execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionstring) {
                        getError(e, exceptionstring);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (haveErrorMessage(response)) {
                            callBack.onFailureBack(id);
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * Passes a null keyword, which leaves keyword out of the request body entirely.
     */
    public void getErpWBS(final int pageIndex, final int taskId, String profitCentreCode) {
        getErpWBS(pageIndex, taskId, null, profitCentreCode);
    }

    /**
     * Pages WBS entries from findWbsListByPage, filtered by keyword and the chosen profit centre,
     * and reports under the caller's taskId.
     */
    public void getErpWBS(final int pageIndex, final int taskId, String key, String profitCentreCode) {
        JSONObject jsonObject = new JSONObject();

        // Precedence for the profit centre: a non-empty ProfitCodeManager code overrides the
        // argument, a non-empty argument is kept, and only when both are empty is the user's own
        // profit-centre code used; a code set in ProfitCodeManager therefore always wins.
        String currentCode = ProfitCodeManager.getInstance().getCode();

        if (!TextUtils.isEmpty(currentCode)) {
            profitCentreCode = currentCode;
        } else if (TextUtils.isEmpty(profitCentreCode)) {
            profitCentreCode = UserManager.getInstance(mContext).getProfitCentreCode();
        }

        // JSON failures are only logged and the page request still goes out.
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("profitCentreCode", profitCentreCode);
            jsonObject.put("keyword", key);
            jsonObject.put("orgId", UserManager.getInstance(mContext).getOrgId());
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());

        builder.setClass(ApplyCommonBean.class).
                url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/findWbsListByPage").
                content(jsonObject.toString()).
                id(taskId).
                build().
                execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionstring) {
                        getError(e, exceptionstring);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {
                        // A null reply fails under taskId; a reply with statusCode 68 or 999 fails
                        // under NO_DATA, and any other flagged code fails under taskId, so
                        // listeners must handle NO_DATA separately from the request's own ID.
                        if (haveErrorMessage(response)) {
                            if (response == null) {
                                callBack.onFailureBack(id);
                                return;
                            }
                            if (response.getStatusCode() == 68 || response.getStatusCode() == 999) {
                                callBack.onFailureBack(NO_DATA);
                            } else {
                                callBack.onFailureBack(id);
                            }
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }
                });
    }

    /**
     * Same endpoint, paging and reply handling as getErpWBS, but the profit centre is always the
     * logged-in user's, ignoring both ProfitCodeManager and any argument.
     */
    public void getErpWBSUser(final int pageIndex, final int taskId, String key) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("profitCentreCode", UserManager.getInstance(mContext).getProfitCentreCode());
            jsonObject.put("keyword", key);
            jsonObject.put("orgId", UserManager.getInstance(mContext).getOrgId());
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().headers(HeadHelper.getInstance().getRequestHeard());

        builder.setClass(ApplyCommonBean.class).
                url(BaseAPI.BASE_URL + "dt/bizreimbursementinfo/findWbsListByPage").
                content(jsonObject.toString()).
                id(taskId).
                build().
                execute(new SimpleCallBack<ApplyCommonBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String exceptionstring) {
                        getError(e, exceptionstring);
                        callBack.onFailureBack(id);
                    }

                    @Override
                    public void onResponse(ApplyCommonBean response, int id) {
                        if (haveErrorMessage(response)) {
                            if (response == null) {
                                callBack.onFailureBack(id);
                                return;
                            }
                            if (response.getStatusCode() == 68 || response.getStatusCode() == 999) {
                                callBack.onFailureBack(NO_DATA);
                            } else {
                                callBack.onFailureBack(id);
                            }
                            return;
                        }
                        callBack.onSuccessBack(response, id);
                    }
                });
    }


}
