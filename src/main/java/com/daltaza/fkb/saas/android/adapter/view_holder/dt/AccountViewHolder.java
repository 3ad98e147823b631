package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

/**
 * Shows a component label and a formatted amount, preferring the live value held in the
 * activity-scoped SupplementViewModel.
 */
public class AccountViewHolder extends DTBaseViewHolder {
    final TextView title;
    private final TextView amount;
    private final SupplementViewModel supplementViewModel;
    private Runnable detachObserver;


    public AccountViewHolder(@NonNull View view) {
        super(view);
        amount = view.findViewById(R.id.amount);
        title = view.findViewById(R.id.title);
        // The item context is cast to BaseActivity, so this holder must be inflated inside one;
        // the ViewModel is shared with that activity.
        supplementViewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(SupplementViewModel.class);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        title.setText(bean.getLabel());
        if (detachObserver != null) {
            detachObserver.run();
            detachObserver = null;
        }
        // If the view model holds live data for this component id, the amount follows each update;
        // otherwise the bean value is shown once.
        if (supplementViewModel.getBeanForID(bean.getComponentId()) != null) {
            follow(supplementViewModel.getBeanForID(bean.getComponentId()),
                    observer -> amount.setText(BigDecimalUtils.format(observer.getValue())));
        } else {
            amount.setText(BigDecimalUtils.format(bean.getValue()));
        }
    }

    private <T> void follow(LiveData<T> data, Observer<T> observer) {
        data.observe((BaseActivity) itemView.getContext(), observer);
        detachObserver = () -> data.removeObserver(observer);
    }
}
