/*
 * Shows company short names in a RecyclerView and reports taps to an OnItemClickListener as (view,
 * position). The list is handed in by reference through setCompanyList, which does not notify the
 * RecyclerView, so a refresh has to come from elsewhere. getItemCount treats a null list as empty.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ISCCompanyBean;

import java.util.List;

public class SelectCompanyAdapter extends RecyclerView.Adapter<SelectCompanyAdapter.SelectCompanyViewHolder> {

    private List<ISCCompanyBean.DataBean.ISCDataBean> companyList;
    private OnItemClickListener onItemClickListener;

    public void setCompanyList(List<ISCCompanyBean.DataBean.ISCDataBean> companyList){
        this.companyList = companyList;
    }

    public List<ISCCompanyBean.DataBean.ISCDataBean> getCompanyList(){
        return companyList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SelectCompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_isc_select_company, parent, false);
        return new SelectCompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectCompanyViewHolder holder, int position) {
        String companyName = companyList.get(position).getShortName();
        holder.companyNameView.setText(companyName);
        // The position is read at bind time and captured in the handler, so a click reports the
        // position the row had when it was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no listener set does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so binding never runs before data is set.
        if (companyList != null && companyList.size() > 0){
            return companyList.size();
        }
        return 0;
    }

    /**
     * Static nested holder that caches the name TextView so binds skip findViewById.
     */
    static class SelectCompanyViewHolder extends RecyclerView.ViewHolder {

        TextView companyNameView;

        public SelectCompanyViewHolder(View itemView) {
            super(itemView);
            companyNameView = itemView.findViewById(R.id.tv_isc_select_company_name);
        }
    }
}
