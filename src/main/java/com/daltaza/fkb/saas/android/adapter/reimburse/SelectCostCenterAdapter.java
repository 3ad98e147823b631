/*
 * Shows cost-center entries as rows, marking checked ones with blue text and a visible tick icon,
 * and reports taps to an outside listener by position. setList replaces the rows wholesale, and
 * getList returns that same list object. A caller can therefore change isChecked flags on it and
 * then set or refresh it again. The adapter itself never changes the checked flags.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCostCenterAdapter extends RecyclerView.Adapter<SelectCostCenterAdapter.CostCenterViewHolder> {

    private List<ApplyCommonBean.DataBean.ListBean> list = new ArrayList<>();

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws every row.
     */
    public void setList(List<ApplyCommonBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ApplyCommonBean.DataBean.ListBean> getList() {
        return list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CostCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_cost_center_layout, parent, false);
        return new CostCenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CostCenterViewHolder holder, int position) {
        ApplyCommonBean.DataBean.ListBean listBean = list.get(position);
        String name = listBean.getName();
        holder.textView.setText(name);

        // Checked rows get color_217cf0 text and the tick icon, while unchecked rows must reset
        // both, because a recycled holder may still carry the checked styling from an earlier row.
        if (listBean.isChecked()) {
            holder.textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_217cf0));
            holder.iconTrueView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_333333));
            holder.iconTrueView.setVisibility(View.GONE);
        }

        // The position is read once at bind time and captured in the click handler, so the
        // listener receives the position this row had when it was last bound.
        int adapterPosition = holder.getAdapterPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on a row do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class CostCenterViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView iconTrueView;

        CostCenterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_scc_text_view);
            iconTrueView = itemView.findViewById(R.id.item_scc_true_view);
        }
    }


}
