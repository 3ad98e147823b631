/*
 * Shows a list of cost-center entries with at most one selected position. Callers can toggle the
 * selection, preselect an entry by code, and read the selected entry back. Every change triggers a
 * full rebind, and each holder gets its entry plus selectposition so it can decide its own
 * highlight.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.SelectCostCenterViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCostCenterAdapter extends RecyclerView.Adapter<SelectCostCenterViewHolder> {

    final LayoutInflater inflater;
    private List<ApplyCommonBean.DataBean.ListBean> dataBeanList = new ArrayList<>();

    /**
     * Holds only the most recently created holder, because each onCreateViewHolder call overwrites
     * it.
     */
    private SelectCostCenterViewHolder selectCostCenterViewHolder;
    /**
     * Must be set through addListener before holders are created, since it is handed to each
     * holder only in onCreateViewHolder.
     */
    private OnMoreItemClickListener listener;

    /**
     * Index into dataBeanList of the selected entry, or -1 when nothing is selected.
     */
    int selectposition = -1;

    public SelectCostCenterAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectCostCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.select_dep_item, parent, false);
        selectCostCenterViewHolder = new SelectCostCenterViewHolder(rootView);
        selectCostCenterViewHolder.addListener(listener);

        return selectCostCenterViewHolder;
    }

    @Override
    public void onBindViewHolder(SelectCostCenterViewHolder holder, int position) {

        holder.bindData(dataBeanList.get(position), selectposition);
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public void addData(List<ApplyCommonBean.DataBean.ListBean> data) {
        if (null != data) {
            // Keeps the caller's list object itself, so later changes to that list show up here
            // after the next notify.
            this.dataBeanList = data;
            notifyDataSetChanged();
        }
    }

    public List<ApplyCommonBean.DataBean.ListBean> getDataBean() {
        return dataBeanList;
    }

    public void selectChange(int position) {
        // Toggles the selection: with selectposition 2, selectChange(2) clears it to -1, while
        // selectChange(5) moves it to 5.
        if (selectposition == position)
            selectposition = -1;
        else
            selectposition = position;

        notifyDataSetChanged();
    }

    public void initStatus(String costCenterGuid) {
        if (TextUtils.isEmpty(costCenterGuid))
            return;
        if (null == dataBeanList || dataBeanList.size() == 0)
            return;
        // The loop does not stop at a match, so when several entries share the code the last one
        // wins; when none matches, the earlier selection is kept.
        for (ApplyCommonBean.DataBean.ListBean listBean : dataBeanList) {
            if (costCenterGuid.equals(listBean.getCode()))
                selectposition = dataBeanList.indexOf(listBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Pairs with getSelectPosition: passing -1 yields null instead of an index error.
     */
    public ApplyCommonBean.DataBean.ListBean getSelect(int position) {
        if (position == -1) {
            return null;
        } else
        return dataBeanList.get(position);
    }

    public int getSelectPosition() {
        return selectposition;
    }
}
