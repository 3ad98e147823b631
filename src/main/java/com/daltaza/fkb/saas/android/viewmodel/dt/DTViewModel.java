/*
 * Backs a dynamic form built from one application's detail data and adds rules that tie fields
 * together by fixed component ids. setDataBean must be called first so the shared component map is
 * filled. Changing component 1 applies the matching date option to component 3, which in turn sets
 * component 8 from that date's return flag, and then clears components 4 and 5. The other methods
 * write cost centre, date and cost allocation choices into a component's data and value strings as
 * JSON.
 */
package com.daltaza.fkb.saas.android.viewmodel.dt;

import androidx.lifecycle.MutableLiveData;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DateOptionsBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 动态表单ViewModel
 */
public class DTViewModel extends BaseViewModel {
    private ApplyDetailBean.DataBean dataBean;

    public ApplyDetailBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(ApplyDetailBean.DataBean dataBean) {
        this.dataBean = dataBean;
        // Registers every component of the new data, so later lookups by id succeed.
        initData(dataBean.getDtComponentList());
    }

    @Override
    public void upDateBeanForId(int componentId, String data, String value) {
        super.upDateBeanForId(componentId, data, value);
        // Only component 1 triggers the dependent resets; the nested calls use other ids, so they
        // do not come back into this branch.
        if (componentId == 1) {
            resetRelationId(value);
        }
    }


    private void resetRelationId(String value) {
        // Expects component 3 to exist with at least one otherprop entry, and the new value of
        // component 1 must parse as an int. Example: value "2" applies the first date of each
        // option whose useType is 2; if several options match, the last one applied wins.
        ApplyDetailBean.DataBean.DtComponentListBean resultBean = dataMap.get(3).getValue();
        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean = resultBean.getOtherpropJsonObject().get(0);
        List<DateOptionsBean> dateOptionsBeans = otherpropJsonObjectBean.getDateOptionsBean();
        for (DateOptionsBean dataItem : dateOptionsBeans) {
            if (dataItem.getUseType() == Integer.parseInt(value)) {
                upDateBeanForDate(3, dataItem.getDates().get(0).getShowContent(), dataItem.getDates().get(0));
            }
        }
        // Components 4 and 5 are cleared every time, even when no option matched.
        upDateBeanForId(4, "", "");
        upDateBeanForId(5, "", "");
    }


    /**
     * Adds or overwrites the key costTypeAddInfo with id in the JSON objects held by both the data
     * and the value of the component.
     */
    public void upDateCostCentre(int componentId, String id) {
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = dataMap.get(componentId);
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = liveData.getValue();

        String dataValue = dtComponentListBean.getData();
        String viewValue = dtComponentListBean.getValue();

        try {
            JSONObject value = new JSONObject(dataValue);
            JSONObject data = new JSONObject(viewValue);
            value.put("costTypeAddInfo", id);
            data.put("costTypeAddInfo", id);
            // The two setters run only after both parses and puts succeed, so a JSON error leaves
            // both strings unchanged, while observers are still notified below.
            dtComponentListBean.setData(value.toString());
            dtComponentListBean.setValue(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        liveData.setValue(dtComponentListBean);
    }

    /**
     * 更改时间组件的相关值
     *
     * @param componentId 组件ID
     * @param values      时间段显示的内容
     * @param datesBean   当前时间选项的所有数据
     */
    public void upDateBeanForDate(int componentId, String values, DateOptionsBean.DatesBean datesBean) {
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = dataMap.get(componentId);
        ApplyDetailBean.DataBean.DtComponentListBean bean = liveData.getValue();
        // data keeps the text shown to the user, and value keeps the whole date option as JSON.
        bean.setData(values);//设置选中的值
        bean.setValue(JsonUtils.objectToJson(datesBean));
        // Component 8 is updated first, with display text plus the flag as "true" or "false", so
        // its observers fire before those of this component.
        upDateBeanForId(8, datesBean.getReturnFlag() ? "允许" : "不允许", datesBean.getReturnFlag() + "");
        liveData.setValue(bean);
    }

    public void upDateCostAllocation(int componentId, String name, String value) {
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = dataMap.get(componentId);
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = liveData.getValue();
        // Overwrites both strings with one-key objects. Example: name "Dept A" and value "12" give
        // data {"value":"Dept A"} and value {"value":"12"}. On a JSON error nothing is set or
        // dispatched.
        JSONObject select = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            select.put("value", name);
            data.put("value", value);
            dtComponentListBean.setValue(data.toString());
            dtComponentListBean.setData(select.toString());
            liveData.setValue(dtComponentListBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
