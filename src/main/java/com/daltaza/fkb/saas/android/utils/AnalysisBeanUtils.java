/*
 * Turns the raw JSON text of a reimbursement detail response into a ReimbursementResultBean,
 * reading only the object under "data". The template id and form content come from dtContentDetail
 * or, failing that, dtContentDetailDidi. Every other field is copied only when its key is present,
 * so absent keys leave the bean's own defaults. Nested arrays and objects are handed to JsonUtils
 * by serialising them back to text with toString. A JSONException anywhere is logged and turns the
 * whole result into null, so callers must null-check.
 */
package com.daltaza.fkb.saas.android.utils;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.bean.SubsidyRelationBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisBeanUtils {


    /**
     * Returns null rather than a partial bean when a required key is missing or has the wrong
     * type. For example, data with neither detail key leaves an empty object, whose
     * getInt("templateId") throws.
     */
    public static ReimbursementResultBean analysisReimDetailBean(String data) {
        try {
            JSONObject result = new JSONObject(data);
            JSONObject jsonObject = result.getJSONObject("data");
            // Starts empty so the lookups below always have an object to read. When both keys
            // exist, dtContentDetail wins because it is checked first.
            JSONObject dtContentDetail = new JSONObject();
            if (jsonObject.has("dtContentDetail")) {
                dtContentDetail = jsonObject.getJSONObject("dtContentDetail");
            } else if (jsonObject.has("dtContentDetailDidi")) {
                dtContentDetail = jsonObject.getJSONObject("dtContentDetailDidi");
            }
            ReimbursementResultBean resultBean = new ReimbursementResultBean();
            resultBean.setTemplateId(dtContentDetail.getInt("templateId"));
            // dtContent holds nested JSON as a string value, so it is parsed a second time into
            // the form bean.
            ApplyDetailBean.DataBean dataBean = JsonUtils.jsonToObject(dtContentDetail.getString("dtContent"), ApplyDetailBean.DataBean.class);
            resultBean.setModelData(dataBean);
            if (jsonObject.has("bizTripInfoVo")) {
                ApplyListBean.DataBean.ResultBean tripResultBean = JsonUtils.jsonToObject(jsonObject.getJSONObject("bizTripInfoVo").toString(), ApplyListBean.DataBean.ResultBean.class);
                resultBean.setResultBean(tripResultBean);
            }
            //审批人列表

            if (jsonObject.has("userList")) {
                JSONArray src = jsonObject.getJSONArray("userList");
                // An anonymous TypeToken subclass keeps the generic List<ActType> type at runtime,
                // which a plain class literal would lose to erasure.
                Type actListType = new TypeToken<List<ActType>>() {
                }.getType();
                resultBean.setActList(JsonUtils.jsonToObject(src.toString(), actListType));
            }
            if (jsonObject.has("supplementUserList")) {
                JSONArray src = jsonObject.getJSONArray("supplementUserList");
                Type actListType = new TypeToken<List<ActType>>() {
                }.getType();
                resultBean.setSupplementUserList(JsonUtils.jsonToObject(src.toString(), actListType));
            }
            if (jsonObject.has("flowIsOK")) {
                resultBean.setFlowIsOK(jsonObject.getBoolean("flowIsOK"));
            }
            if (jsonObject.has("flowNodeHisVoList")) {
                // This list is parsed with an element class instead of a TypeToken, through the
                // separate jsonToObjectList helper.
                List<NodeHisListBean> list = JsonUtils.jsonToObjectList(jsonObject.getJSONArray("flowNodeHisVoList").toString(), NodeHisListBean.class);
                resultBean.setFlowNodeHisVoList(list);
            }
            if (jsonObject.has("flowStatusDesc")) {
                resultBean.setFlowStatusDesc(jsonObject.getString("flowStatusDesc"));
            }
            //获取补助是否跟行程关联
            List<SubsidyRelationBean> subsidyRelationBeanList = null;

            if (jsonObject.has("scheduleObjs")) {
                subsidyRelationBeanList =  JsonUtils.jsonToObject(jsonObject.getJSONArray("scheduleObjs").toString(), new TypeToken<List<SubsidyRelationBean>>() {}.getType());
            }
            // Unlike the other optional fields, the subsidy list is always set, to null when
            // scheduleObjs is absent.
            resultBean.setSubsidyRelationBeanList(subsidyRelationBeanList);

            //风控检测
            if (jsonObject.has("bizReimRiskTaskMsgDetailDtoList")) {
                List<SystemCheckListBean> systemCheckListBeanList = JsonUtils.jsonToObject(jsonObject.getJSONArray("bizReimRiskTaskMsgDetailDtoList").toString(), new TypeToken<List<SystemCheckListBean>>() {
                }.getType());
                resultBean.setRiskListBean(systemCheckListBeanList);
            }
            //是否可以进行撤回，仅在传入该参数时设置
            if (jsonObject.has("canCancel")) {
                resultBean.setCanCancel(jsonObject.getBoolean("canCancel"));
            }
            //是否可以进行显示历史记录
            if (jsonObject.has("showHistory"))
                resultBean.setShowHistory(jsonObject.getBoolean("showHistory"));

            //是否可以编辑单据
            if (jsonObject.has("canEdit"))
                resultBean.setCanEdit(jsonObject.getBoolean("canEdit"));

            //是否展示流程自动更新
            if (jsonObject.has("autoFlag")) {
                resultBean.setAutoFlag(jsonObject.getBoolean("autoFlag"));
            }
            //自动更新时间
            if (jsonObject.has("automaticUpdateTime")) {
                resultBean.setAutomaticUpdateTime(jsonObject.getInt("automaticUpdateTime"));
            }
            //补助计算方式
            if (jsonObject.has("subsidyComputeWay")) {
                resultBean.setSubsidyComputeWay(jsonObject.getInt("subsidyComputeWay"));
            }
            return resultBean;
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            return null;
        }
    }

}
