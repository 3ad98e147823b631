/*
 * Posts the over-standard application requests to the server: fetch a generated draft, fetch an
 * existing application's detail, save or submit the form, and recall an approval. Each method
 * builds a JSON body, posts it with the common request headers, and has the reply parsed into a
 * bean class. The result goes back through the inherited callBack, tagged with one of the id
 * constants below. summitData reads the form through getParams, which pulls values from the
 * DTViewModel scoped to the hosting activity and from the shared picture list. So the screen must
 * have filled those form items before submitting.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.bean.ExceedingStandardApplyBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.FormDataErrorHelper;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceedingStandardApplyModel extends BaseModel {
    /**
     * Request ids passed back to the callback. GET_ORIGINAL is used by both getApplyOriginal and
     * getApplyDetail, so a caller cannot tell those two replies apart by id alone.
     */
    public static final int GET_ORIGINAL = 1;
    public static final int SAVE = 2;
    public static final int CANCEL = 3;

    public ExceedingStandardApplyModel(Context mContext) {
        super(mContext);
    }

    public ExceedingStandardApplyModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 获取超标申请单初稿
     */
    public void getApplyOriginal(String applyOrderNum) {
        JSONObject obj = new JSONObject();
        // flag becomes true only if every put succeeds. Otherwise the failure is reported at once
        // with GET_ORIGINAL and no request is sent.
        boolean flag = false;
        try {
            obj.put("orderNo", applyOrderNum);
            flag = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!flag) {
            callBack.onFailureBack(GET_ORIGINAL);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        // The id given to the builder is the id handed back to onError and onResponse, so both
        // callback paths report 1 here.
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_ORIGINAL)
                .setClass(ExceedingStandardApplyBean.class)
                .url(BaseAPI.BASE_URL + "dt/overbooking/generateOverBookingInfo")
                .content(obj.toString())
                .build().execute(new SimpleCallBack<ExceedingStandardApplyBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                // getError handles the exception and message before the caller is told of the
                // failure.
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ExceedingStandardApplyBean response, int id) {
                // A reply that parses but carries an error message, as judged by haveErrorMessage,
                // is reported as a failure with the same id.
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }


    /**
     * 获取超标申请单详情
     */
    public void getApplyDetail(String obOrderNo, String type) {
        JSONObject obj = new JSONObject();
        boolean flag = false;
        try {
            obj.put("obOrderNo", obOrderNo);
            // auditState "0" is added only when type equals "1", ignoring case. A null or empty
            // type is checked first, so equalsIgnoreCase is never reached on null. For example,
            // type "1" gives {"obOrderNo":…,"auditState":"0"}, while type "2" sends only
            // obOrderNo.
            if (!TextUtils.isEmpty(type) &&type.equalsIgnoreCase("1")){
                obj.put("auditState","0");
            }
            flag = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!flag) {
            // The detail request reuses the GET_ORIGINAL id for both its early failure and its
            // network result.
            callBack.onFailureBack(GET_ORIGINAL);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(GET_ORIGINAL)
                .setClass(ExceedingStandardApplyBean.class)
                .url(BaseAPI.BASE_URL + "dt/overbooking/detail")
                .content(obj.toString())
                .build().execute(new SimpleCallBack<ExceedingStandardApplyBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(ExceedingStandardApplyBean response, int id) {
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 提交数据
     */
    public void summitData(int state, String applyNo, String obOrderNo, String beginFlowUserId) {
        JSONObject obj = new JSONObject();
        try {
            // getParams replaces the empty object, and there is no flag here. If getParams or a
            // later put throws, the trace is printed and the request still goes out with whatever
            // obj holds at that point. That is the empty object when getParams itself failed.
            obj = getParams();
            // state is put as a number, whereas getApplyDetail sends auditState as the string "0".
            obj.put("auditState", state);
            obj.put("tripOrderNo", applyNo);
            obj.put("obOrderNo", obOrderNo);
            obj.put("beginFlowUserId", beginFlowUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        // The reply is parsed as a SubmitBean and reported with SAVE (2).
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(SAVE)
                .setClass(SubmitBean.class)
                .url(BaseAPI.BASE_URL + "dt/overbooking/save")
                .content(obj.toString())
                .build().execute(new SimpleCallBack<SubmitBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(SubmitBean response, int id) {
                if (haveErrorMessage(response))
                    callBack.onFailureBack(id);
                else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 获取提交参数
     */
    private JSONObject getParams() throws JSONException {
        // Passing the activity to ViewModelProvider returns the activity-scoped DTViewModel, so
        // this reads the same form state the screen's views hold. mContext must be a BaseActivity,
        // or the cast throws ClassCastException.
        DTViewModel model = new ViewModelProvider((BaseActivity) mContext).get(DTViewModel.class);
        JSONObject object = new JSONObject();

        // Each numeric id selects one form item. The value's getValue supplies the code or id
        // field and getData the display text. For example, item 101 fills applicantId and
        // applicantName, and items 102 and 103 fill the departure and arrival city code and name.
        object.put("applicantId", model.getBeanForID(101).getValue().getValue());
        object.put("applicantName", model.getBeanForID(101).getValue().getData());
        object.put("departureCityCode", model.getBeanForID(102).getValue().getValue());
        object.put("departureCityName", model.getBeanForID(102).getValue().getData());
        object.put("arrivalCityCode", model.getBeanForID(103).getValue().getValue());
        object.put("arrivalCityName", model.getBeanForID(103).getValue().getData());
        // trafficTool takes only the display text of item 104, and travelTime only the value of
        // item 105.
        object.put("trafficTool", model.getBeanForID(104).getValue().getData());
        object.put("travelTime", model.getBeanForID(105).getValue().getValue());
        object.put("reasonId", model.getBeanForID(106).getValue().getValue());
        object.put("reasonName", model.getBeanForID(106).getValue().getData());
        // Item 106 supplies three fields: the reason id, its name, and the free-text other reason
        // from getReason.
        object.put("otherReason", model.getBeanForID(106).getValue().getReason());

        // Image info comes from the static PICTURE_BEAN_LIST held by DTPictureUpViewHolder,
        // converted to paths by FormDataErrorHelper.
        object.put("imageInfo", new FormDataErrorHelper(mContext).getPicPathsNew(DTPictureUpViewHolder.PICTURE_BEAN_LIST));

        return object;
    }

    /**
     * 撤回审批
     */
    public void withdraw(String bussId, int userId, int bussType) {
        // The recall goes to the generic flow endpoint with the user id, business id and business
        // type. Both the early failure and the network result are reported with CANCEL (3).
        JSONObject obj = new JSONObject();

        boolean flag = false;
        try {
            obj.put("userId", userId);
            obj.put("bussId", bussId);
            obj.put("bussType", bussType);

            flag = true;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (!flag) {
            callBack.onFailureBack(CANCEL);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .id(CANCEL)
                .setClass(CallBackBean.class)
                .url(BaseAPI.BASE_URL + "flow/pub/recall")
                .content(obj.toString())
                .build().execute(new SimpleCallBack<CallBackBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String msg) {
                getError(e, msg);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(CallBackBean response, int id) {
                // The same haveErrorMessage test as the other methods, written with the branches
                // in the opposite order.
                if (!haveErrorMessage(response)) {
                    callBack.onSuccessBack(response, id);
                } else {
                    callBack.onFailureBack(id);
                }
            }
        });
    }

}
