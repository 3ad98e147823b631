/*
 * Read-only hint row: the label comes straight from the bound component, while the content comes
 * from the bean that DTViewModel gives for the same component id, observed for this binding. The
 * whole row is hidden while that observed bean has empty data, so a hint appears only once the
 * view model holds text for it.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

public class HintStyle5ViewHolder extends DTBaseViewHolder {
    private final TextView labelTV;
    private final TextView contentTV;
    DTViewModel viewModel;
    private final View rootView;
    public HintStyle5ViewHolder(@NonNull View itemView) {
        super(itemView);
        labelTV = itemView.findViewById(R.id.table_header);
        contentTV = itemView.findViewById(R.id.table_content);
        // ViewModelProvider keyed on the activity returns one DTViewModel shared with the other
        // holders in that activity; the item view's context must be a BaseActivity or this cast
        // fails.
        viewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(DTViewModel.class);
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean componentListBean) {
        labelTV.setText(componentListBean.getLabel());
        observeForBinding(viewModel.getBeanForID(componentListBean.getComponentId()), (BaseActivity) itemView.getContext(), new Observer<ApplyDetailBean.DataBean.DtComponentListBean>() {
            @Override
            public void onChanged(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
                // A hidden row keeps its previous content text, which is replaced only when data
                // is non-empty.
                if (TextUtils.isEmpty(dtComponentListBean.getData())){
                    rootView.setVisibility(View.GONE);
                }else {
                    rootView.setVisibility(View.VISIBLE);
                    contentTV.setText(dtComponentListBean.getData());
                }
            }
        });
    }
}
