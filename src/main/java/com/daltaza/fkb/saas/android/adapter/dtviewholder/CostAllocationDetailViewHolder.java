/*
 * Shows a read-only cost-type row with the component label and the text under "value" in the data
 * JSON. A WBS line appears only when the value JSON's "value" is "2". If either string is null the
 * views keep their earlier content. A parse error or missing key is printed and ends the update.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CostAllocationDetailViewHolder extends DTBaseViewHolder {

    private final View wbsLayout;
    private final TextView labelTV;
    private final TextView contentTV;
    private final TextView wbsContentTV;
    private final TextView wbsLableTV;

    public CostAllocationDetailViewHolder(View view) {
        super(view);

        labelTV = view.findViewById(R.id.tv_cost_type_label);
        contentTV = view.findViewById(R.id.tv_cost_type_content);
        wbsLayout = view.findViewById(R.id.wbs_layout);
        wbsLableTV = view.findViewById(R.id.tv_wbs_label);
        wbsContentTV = view.findViewById(R.id.tv_wbs_content);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
        labelTV.setText(dtComponentListBean.getLabel() + "：");
        upDateUi(dtComponentListBean.getData(), dtComponentListBean.getValue());

    }


    /**
     * Data {"value":"X","costTypeAddInfo":"Y"} with value {"value":"2"} shows X, a WBS label "X："
     * and content Y; optString turns a missing costTypeAddInfo into an empty string.
     */
    private void upDateUi(String data, String value) {
        if (data == null || value == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonValue = new JSONObject(value);
            contentTV.setText(jsonObject.getString("value"));
            if ("2".equals(jsonValue.getString("value"))) {
                wbsLayout.setVisibility(View.VISIBLE);
                wbsLableTV.setText(jsonObject.getString("value") + "：");
                wbsContentTV.setText(jsonObject.optString("costTypeAddInfo"));
            } else {
                wbsLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
