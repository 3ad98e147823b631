/*
 * Shows second-level classification items, binding each one together with the single pid passed to
 * setData. setData appends the given items to those already held and replaces pid, so after
 * several calls every row, old and new, is bound with the latest pid.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.custom_service.AllClassifyViewholder;
import com.daltaza.fkb.saas.android.bean.AllClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class AllClassifyAdapter extends RecyclerView.Adapter<AllClassifyViewholder> {

    final LayoutInflater inflater;
    /**
     * Shared by all rows; only the value from the most recent setData call is used in binding.
     */
    int pid;
    private List<AllClassifyBean.DataBean.SListBean> data = new ArrayList<>();


    public AllClassifyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public AllClassifyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=inflater.inflate(R.layout.all_classify_item,parent,false);
        return new AllClassifyViewholder(view);
    }

    @Override
    public void onBindViewHolder(AllClassifyViewholder holder, int position) {
        holder.bindData(data.get(position),pid);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends rather than replaces; calling it twice with the same list shows each item twice.
     */
    public void setData(List<AllClassifyBean.DataBean.SListBean>sList,int pid ){
            this.data.addAll(sList);
            this.pid=pid;
        notifyDataSetChanged();
    }
}
