/*
 * Read-only field whose label is set from the bound component and whose content mirrors the data
 * of the DTViewModel bean observed for the same component id.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

public class NonEditStyle2ViewHolder extends DTBaseViewHolder {
    private final TextView labelTV;
    private final TextView contentTV;
    DTViewModel viewModel;

    public NonEditStyle2ViewHolder(@NonNull View itemView) {
        super(itemView);
        labelTV = itemView.findViewById(R.id.table_header);
        contentTV = itemView.findViewById(R.id.table_content);
        // The view model comes from the activity's ViewModelProvider, so all holders in that
        // activity share one instance and its per-id beans; the context must be a BaseActivity.
        viewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(DTViewModel.class);
    }


    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean componentListBean) {
        // The label is taken from the bound bean at once, while the content waits for the
        // observer.
        labelTV.setText(componentListBean.getLabel());
        // Observation lasts for this binding; the previous binding's observer is removed. Null data
        // shows an empty field.
        observeForBinding(viewModel.getBeanForID(componentListBean.getComponentId()), (BaseActivity) itemView.getContext(), new Observer<ApplyDetailBean.DataBean.DtComponentListBean>() {
            @Override
            public void onChanged(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
                contentTV.setText(dtComponentListBean.getData());
            }
        });
    }
}
