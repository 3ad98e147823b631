/*
 * Shows a read-only label/content row from the component's data, hiding the root view when that
 * data is empty or null.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

public class DTDetailViewHolder extends DTBaseViewHolder{
    private final TextView labelTV;
    private final TextView contentTV;
    private final View rootView;

    public DTDetailViewHolder(View view) {
        super(view);

        labelTV = view.findViewById(R.id.table_header);
        contentTV = view.findViewById(R.id.table_content);
        rootView = view.findViewById(R.id.root_view);

    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
        // Visibility is set in both branches because a recycled row may have been hidden by an
        // earlier binding; a hidden row keeps its old texts.
        if (TextUtils.isEmpty(dtComponentListBean.getData())){
            rootView.setVisibility(View.GONE);
        }else {
            rootView.setVisibility(View.VISIBLE);
            labelTV.setText(dtComponentListBean.getLabel());
            contentTV.setText(dtComponentListBean.getData());
        }

    }
}
