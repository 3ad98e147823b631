/*
 * Builds JSON request bodies for store-patrol fee saving and clock-in, posts them to the clockin
 * endpoints, and reports each outcome through the shared callBack, tagged with SAVE, DETAIL,
 * POST_CLOCK_IN or CLOCK_IN. The three list-based senders (feeEdit, clockIn, postClockIn) first
 * call getSaveParams, which walks the form components and, as a side effect, updates the two cost
 * flags. Only after that does checkCostTypeInfo read those flags, so the order of these two calls
 * decides whether a request is sent at all. The flags live on the instance and carry over between
 * calls, and callers can also set them. getDetail and secondClockIn build their own small bodies
 * and skip the flag check.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.PatrolFeeDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.HeadHelper;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡店费用报销模块model类
 */

public class PatrolFeeModel extends BaseModel {
    //保存
    public static final int SAVE = 1;
    //详细
    public static final int DETAIL = 2;
    /**
     * Request id passed to id(), so onSuccessBack and onFailureBack receive it and a listener can
     * tell this call apart from the others sharing callBack.
     */
    public static final int POST_CLOCK_IN = 3;
    //打卡
    public static final int CLOCK_IN = 4;

    /**
     * Starts true, so a list-based send is blocked until getSaveParams sees a non-empty component
     * 7 value or a caller clears it; a list with no component 7 leaves the flag as it was.
     */
    private boolean isEmptyCostType = true;
    /**
     * Starts true and is only recomputed when component 7 has a non-empty value, so an empty cost
     * value leaves whatever WBS state the previous call or setter left.
     */
    private boolean isEmptyCostTypeAddInfo = true;

    /**
     * The override lasts only until the next getSaveParams meets a component 7, which recomputes
     * the flag.
     */
    public void setEmptyCostType(boolean emptyCostType){
        isEmptyCostType = emptyCostType;
    }

    public void setEmptyCostTypeAddInfo(boolean emptyCostTypeAddInfo){
        isEmptyCostTypeAddInfo = emptyCostTypeAddInfo;
    }

    public PatrolFeeModel(Context mContext, HttpResultCallBack callBack) {
        super(mContext, callBack);
    }

