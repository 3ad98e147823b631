/*
 * Drives the vertical approval-flow list, where each NodeHisListBean node becomes one row and the
 * node's approve type picks the row kind. Type 2 rows use ApproveFlowChildViewHolder to show the
 * node's first actor. Type 1 rows use ApproveJointlyViewHolder, which nests a list of the node's
 * actors under a node-level status icon. bindData swaps in a new node list and redraws everything,
 * and each row's position decides whether its upper or lower connector line is hidden.
 */
package com.jalbevia.trip.reimbursement.adapter.viewdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.NodeHisListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批流组模板
 */
public class ApproveFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts empty so getItemCount returns 0 before bindData; bindData then stores the caller's
     * list object itself.
     */
    List<NodeHisListBean> bean = new ArrayList<>();
    /**
     * View-type codes that must equal the values getApproveType returns, because getItemViewType
     * passes that value through unchanged.
     */
    private static final int jointly_sign = 1;
    private static final int normal = 2;

    public ApproveFlowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view;
        switch (viewType) {
            case normal:
                View layout = inflater.inflate(R.layout.rts_item_flow_child, parent, false);
                view = new ApproveFlowChildViewHolder(layout);
                break;
            case jointly_sign:
                View footer1 = inflater.inflate(R.layout.joinly_sign_layout, null);
                view = new ApproveJointlyViewHolder(footer1);
                break;
            // Any approve type other than 1 or 2 gets the ready-item layout, held by an
            // ApproveFlowChildViewHolder.
            default:
                View footer = inflater.inflate(R.layout.rts_flow_ready_item_layout, parent, false);
                view = new ApproveFlowChildViewHolder(footer);
                break;

        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {

        // The node's approve type doubles as the view type, so a node with type 1 becomes a
        // jointly-sign row.
        return bean.get(position).getApproveType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Edge flags come from position: with 3 nodes, position 0 hides its top line and position
        // 2 hides its bottom line.
        int itemViewType = getItemViewType(position);
        if (itemViewType == normal) {
            ((ApproveFlowChildViewHolder) holder).bindData(position == 0, position == getItemCount() - 1, bean.get(position).getActorList());
        } else if (itemViewType == jointly_sign) {
            ((ApproveJointlyViewHolder) holder).bindData(position == 0, position == getItemCount() - 1, bean.get(position).getActorList(), bean.get(position).getStatus());

        }

    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    /**
     * Replaces the list reference and triggers a full rebind with no diffing, so every row is
     * redrawn.
     */
    public void bindData(List<NodeHisListBean> bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

}
