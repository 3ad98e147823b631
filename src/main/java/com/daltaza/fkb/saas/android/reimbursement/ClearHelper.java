/*
 * Resets the values and data of components in an apply-detail model, in place. clearCode and
 * clearCodeApply each keep one component only when the value key of its JSON is the string "1",
 * editing it, and wipe two other component ids outright. clearAll wipes every component and the
 * profit-center codes.
 */
package com.daltaza.fkb.saas.android.reimbursement;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：清空或处理信息
 */

public class ClearHelper {
    /**
     * A null or empty component list leaves the model untouched.
     */
    public void clearCode(ApplyDetailBean.DataBean modelData) {
        List<ApplyDetailBean.DataBean.DtComponentListBean> body = modelData.getDtComponentList();
        if (body != null && body.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean bean : body) {
                if (bean.getComponentId() == 11002 && bean.getData() != null) {
                    bean.setFeeAndcostType(false);
                    try {
                        // Component 11002 with data is made editable by writing canEdit 1 into its
                        // value JSON, then kept only when that JSON's value key is "1"; any other
                        // string clears both its value and its data.
                        JSONObject value = new JSONObject(bean.getValue());
                        value.put("canEdit",1);
                        bean.setValue(value.toString());
                        // If the value key is missing, getString throws after setValue has run, so
                        // the bean keeps the edited JSON with canEdit 1; the exception is logged
                        // and the loop continues.
                        String isCostAll = value.getString("value");
                        if (!"1".equals(isCostAll)) {
                            bean.setValue(null);
                            bean.setData(null);
                        }
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }
                if (bean.getComponentId() == 11010|| bean.getComponentId() == 11013) {
                    bean.setData(null);
                    bean.setValue(null);
                }
            }
        }
    }
    /**
     * JSON errors are not caught here: a malformed value or data on component 7 stops the loop and
     * reaches the caller, and earlier components stay changed.
     */
    public void clearCodeApply(ApplyDetailBean.DataBean modelData) throws JSONException {
        List<ApplyDetailBean.DataBean.DtComponentListBean> body = modelData.getDtComponentList();
        if (body != null && body.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean bean : body) {
                if (bean.getComponentId() == 7&&bean.getData()!=null) {
                    JSONObject array = new JSONObject(bean.getValue());
                    JSONObject obj =new JSONObject(bean.getData());
                    String type =array.getString("value");
                    // When the type is "1", the same fields are reset and canEditCostAllocation is
                    // set to 1 in both value and data, so the two copies stay alike.
                    if ("1".equals(type)){
                        array.put("investors","");
                        array.put("isEntrustConstruction", "N");
                        array.put("wbsIdentificationType","");
                        array.put("projectType","");
                        array.put("projectTypeName","");
                        array.put("canEditCostAllocation",1);
                        bean.setValue(array.toString());
                        obj.put("investors","");
                        obj.put("isEntrustConstruction", "N");
                        obj.put("wbsIdentificationType","");
                        obj.put("projectType","");
                        obj.put("projectTypeName","");
                        obj.put("canEditCostAllocation",1);
                        bean.setData(obj.toString());
                    } else {
                        bean.setValue(null);
                        bean.setData(null);
                    }
                }
                if (bean.getComponentId() == 6|| bean.getComponentId() == 28) {
                    bean.setData(null);
                    bean.setValue(null);
                }
            }

        }
    }
    /**
     * The profit-center codes are cleared before the null check, so they are reset even when
     * modelData is null.
     */
    public void clearAll(ApplyDetailBean.DataBean modelData) {
        //清空利润中心
        ProfitCodeManager.getInstance().clearCode();
        if (modelData == null) {
            return;
        }
        List<ApplyDetailBean.DataBean.DtComponentListBean> body = modelData.getDtComponentList();
        if (body != null && body.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean bean : body) {
                // Every component loses its extra property values, its value and its data; 11002
                // also has its fee-and-cost flag turned off.
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> array = bean.getOtherpropJsonObject();
                if (array != null && array.size() > 0) {
                    for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean object : array) {
                        object.setValue(null);
                    }
                }
                bean.setValue(null);
                bean.setData(null);
                if (bean.getComponentId() == 11002) {
                    bean.setFeeAndcostType(false);
                }
            }
        }
    }
}