    /**
     * 费用报销保存
     * param clockInDate  打卡日期 格式  2018-08-08
     */
    public void feeEdit(String clockInDate, List<ApplyDetailBean.DataBean.DtComponentListBean> list) {
        // json stays null when getSaveParams throws, for example on a malformed component value,
        // and that is reported as a SAVE failure.
        JSONObject json = null;
        try {
            // Passing -1 as clockInTime keeps the clockInTime key out of the body.
            json = getSaveParams(clockInDate, -1, list);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (json == null) {
            callBack.onFailureBack(SAVE);
            return;
        }
        // Must come after getSaveParams because it reads the flags that call just set; on true it
        // has already shown a toast and called onFailureBack, so returning is enough.
        if(checkCostTypeInfo(SAVE)){
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString().id(SAVE);
        builder.headers(HeadHelper.getInstance().getRequestHeard()).setClass(String.class)
                .url(BaseAPI.BASE_URL + "clockin/saveFeeInfo")
                .content(json.toString())
                .build().execute(new SimpleCallBack<String>() {

            @Override
            public void onError(Call call, Exception e, int id, String message) {
                getError(e, message);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(String response, int id) {
                // A delivered response still goes to onFailureBack when haveErrorMessage flags it,
                // so success means both transport and content passed.
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }


    /**
     * 第一次打卡
     */
    public void clockIn(String clockInDate, List<ApplyDetailBean.DataBean.DtComponentListBean> list, String cityName, String address, String reason, double longitude, double latitude) {
        JSONObject json = null;
        try {
            json = getSaveParams(clockInDate, -1, list);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (json == null) {
            callBack.onFailureBack(CLOCK_IN);
            return;
        }
        // put replaces existing keys, so these location fields overwrite any cityName or remarks
        // that component 11 wrote in getSaveParams.
        try {
            json.put("cityName", cityName);
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("remarks", reason);
            json.put("position", address);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            callBack.onFailureBack(CLOCK_IN);
            return;
        }
        // The flag check runs only after the location fields were added without error, so each
        // path ends in exactly one onFailureBack or one request.
        if(checkCostTypeInfo(CLOCK_IN)){
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString().id(CLOCK_IN);
        // Same endpoint and same CLOCK_IN id as secondClockIn, so a listener cannot tell the two
        // apart by id.
        builder.url(BaseAPI.BASE_URL + "clockin/mark").
                headers(HeadHelper.getInstance().getRequestHeard())
                .content(json.toString()).setClass(String.class).build().execute(new SimpleCallBack<String>() {

            @Override
            public void onError(Call call, Exception e, int id, String message) {
                getError(e, message);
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
     * 打卡以及打卡保存
     * param clockInDate  打卡日期 格式  2018-08-08
     * param clockInTime  打卡时间 时间戳
     */
    public void postClockIn(String clockInDate, long clockInTime, List<ApplyDetailBean.DataBean.DtComponentListBean> list) {
        JSONObject json = null;
        try {
            // A real timestamp is passed here, so clockInTime is included; a caller passing -1
            // would have it silently omitted.
            json = getSaveParams(clockInDate, clockInTime, list);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (json == null) {
            callBack.onFailureBack(POST_CLOCK_IN);
            return;
        }
        if(checkCostTypeInfo(POST_CLOCK_IN)){
            return;
        }
        MyLog.d("json =" + json.toString());
        PostStringBuilder builder = OkHttpUtils.postString().id(POST_CLOCK_IN);
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "clockin/postMark")
                .content(json.toString()).setClass(String.class)
                .build().execute(new SimpleCallBack<String>() {

            @Override
            public void onError(Call call, Exception e, int id, String message) {
                getError(e, message);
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
     * Returns true when the request must not be sent. Cost allocation is checked before WBS, so
     * when both are empty only the first toast shows and onFailureBack is called once.
     */
    private boolean checkCostTypeInfo(int taskId){
        if(isEmptyCostType){
            ToastUtils.show("成本分配不能为空");
            callBack.onFailureBack(taskId);
            return true;
        }
        if(isEmptyCostTypeAddInfo){
            ToastUtils.show("WBS不能为空");
            callBack.onFailureBack(taskId);
            return true;
        }
        return false;
    }

    /**
     * 根据组件id组装保存参数
     * @throws JSONException
     */
    private JSONObject getSaveParams(String clockInDate, long clockInTime, List<ApplyDetailBean.DataBean.DtComponentListBean> list) throws JSONException {
        // Builds one object from the components. Ids not handled by the switch add nothing, and a
        // later component can overwrite keys set earlier; for example, component 11 replaces
        // clockInDate with its replacement date.
        JSONObject json = new JSONObject();
        json.put("clockInDate", clockInDate);
        // -1 is the marker for "no time"; any other value, including 0, is sent.
        if (clockInTime != -1) {
            json.put("clockInTime", clockInTime);
        }
        for (ApplyDetailBean.DataBean.DtComponentListBean data : list) {
            int componentId = data.getComponentId();
            String comvalue = "";
            switch (componentId) {
                case 7://成本分配
                    comvalue = data.getValue();
                    MyLog.d("cost type value = " + comvalue);
                    // An empty value sets only the cost flag; the WBS flag keeps its earlier
                    // value.
                    if(TextUtils.isEmpty(comvalue)){
                        isEmptyCostType = true;
                    }else{
                        // The flag is cleared before parsing. If new JSONObject throws, it stays
                        // false, but the exception reaches the caller, which sees null and reports
                        // failure.
                        isEmptyCostType = false;
                        //将JSON字符串转为JSONObject
                        JSONObject costTypeJson = new JSONObject(comvalue);
                        //截取"成本分配"的value值
                        String costTypeVlaue = costTypeJson.getString("value");
                        //将成本分配数据存入
                        json.put("costType", costTypeVlaue);
                        //如果成本分配为公用时,无需工作分解号
                        String commonCostType = "1";
                        // Example: value "1" clears the WBS flag without reading costTypeAddInfo;
                        // value "2" with costTypeAddInfo "" sets it true and blocks the send.
                        if (commonCostType.equals(costTypeVlaue)) {
                            isEmptyCostTypeAddInfo = false;
                        } else {
                            //成本和费用信息
                            if (costTypeJson.has("costTypeAddInfo")) {
                                String costTypeAddInfoValue = costTypeJson.getString("costTypeAddInfo");
                                MyLog.d("costTypeAddInfo = " + costTypeAddInfoValue);
                                if(TextUtils.isEmpty(costTypeAddInfoValue)){
                                    isEmptyCostTypeAddInfo = true;
                                }else{
                                    isEmptyCostTypeAddInfo = false;
                                    json.put("costTypeAddInfo", costTypeAddInfoValue);
                                }
                            }else{
                                // A missing key is treated the same as an empty one.
                                isEmptyCostTypeAddInfo = true;
                            }
                        }
                    }
                    break;
                case 9://巡店图片
                    // Pictures come from the static DTPictureUpViewHolder.PICTURE_BEAN_LIST, not
                    // from this component's value, so whatever that list holds at call time is
                    // sent.
                    json.put("images", listToJsonArray(DTPictureUpViewHolder.PICTURE_BEAN_LIST));
                    break;
                case 10://公式微件
                    comvalue = data.getValue();
                    // The value must be a JSON object. getString throws JSONException when foodFee
                    // or arrive is missing, which fails the whole build; arrive is sent under the
                    // key publicFee.
                    JSONObject modeJson = new JSONObject(comvalue);
                    json.put("foodFee", modeJson.getString("foodFee"));
                    json.put("publicFee", modeJson.getString("arrive"));
                    break;
                case 11007://关联消费记录微件
                    comvalue = data.getValue();
                    // An empty value adds no costIds key at all rather than an empty array.
                    if (TextUtils.isEmpty(comvalue)) {
                        continue;
                    }
                    // Only each record's id is forwarded; two parsed records with ids 5 and 8 give
                    // costIds [5,8].
                    List<CostListBean.DataBean.ResultBean> costList = JsonUtils.jsonToObjectList(comvalue, CostListBean.DataBean.ResultBean.class);
                    JSONArray consumptionArray = new JSONArray();
                    for (CostListBean.DataBean.ResultBean costListBean : costList) {
                        consumptionArray.put(costListBean.getId());
                    }
                    json.put("costIds", consumptionArray);
                    break;
                case 11://补卡
                    // value is sent as cityCode and data as cityName, alongside the replacement
                    // reason and date.
                    json.put("cityCode", data.getValue());
                    json.put("cityName", data.getData());
                    json.put("remarks", data.getCardReplacementReason());
                    json.put("clockInDate", data.getCardReplacementDate());
                    break;
            }
        }
        return json;
    }

    /**
     * 获取详情
     *
     * @param clockInDate 格式是yyyy-MM-dd
     */
    public void getDetail(String clockInDate) {
        // code becomes 1 only after put succeeds, so 0 means the body could not be built.
        int code = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("clockInDate", clockInDate);
            code = 1;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (code == 0) {
            callBack.onFailureBack(DETAIL);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString().id(DETAIL);
        builder.headers(HeadHelper.getInstance().getRequestHeard())
                .url(BaseAPI.BASE_URL + "clockin/getFeeInfo")
                .content(json.toString()).setClass(PatrolFeeDetailBean.class)
                .build().execute(new SimpleCallBack<PatrolFeeDetailBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String message) {
                getError(e, message);
                callBack.onFailureBack(id);
            }

            @Override
            public void onResponse(PatrolFeeDetailBean response, int id) {
                if (haveErrorMessage(response)) {
                    callBack.onFailureBack(id);
                } else {
                    callBack.onSuccessBack(response, id);
                }
            }
        });
    }

    /**
     * 第二次打卡
     *
     * @param clockInDate  打卡日期 格式yyyy-MM-dd
     * @param cityName     城市名称
     * @param realPosition 城市位置信息
     * @param longitude    经度
     * @param latitude     纬度
     * @param remarks      备注信息
     */
    public void secondClockIn(String clockInDate, String cityName, String realPosition, double longitude, double latitude,
                              String remarks) {
        // No component list and no cost-flag check here, so this send is never blocked by
        // isEmptyCostType or isEmptyCostTypeAddInfo.
        int code = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("clockInDate", clockInDate);
            json.put("cityName", cityName);
            json.put("position", realPosition);
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("remarks", remarks);
            code = 1;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (code == 0) {
            callBack.onFailureBack(CLOCK_IN);
            return;
        }
        PostStringBuilder builder = OkHttpUtils.postString().id(CLOCK_IN);
        builder.url(BaseAPI.BASE_URL + "clockin/mark").
                headers(HeadHelper.getInstance().getRequestHeard())
                .content(json.toString()).setClass(String.class).build().execute(new SimpleCallBack<String>() {

            @Override
            public void onError(Call call, Exception e, int id, String message) {
                getError(e, message);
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
     * 将list类型的图片集合转化为JsonArray数组
     */
    private JSONArray listToJsonArray(List<PicBean> list) {
        // A null or empty list yields an empty array. Pictures without a URL are skipped, and a
        // put that fails drops only that picture; each entry is {url, fileInfoId} taken from
        // getUrl and getUpId.
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0) {
            for (PicBean picBean : list) {
                if (TextUtils.isEmpty(picBean.getUrl())) {
                    continue;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("url", picBean.getUrl());
                    json.put("fileInfoId", picBean.getUpId());
                    jsonArray.put(json);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        return jsonArray;
    }
}
