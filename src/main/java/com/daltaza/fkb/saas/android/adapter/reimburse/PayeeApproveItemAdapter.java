/*
 * Lists PayeeBean rows using payee_item_layout and passes one fixed canEdit flag to every
 * PayeeApproveItemViewHolder. addData replaces the whole list instead of appending to it.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PayeeApproveItemViewHolder;
import com.daltaza.fkb.saas.android.bean.PayeeBean;

import java.util.ArrayList;
import java.util.List;

public class PayeeApproveItemAdapter extends RecyclerView.Adapter<PayeeApproveItemViewHolder> {
    final LayoutInflater inflater;

    private List<PayeeBean> beans = new ArrayList<>();
    /**
     * Fixed at construction and handed to each holder as it is created. Changing it means building
     * a new adapter.
     */
    final boolean canEdit;
    public PayeeApproveItemAdapter(Context context, boolean canEdit) {
        inflater = LayoutInflater.from(context);
        this.canEdit = canEdit;
    }

    @Override
    public PayeeApproveItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.payee_item_layout, parent, false);
        PayeeApproveItemViewHolder holder = new PayeeApproveItemViewHolder(itemView,canEdit);

        return holder;
    }

    @Override
    public void onBindViewHolder(PayeeApproveItemViewHolder holder, int position) {
        PayeeBean itemBean = beans.get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * 刷新数据
     */
    public void addData(List<PayeeBean> payeeBeans) {
        // A null list is ignored and leaves the current rows shown. An empty list clears them.
        if (payeeBeans == null) {
            return;
        }
        beans.clear();
        beans.addAll(payeeBeans);
        notifyDataSetChanged();
    }

}
