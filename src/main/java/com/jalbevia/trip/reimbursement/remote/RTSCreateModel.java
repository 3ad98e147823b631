/*
 * Sends the requests behind one reimbursement form: create, picture upload, detail lookup, save,
 * submit and the fee-record list. Each public method builds a JSON body and posts it with the
 * shared RTSHeadHelper headers to BaseApi.baseUrl plus a UrlAction path. Each reports through the
 * inherited callBack listener with a request id: CREATE, SAVE, COMMIT, FEE_LIST, or the caller's
 * picture index. One listener can therefore sort the replies. Save and submit read the Template
 * list by fixed positions, and they take cost-bill and picture ids from the RTSCreateManager
 * singleton, so those lists must already be filled. A transport failure becomes NET_ERROR, and a
 * reply flagged by haveErrorMessage becomes ERROR_DATA.
 */
package com.jalbevia.trip.reimbursement.remote;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.utils.Base64Utils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.bean.FeeListBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.bean.RTSPicBean;
import com.jalbevia.trip.reimbursement.bean.RTSSubmitBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.dialog.HintMessageDialog;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RTSCreateModel extends BaseRemote {

    /**
     * The context given here is later used as mContext for the picture toast and, on submit, is
     * cast to FragmentActivity to show a dialog.
     */
    public RTSCreateModel(Context mContext, HttpResultListener callBack) {
        super(mContext, callBack);
    }

    /**
     * 创建RTS page 1
     */

    public static final int CREATE = 1;

    /**
     * Opens a new claim for the chosen first-level cost type. The reply is parsed as RTSCreateBean
     * and tagged CREATE, the same id getRTSDetail uses, so the listener handles both replies the
     * same way.
     */
    public void createReimbursement(String feeName, String feeID) {
        JSONObject obj = new JSONObject();
        // A failed put is only printed, and the request below is still sent with whatever fields
        // were set.
        try {
            obj.put("firstCostTypeCode", feeID);
            obj.put("firstCostTypeName", feeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(RTSCreateBean.class)
                .id(CREATE).url(BaseApi.baseUrl + UrlAction.CREATE_REIMBURSEMENT_ACTION).content(obj.toString())
                .build()
                .execute(new SimpleCallBack<RTSCreateBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id, String responseMessage) {
                        // The base class's getError handles the exception and raw message before
                        // the listener is told NET_ERROR.
                        getError(e, responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(RTSCreateBean response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response, id);
                        else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });

    }

    /**
     * 上传图片
     */

    public void upPicture(String filePath, final int index, String reimbNo) {

        // Caps the shared OkHttp dispatcher at one running request, so uploads go one after
        // another. The cap stays on that client for every later request, not just this upload.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(1);
        File file = new File(filePath);

        // The body holds the claim number, the extension and the whole file as a Base64 string, so
        // its size grows with the picture.
        JSONObject obj = new JSONObject();
        try {
            obj.put("reimbNo", reimbNo);
            // The extension keeps its dot, so "photo.jpg" gives ".jpg". A name without a dot gives
            // an empty extension.
            int dotIndex = file.getName().lastIndexOf(".");
            obj.put("ext", dotIndex >= 0 ? file.getName().substring(dotIndex) : "");
            obj.put("imgBase64Str", Base64Utils.encode(FileUtils.getPicByte(file)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (file.exists()) {
            // The caller's index becomes the request id, so each reply can be matched to the
            // picture that produced it.
            OkHttpUtils.postString()
                    .headers(RTSHeadHelper.getInstance().getRequestHeard())
                    .content(obj.toString())
                    .url(BaseApi.baseUrl + UrlAction.PIC_UP_ACTION)
                    .id(index)
                    .setClass(RTSPicBean.class)
                    .build()
                    .execute(new SimpleCallBack<RTSPicBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id, String responseMessage) {
                            // No getError call is made on this path; only the listener learns of
                            // the failure.
                            callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                        }

                        @Override
                        public void onResponse(RTSPicBean response, int id) {
                            if (!haveErrorMessage(response))
                                callBack.onSuccessBack(response, id);
                            else
                                callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        }
                    });
        } else {
            // A missing file still reports through the listener with the same index and
            // ERROR_DATA, after a long toast saying the picture does not exist, so each index gets
            // an answer.
            Toast.makeText(mContext, "图片不存在", Toast.LENGTH_LONG).show();
            callBack.onFailureBack(index, NetWorkErrorCode.ERROR_DATA);
        }

    }


    /**
     * 获取保存的参数
     */

    public void getPartPaamer(List<Template> templates, JSONObject obj) {


        // Copies the values of four components, matched by componentId, into obj under fixed keys;
        // other ids are ignored. If an id appears twice, the later value overwrites the earlier
        // one. For example, a template with componentId 9995 and value 120.50 adds reimbAmount
        // 120.50.
        try {
            for (Template template : templates) {
                FromBody fromBody = template.getFromBody();
                // Templates without a form body contribute nothing.
                if (template == null || fromBody == null) continue;
                // BudgetYear
                if (template.getComponentId() == 500013){
                    obj.put("budgetYear",fromBody.getValue());
                    // 集中部门
                }else if (template.getComponentId() == 500014){
                    obj.put("centralizedDepartment",fromBody.getValue());
                    // 报销金额
                }else if (template.getComponentId() == 9995){
                    obj.put("reimbAmount",fromBody.getValue());
                    // 付款金额
                }else if (template.getComponentId() == 100013){
                    obj.put("paymentAmount",fromBody.getValue());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存RTS
     */

    public static final int SAVE = 2;

    /**
     * Saves the form without the checks that commitData runs first. isVat is written only when
     * template 5 has a form body. paymentDate is written only when template 10 has a non-empty
     * valueData. The other positional fields are read unconditionally.
     */
    public void saveData(RTSCreateBean createData, List<Template> templates) {
        JSONObject jsonObject = new JSONObject();


        try {
            // Fields are taken by list position: 4 is the enclosure count, 5 is isVat, 8 is the
            // reason (its content, not a form body), 9 is the emergency level and 10 is the
            // payment date. Reordering the templates changes what is sent.
            jsonObject.put("id", createData.getData().getId());
            jsonObject.put("enclosureCount", templates.get(4).getFromBody().getValue());
            if (templates.get(5).getFromBody()!=null)
            jsonObject.put("isVat", templates.get(5).getFromBody().getValueData());
            jsonObject.put("reason", templates.get(8).getContent());
            jsonObject.put("emergencyLevel", templates.get(9).getFromBody().getValueData());
            if (templates.get(10).getFromBody()!=null && !TextUtils.isEmpty(templates.get(10).getFromBody().getValueData()))
            jsonObject.put("paymentDate", DateUtil.formatDateForChina(templates.get(10).getFromBody().getValueData()).getTime());
            // The four componentId keys differ from every positional key, so adding them after
            // those fields overwrites nothing.
            getPartPaamer(templates, jsonObject);
            RTSCreateManager instance = RTSCreateManager.getInstance();
            List<CostBillBean> costBillBeanList = instance.getCostBillList();
            List<PicUpBean> picUpBeans = instance.getPicBeans();
            // Cost and picture ids come from RTSCreateManager, not from the templates.
            putCostBillBean(costBillBeanList, jsonObject);
            putPicBean(picUpBeans, jsonObject);


        } catch (JSONException e) {
            // A JSONException skips the rest of the block, including the id arrays, yet the
            // request below is still sent with the fields added so far.
            e.printStackTrace();
        }

        // The reply is parsed as a plain BaseBean and tagged SAVE.
        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(BaseBean.class)
                .id(SAVE)
                .url(BaseApi.baseUrl + UrlAction.SAVE_RTS_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String responseMessage) {
                        getError(e, responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response, id);
                        else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });


    }


    /**
     * Writes the ids of the cost bills in list order as the costIds array, replacing any earlier
     * costIds. For example, bills with ids 7 and 9 give costIds [7,9], and an empty list gives an
     * empty array.
     */
    private void putCostBillBean(List<CostBillBean> costBillBeanList, JSONObject jsonObject) {

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < costBillBeanList.size(); i++) {

            jsonArray.put(costBillBeanList.get(i).getId());
        }
        try {
            jsonObject.put("costIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as putCostBillBean, but for uploaded pictures under enclosureIds.
     */
    private void putPicBean(List<PicUpBean> picUpBeans, JSONObject jsonObject) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < picUpBeans.size(); i++) {

            jsonArray.put(picUpBeans.get(i).getId());

        }
        try {
            jsonObject.put("enclosureIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取报销详情
     */
    public void getRTSDetail(long id) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tagged CREATE and parsed as RTSCreateBean, so the listener gets the detail exactly as it
        // gets a fresh create reply.
        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(RTSCreateBean.class)
                .id(CREATE)
                .url(BaseApi.baseUrl + UrlAction.GET_REIMB_DETAIL)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<RTSCreateBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String responseMessage) {
                        getError(e, responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(RTSCreateBean response, int id) {
                        // false goes in as the second argument of haveErrorMessage.
                        // SimpleCallBack2 fills that same parameter from its isShowToast flag.
                        if (!haveErrorMessage(response, false))
                            callBack.onSuccessBack(response, id);
                        else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });

    }

    /*
     * 提交
     * */

    public static final int COMMIT = 3;

    /**
     * Submits the claim after four checks. It needs at least one cost record in RTSCreateManager,
     * a non-empty reason at template 8, a value at template 5 and a payment date at template 10.
     * If a check fails, the method shows a toast, reports COMMIT with ERROR_DATA and sends
     * nothing.
     */
    public void commitData(RTSCreateBean createData, List<Template> templates) {

        List<CostBillBean> costBillList = RTSCreateManager.getInstance().getCostBillList();
        if (costBillList.size() == 0) {
            ToastUtils.show("费用记录不存在，请添加费用记录后重试");
            callBack.onFailureBack(COMMIT, NetWorkErrorCode.ERROR_DATA);
            return;
        }
        if (TextUtils.isEmpty(templates.get(8).getContent())) {
            ToastUtils.show("请填写报销事由");
            callBack.onFailureBack(COMMIT, NetWorkErrorCode.ERROR_DATA);
            return;
        }
        if (templates.get(5).getFromBody()==null ||TextUtils.isEmpty(templates.get(5).getFromBody().getValueData())) {
            ToastUtils.show("请选择是否为农维费");
            callBack.onFailureBack(COMMIT, NetWorkErrorCode.ERROR_DATA);
            return;
        }
        if (templates.get(10).getFromBody() == null || TextUtils.isEmpty(templates.get(10).getFromBody().getValueData())) {
            ToastUtils.show("请选择付款日期");
            callBack.onFailureBack(COMMIT, NetWorkErrorCode.ERROR_DATA);
            return;
        }
        // The checks above guarantee the bodies of templates 5 and 10, so isVat and paymentDate
        // are written without the guards that saveData uses.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", createData.getData().getId());
            jsonObject.put("enclosureCount", templates.get(4).getFromBody().getValue());
            jsonObject.put("isVat", templates.get(5).getFromBody().getValueData());
            jsonObject.put("reason", templates.get(8).getContent());
            jsonObject.put("emergencyLevel", templates.get(9).getFromBody().getValueData());
            jsonObject.put("paymentDate", DateUtil.formatDateForChina(templates.get(10).getFromBody().getValueData()).getTime());
            getPartPaamer(templates, jsonObject);
        } catch (JSONException e) {
            // A JSONException here skips only the remaining puts, including getPartPaamer. The id
            // arrays below sit outside the try and are always added.
            e.printStackTrace();
        }
        List<CostBillBean> costBillBeanList = RTSCreateManager.getInstance().getCostBillList();
        List<PicUpBean> picUpBeans = RTSCreateManager.getInstance().getPicBeans();
        putCostBillBean(costBillBeanList, jsonObject);
        putPicBean(picUpBeans, jsonObject);


        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(RTSSubmitBean.class)
                .id(COMMIT)
                .url(BaseApi.baseUrl + UrlAction.RTS_COMMIT_ACTION)
                .content(jsonObject.toString())
                .build()
                .execute(new SimpleCallBack<RTSSubmitBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String responseMessage) {
                        getError(e, responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(RTSSubmitBean response, int id) {

                        // status 10002 is shown in a dialog instead of a toast
                        boolean isRequestSuccess = response.getStatusCode() != 10002;

                        // If haveErrorMessage flags a reply with status 10002, its msg is shown in
                        // a HintMessageDialog with tag 1, and the listener still gets
                        // onSuccessBack. Any other flagged reply fails with ERROR_DATA.
                        if (!haveErrorMessage(response, isRequestSuccess))
                            callBack.onSuccessBack(response, id);
                        else {
                            if (response.getStatusCode() == 10002) {
                                HintMessageDialog hintMessageDialog = HintMessageDialog.create();
                                Bundle bundle = new Bundle();
                                bundle.putString("message", response.getMsg());
                                bundle.putInt("tag", 1);
                                // mContext must be a FragmentActivity here, or the cast throws
                                // ClassCastException.
                                hintMessageDialog.show((FragmentActivity) mContext, bundle, "");
                                callBack.onSuccessBack(response, id);
                            } else callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                        }
                    }
                });


    }

    /**
     * 费用记录列表
     */

    public static final int FEE_LIST = 4;

    /**
     * Lists the fee records of whatever claim number RTSCreateManager currently holds. Nothing is
     * passed in, so that number must be set before calling.
     */
    public void getFeeList() {
        JSONObject object = new JSONObject();

        try {
            object.put("reimbNo", RTSCreateManager.getInstance().getRTSNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(FeeListBean.class)
                .id(FEE_LIST)
                .url(BaseApi.baseUrl + UrlAction.RTS_FEE_LIST)
                .content(object.toString())
                .build()
                .execute(new SimpleCallBack<FeeListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id, String responseMessage) {
                        getError(e, responseMessage);
                        callBack.onFailureBack(id, NetWorkErrorCode.NET_ERROR);
                    }

                    @Override
                    public void onResponse(FeeListBean response, int id) {
                        if (!haveErrorMessage(response))
                            callBack.onSuccessBack(response, id);
                        else
                            callBack.onFailureBack(id, NetWorkErrorCode.ERROR_DATA);
                    }
                });

    }


}
