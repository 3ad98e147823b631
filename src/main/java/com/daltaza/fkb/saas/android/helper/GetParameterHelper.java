/*
 * Builds the JSON body for submitting an application from a template. The body carries auditState
 * taken from type, and orderNo. It also carries "dtContentDetail", which holds the component list
 * serialized as a JSON string together with the template id. dataBean and its body must be
 * non-null. If a put throws JSONException, the object is returned with only the keys added up to
 * that point.
 */
package com.daltaza.fkb.saas.android.helper;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetParameterHelper {
    public String getDidiApplicationParam(int type, DiDiTemplateBean.DataBean dataBean) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("auditState",type);

            JSONObject jsonObjectTmp=new JSONObject();
            jsonObjectTmp.put("dtContent", JsonUtils.objectToJson(dataBean.getBody().getDtComponentList()));
            jsonObjectTmp.put("templateId", dataBean.getBody().getTemplateId());
            jsonObject.put("dtContentDetail",jsonObjectTmp);
            jsonObject.put("orderNo",dataBean.getOrderNo());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
