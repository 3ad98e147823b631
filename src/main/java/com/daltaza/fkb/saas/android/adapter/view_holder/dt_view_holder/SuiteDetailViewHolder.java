/*
 * Shows a product-package component on the status detail screen. It displays the label and the
 * cost type name parsed from the component's JSON data. When extra cost-type info is present, a
 * second row labeled with that cost type holds the info.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean.DataBean.DtComponentListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des 状态详情界面的产品包
 */
public class SuiteDetailViewHolder extends BaseApplyViewHolder {
    private TextView costTypeLabelView;
    private TextView costTypeContentView;
    private View websLayout;
    private TextView wbsLabelView;
    private TextView wbsContentView;

    public SuiteDetailViewHolder(View itemView) {
        super(itemView);
        costTypeLabelView = itemView.findViewById(R.id.tv_cost_type_label);
        costTypeContentView = itemView.findViewById(R.id.tv_cost_type_content);
        websLayout = itemView.findViewById(R.id.wbs_layout);
        // Hidden by default; setDefaultData shows it only when extra info exists.
        websLayout.setVisibility(View.GONE);
        wbsLabelView = itemView.findViewById(R.id.tv_wbs_label);
        wbsContentView = itemView.findViewById(R.id.tv_wbs_content);
    }

    @Override
    public void bindData(Object object) {
        if (object instanceof DtComponentListBean) {
            DtComponentListBean bean = (DtComponentListBean) object;
            costTypeLabelView.setText(String.format("%s：", bean.getLabel()));
            setDefaultData(bean);
        }
    }

    /**
     * Hides the extra row first so a recycled holder does not keep it from an earlier bind. For
     * data {"value":"A","costTypeAddInfo":"B"}, the content shows A and the extra row shows "A："
     * and B. Without that key, or with empty info, the row stays hidden. A missing "value" key
     * throws JSONException, which is logged, and the content text is left unchanged.
     */
    private void setDefaultData(DtComponentListBean bean) {
        websLayout.setVisibility(View.GONE);
        String data = bean.getData();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String value = jsonObject.getString("value");
                costTypeContentView.setText(value);
                if (jsonObject.has("costTypeAddInfo")) {
                    String addInfo = jsonObject.getString("costTypeAddInfo");
                    if(!TextUtils.isEmpty(addInfo)) {
                        websLayout.setVisibility(View.VISIBLE);
                        wbsLabelView.setText(String.format("%s：", value));
                        wbsContentView.setText(addInfo);
                    }
                }

            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }

    }
}
