/*
 * Runs paged master-data lookups (WBS, cost centres, internal orders, car plates, contracts and
 * asset numbers), saves chosen car plates or asset numbers, and loads benefiting departments for
 * cost sharing. Each public method turns its arguments into a JSON body with JsonBuilder or
 * JsonUtils and hands it, with a caller-chosen task id and a UrlAction path, to one of the private
 * doNewWok overloads. Those post to BaseApi.baseUrl with the RTSHeadHelper headers and pass each
 * response to a SimpleCallBack2 built with this model and the callBack2 field.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.bean.ChooseDepartmentBean;
import com.jalbevia.trip.reimbursement.bean.MainDataBean;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.SaveAssetAndCarNumberBean;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;

import java.util.List;

/**
 * 主数据分页查询与保存
 */
public class MainDataModel extends BaseRemote {

    public static final int SAVE_MUITY_SELECT = 10;


    /**
     * Handed to each SimpleCallBack2 when a request is built, so setHttpResultListener2 must be
     * called before a query for that query to use it; setting it later does not change callbacks
     * already created.
     */
    private HttpResultListener2 callBack2;

    /**
     * This constructor gives no HttpResultListener; the requests of this class hand callBack2 to
     * their callbacks instead.
     */
    public MainDataModel(Context mContext) {
        super(mContext);
    }

    public MainDataModel(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }

    public void setHttpResultListener2(HttpResultListener2 callBack2) {
        this.callBack2 = callBack2;
    }

    /**
     * 分页查询WBS
     */
    public void chooseWBSList(String key, int pageIndex, int pageSize, String profitCentreCode, int task) {
        // costId is the primary key of the second-level fee held by RTSCreateManager, so one must
        // be selected there before a WBS search.
        String costId = RTSCreateManager.getInstance().getsecondFee().getPrimaryKey();
        // task becomes the request id, so one listener can serve several pickers or pages and tell
        // their answers apart.
        doNewWok(task, JsonBuilder.create()
                .put("keyword", key)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .put("profitCentreCode", profitCentreCode)
                .put("costId", costId)
                .build(), UrlAction.FIND_WBS_BY_PAGE_ACTION);
    }


    /**
     * 分页查询费用中心
     */
    public void chooseBillDepartmentList(String key, int pageIndex, int pageSize, String profitCentreCode, int task) {
        // Same body as the WBS query, without costId.
        doNewWok(task, JsonBuilder.create()
                .put("keyword", key)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .put("profitCentreCode", profitCentreCode)
                .build(), UrlAction.FIND_COST_CENTRELISTBYPAGE_ACTION);
    }


    /**
     * 分页查询内部订单
     */
    public void chooseInnerOrderList(String key, int pageIndex, int pageSize, String profitCentreCode, int task) {
        doNewWok(task, JsonBuilder.create()
                .put("keyword", key)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .put("profitCentreCode", profitCentreCode)
                .build(), UrlAction.FIND_INNER_ORDER_BY_PAGE_ACTION);
    }


    /**
     * 分页查询车牌
     */
    public void chooseCarLicensePlate(String key, int pageIndex, int pageSize, int task) {
        // Car plates, contracts and asset numbers take no profit centre; their body holds only
        // keyword and paging.
        doNewWok(task, JsonBuilder.create()
                .put("keyword", key)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .build(), UrlAction.FIND_CAR_LIST_BY_PAGE_ACTION);
    }

    /**
     * 分页查询合同
     */
    public void chooseContract(String key, int pageIndex, int pageSize, int task) {
        doNewWok(task, JsonBuilder.create()
                .put("keyword", key)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .build(), UrlAction.FIND_CONTRACT_LIST_BY_PAGE_ACTION);
    }

    /**
     * 分页查询资产编号
     */
    public void chooseAssetNumber(String key, int pageIndex, int pageSize, int task) {
        doNewWok(task, JsonBuilder.create()
                .put("keyword", key)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize)
                .build(), UrlAction.FIND_ASSET_LIST_BY_PAGE_ACTION);
    }

    /**
     * 保存车牌 资产编号
     */
    public void saveAssetNumber(String costId, List<MainEntity> list, int task) {
        // costId and the chosen entities are wrapped in one bean so they serialise into a single
        // body.
        SaveAssetAndCarNumberBean bean = new SaveAssetAndCarNumberBean();
        bean.setCostId(costId);
        bean.setList(list);
        String json = JsonUtils.objectToJson(bean);
        // TextUtils.isEmpty is true for null or "", and in that case the method returns with no
        // request and no callback, so the caller hears nothing.
        if (TextUtils.isEmpty(json))
            return;
        doNewWok(task, json, UrlAction.SAVE_CAR_ASSET_NUMBER_ACTION);
    }

    /**
     * 获取受益科室(成本分摊)
     */
    public void chooseApportionDepartment(String key, String companyId, String deptCode, String costTypeCode, String shareRule, int task) {
        // Not paged: the search text goes as deptNameLike together with company, department, cost
        // type and sharing rule, and the reply is parsed as ChooseDepartmentBean with showToast
        // false.
        doNewWok(task, JsonBuilder.create()
                .put("companyId", companyId)
                .put("deptCode", deptCode)
                .put("costTypeCode", costTypeCode)
                .put("shareRule", shareRule)
                .put("deptNameLike", key)
                .build(), UrlAction.GET_BENEFITING_DEPARTMENT_LIST, ChooseDepartmentBean.class, false);
    }

    /**
     * Parses into MainDataBean and builds SimpleCallBack2 without calling setShowToast, so that
     * callback keeps its own default.
     */
    @SuppressWarnings("unchecked")
    private void doNewWok(int task, String json, String action) {
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(MainDataBean.class)
                .id(task)
                .url(BaseApi.baseUrl + action)
                .content(json)
                .build()
                .execute(new SimpleCallBack2(this, callBack2));
    }

    /**
     * Shortcut for the full overload with showToast set to true.
     */
    @SuppressWarnings("unchecked")
    private void doNewWok(int task, String json, String action, Class aClass) {
        doNewWok(task, json, action, aClass, true);
    }

    private void doNewWok(int task, String json, String action, Class aClass, boolean isShowToast) {
        // The local callBack2 shadows the field, which is why the listener is read as
        // this.callBack2.
        SimpleCallBack2 callBack2 = new SimpleCallBack2(this, this.callBack2);
        callBack2.setShowToast(isShowToast);
        OkHttpUtils
                .postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(aClass)
                .id(task)
                .url(BaseApi.baseUrl + action)
                .content(json)
                .build()
                .execute(callBack2);
    }
}
