/*
 * Builds the JSON body used to submit a reimbursement order, and checks the required components
 * beforehand. getParams puts the order number next to a "dtContentDetailDidi" object, which holds
 * the template id and the whole data bean serialized by JsonUtils.
 */
package com.daltaza.fkb.saas.android.helper;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DidiReimbursementCommitHelper {
    public String getParams(String orderNo,long templateId, ApplyDetailBean.DataBean dataBean) {
        JSONObject jsonObject =new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null orderNo leaves the key out.
            jsonObject.put("orderNo",orderNo);

            JSONObject jsonObjectTmp=new JSONObject();
            jsonObjectTmp.put("templateId", templateId);
            // dtContent holds JSON text as a string rather than a nested object, so the receiver
            // gets it escaped.
            jsonObjectTmp.put("dtContent", JsonUtils.objectToJson(dataBean));

            jsonObject.put("dtContentDetailDidi",jsonObjectTmp);
        } catch ( JSONException e) {
            e.printStackTrace();
        }

        // If a put fails, whatever was added before the failure is still returned.
        return jsonObject.toString();

    }
    public boolean isError( List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeans){
        // A null list is treated as having no errors. Otherwise the walk stops at the first
        // required component whose value is null or empty, and shows that component's placeholder.
        if (dtComponentListBeans == null)
            return false;

        for (final ApplyDetailBean.DataBean.DtComponentListBean bean : dtComponentListBeans) {
            //必填项是否有数据
            if (bean.getRequired()) {
                if (TextUtils.isEmpty(bean.getValue())) {
                    ToastUtils.show(bean.getPlaceholder());
                    return true;
                }
            }
        }
        return false;
    }
}
