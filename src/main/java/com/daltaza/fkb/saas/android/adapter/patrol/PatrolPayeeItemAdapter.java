/*
 * Shows at most one payee row: the list has one item when a PayeeBean is set and none when it is
 * null, and that single holder binds the whole bean.
 */
package com.daltaza.fkb.saas.android.adapter.patrol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolPayeeItemViewHolder;
import com.daltaza.fkb.saas.android.bean.PayeeBean;

public class PatrolPayeeItemAdapter extends RecyclerView.Adapter<PatrolPayeeItemViewHolder> {
    private PayeeBean payeeBean;

    public void setPayeeBean(PayeeBean payeeBean) {
        this.payeeBean = payeeBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PatrolPayeeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patrol_layout_payee_item, parent, false);
        return new PatrolPayeeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatrolPayeeItemViewHolder holder, int position) {
        // The position is ignored because only one row ever exists.
        holder.bindData(payeeBean);
    }

    @Override
    public int getItemCount() {

        // A count of 0 for null means that setting null removes the row after the refresh.
        return null != payeeBean ? 1 : 0;
    }
}
