package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

/**
 * Describe：表单类型的ViewHolder基类
 */
public abstract class DTBaseViewHolder extends RecyclerView.ViewHolder {
    private LiveData<ApplyDetailBean.DataBean.DtComponentListBean> observedData;
    private Observer<ApplyDetailBean.DataBean.DtComponentListBean> observer;

    public DTBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Default does nothing; subclasses fill their views from one form component.
     */
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {

    }

    /**
     * Observes one component's data for the current binding only: the observer of the row's
     * previous binding is removed first, so a recycled row takes no updates of the component it
     * showed before. A null data only removes that observer.
     */
    protected void observeForBinding(LiveData<ApplyDetailBean.DataBean.DtComponentListBean> data, LifecycleOwner owner,
                                     Observer<ApplyDetailBean.DataBean.DtComponentListBean> observer) {
        if (observedData != null) {
            observedData.removeObserver(this.observer);
        }
        observedData = data;
        this.observer = observer;
        if (data != null) {
            data.observe(owner, observer);
        }
    }
}
