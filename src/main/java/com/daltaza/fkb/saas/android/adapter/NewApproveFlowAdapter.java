/*
 * Renders an approval flow history as a list of nodes, where each node's approveType chooses its
 * row layout. Type 1 uses the jointly-signed layout, type 2 the normal actor-list layout, and any
 * other value gets an empty placeholder row. bindData swaps in a new node list and redraws
 * everything.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ApproveFlowOrChildViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.DTEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.FlowJointlyViewHolder;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;

import java.util.ArrayList;
import java.util.List;

public class NewApproveFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must equal the approveType numbers the nodes carry, because getItemViewType
     * returns approveType unchanged.
     */
    private static final int jointly_sign = 1;
    private static final int normal = 2;

    private List<NodeHisListBean> beanList;
    private LayoutInflater inflater;

    public NewApproveFlowAdapter(Context context) {
        beanList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the node's own approveType; the normal fallback applies only when the list is
        // empty, and then the count is 0 anyway.
        if (beanList.size() > 0) {
            return beanList.get(position).getApproveType();
        }
        return normal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        RecyclerView.ViewHolder holder;
        switch (i) {
            case jointly_sign:
                View view1 = inflater.inflate(R.layout.flow_jointly_item_layout, parent, false);
                holder = new FlowJointlyViewHolder(view1);
                break;
            case normal:
                View view = inflater.inflate(R.layout.flow_child_or_item, parent, false);
                holder = new ApproveFlowOrChildViewHolder(view);
                break;
            // Any approveType other than 1 or 2 gets an empty placeholder, which onBindViewHolder
            // then leaves unbound.
            default:
                View view2 = inflater.inflate(R.layout.item_empty_layout3, parent, false);
                holder = new DTEmptyViewHolder(view2);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        int viewType = getItemViewType(i);
        if (beanList.size() > 0) {
            switch (viewType) {
                case normal:
                    ((ApproveFlowOrChildViewHolder) holder).bindData(beanList.get(i).getActorList(), getItemCount());
                    break;
                case jointly_sign:
                    ((FlowJointlyViewHolder) holder).bindData(beanList.get(i), i == getItemCount() - 1);
                    break;
            }
        }
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later edits to that list appear
     * after the next notify.
     */
    public void bindData(List<NodeHisListBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }
}
