/*
 * Shows the label of a dynamic form component as a plain heading row. bindData only acts on
 * component beans; any other item leaves the heading with whatever text it already held.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

public class ExplainViewHolder extends BaseApplyViewHolder {
    final TextView head;

    public ExplainViewHolder(View itemView) {
        super(itemView);
        head = itemView.findViewById(R.id.head);
    }

    @Override
    public void bindData(Object item) {
        if (item instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            ApplyDetailBean.DataBean.DtComponentListBean bean = (ApplyDetailBean.DataBean.DtComponentListBean) item;
            head.setText(bean.getLabel());
        }
    }
}
