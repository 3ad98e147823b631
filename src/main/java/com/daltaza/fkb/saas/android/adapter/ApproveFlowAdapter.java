/*
 * Shows an approval flow as a RecyclerView list in one of two modes: a list of node history
 * entries set through bindData, or a flat list of actors set through setData. When the node list
 * is non-empty it wins, and item count, view type and binding all read from it while the actor
 * list is ignored. Each row is bound with flags saying whether it is first and last, plus either
 * one node's actors (with its status for joint-sign nodes) or a single actor.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ApproveFlowChildViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.ApproveFlowViewHolder;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;

import java.util.ArrayList;
import java.util.List;

public class ApproveFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<NodeHisListBean> beanList = new ArrayList<>();
    private List<NodeHisListBean.ActorListBeanX> actorList = new ArrayList<>();

    /**
     * View-type values compared against each node's approve type: 1 picks the joint-sign layout, 2
     * the plain child row.
     */
    private static final int jointly_sign = 1;
    private static final int normal = 2;

    public ApproveFlowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Falls back to the actor list only when the node list is empty; for example 0 nodes and 3
        // actors give 3 rows.
        if (beanList == null)
            return 0;
        int result = 0;
        if (beanList.size() > 0) {
            result = beanList.size();
        } else {
            if (actorList == null)
                return 0;
            result = actorList.size();
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // In actor-only mode every row is a plain child row.
        if (beanList.size() > 0)
            return beanList.get(position).getApproveType();
        return normal;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.flow_child_item, parent, false);
        RecyclerView.ViewHolder holder = new ApproveFlowChildViewHolder(view);

        // The holder built above is what gets returned for any view type other than the two
        // constants.
        switch (viewType) {
            case jointly_sign:

                View flowView = inflater.inflate(R.layout.joinly_sign_layout, null);
                holder = new ApproveFlowViewHolder(flowView);
                break;
            case normal:
                View childView = inflater.inflate(R.layout.flow_child_item, parent, false);
                holder = new ApproveFlowChildViewHolder(childView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        // Node rows of any type other than normal are bound as joint-sign rows, which also receive
        // the node status.
        if (beanList.size() > 0) {
            switch (type) {
                case normal:
                    ((ApproveFlowChildViewHolder) holder).bindData(position == 0, position == getItemCount() - 1, beanList.get(position).getActorList());
                    break;
                default:
                    ((ApproveFlowViewHolder) holder).bindData(position == 0, position == getItemCount() - 1, beanList.get(position).getActorList(), beanList.get(position).getStatus());
                    break;
            }
        } else
            ((ApproveFlowChildViewHolder) holder).bindData(position == 0, position == getItemCount() - 1, actorList.get(position));
    }

    public void bindData(List<NodeHisListBean> beanList) {
        // Stores the caller's list itself rather than a copy, then redraws every row.
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    public void setData(List<NodeHisListBean.ActorListBeanX> actorList) {

        this.actorList = actorList;
        notifyDataSetChanged();

    }
}
