/*
 * Shows one read-only label and value row for a dynamic form component, hiding the row's root view
 * when the component has no data and otherwise filling the label and value from the bean.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

/**
 * 网点原因item ViewHolder
 */
public class SelfDetailViewHolder extends RecyclerView.ViewHolder {
    private TextView label, value;
    final View rootView;

    public SelfDetailViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.label);
        value = itemView.findViewById(R.id.value);
        rootView = itemView.findViewById(R.id.rootView);
    }

    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
        String data = dtComponentListBean.getData();
        if (TextUtils.isEmpty(data) || !(data.length() > 0)) {
            //没有数据得时候
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The label is set only in the visible branch, so a hidden row keeps whatever label it
            // was last bound with.
            label.setText(dtComponentListBean.getLabel());
            data = dtComponentListBean.getData();
            value.setText(TextUtils.isEmpty(data) ? dtComponentListBean.getValue() : data);
        }
    }
}
