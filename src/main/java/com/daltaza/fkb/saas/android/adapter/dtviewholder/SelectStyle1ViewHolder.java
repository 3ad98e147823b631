/*
 * Selection row: the label and placeholder come from the bound component, and the displayed choice
 * mirrors the data of the DTViewModel bean observed for its component id. A tap anywhere on the
 * item hands the bound bean to its logic object.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

public class SelectStyle1ViewHolder extends DTBaseViewHolder implements View.OnClickListener {
    private final TextView labelTV;
    private final TextView contentTV;
    DTViewModel viewModel;
    /**
     * Set by bindData and read by onClick; it holds the bean passed to bindData, not the one the
     * observer receives.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean;
    public SelectStyle1ViewHolder(View view) {
        super(view);
        // The whole item view is the click target, not just the content text.
        view.setOnClickListener(this);
        labelTV = view.findViewById(R.id.table_header);
        contentTV = view.findViewById(R.id.table_content);
        viewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(DTViewModel.class);
    }

    @Override
    public void bindData(final ApplyDetailBean.DataBean.DtComponentListBean componentListBean) {
        dtComponentListBean = componentListBean;
        labelTV.setText(componentListBean.getLabel());
        contentTV.setHint(componentListBean.getPlaceholder());
        observeForBinding(viewModel.getBeanForID(componentListBean.getComponentId()), (BaseActivity) itemView.getContext(), new Observer<ApplyDetailBean.DataBean.DtComponentListBean>() {
            @Override
            public void onChanged(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
                contentTV.setText(dtComponentListBean.getData());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // For a bean without a logic object, a tap does nothing.
        if (dtComponentListBean.getLogic() != null){
            dtComponentListBean.getLogic().onClick(dtComponentListBean);
        }
    }
}
