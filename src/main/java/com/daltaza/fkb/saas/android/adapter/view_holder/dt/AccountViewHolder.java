/*
 * Shows one labelled money amount, formatted through BigDecimalUtils. The amount can come from a
 * LiveData that the activity-scoped SupplementViewModel holds for each component id, and
 * observeForBinding is handed a callback that rewrites the text from it. When the view model has
 * no entry for the id, the bean's own value is shown.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

public class AccountViewHolder extends DTBaseViewHolder {
    final TextView title;
    private final TextView amount;
    private final SupplementViewModel supplementViewModel;


    public AccountViewHolder(@NonNull View view) {
        super(view);
        amount = view.findViewById(R.id.amount);
        title = view.findViewById(R.id.title);
        // Scoping to the hosting activity gives every holder in that activity the same
        // SupplementViewModel; the cast requires the item context to be a BaseActivity.
        supplementViewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(SupplementViewModel.class);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        title.setText(bean.getLabel());
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> beanForID = supplementViewModel.getBeanForID(bean.getComponentId());
        observeForBinding(beanForID, (BaseActivity) itemView.getContext(),
                observer -> amount.setText(BigDecimalUtils.format(observer.getValue())));
        // A null LiveData means the view model keeps no entry for this component id, so the bean
        // value is formatted directly.
        if (beanForID == null) {
            amount.setText(BigDecimalUtils.format(bean.getValue()));
        }
    }
}
