/*
 * Lists every actor of one jointly signed node inside its timeline row, one
 * ApproveJointlyItemViewHolder per actor on the flow-child layout. bindData copies the given
 * actors into the adapter's own list and redraws, and each item is told whether it is the last
 * one.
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

public class ApproveJointlyAdapter extends RecyclerView.Adapter<ApproveJointlyItemViewHolder> {
    private final LayoutInflater inflater;

    public ApproveJointlyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Owned list that is only cleared and refilled, never replaced, so it is always the list the
     * holders read from.
     */
    private List<NodeHisListBean.ActorListBeanX> actorListBeanXES = new ArrayList<>();


    @Override
    public ApproveJointlyItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rts_item_flow_child, viewGroup, false);

        return new ApproveJointlyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApproveJointlyItemViewHolder approveJointlyItemViewHolder, int i) {
        // i == size - 1 marks the last actor: with 3 actors only index 2 hides its bottom line.
        approveJointlyItemViewHolder.bindData(actorListBeanXES.get(i), i == actorListBeanXES.size() - 1);
    }

    @Override
    public int getItemCount() {
        return actorListBeanXES.size();
    }


    public void bindData(List<NodeHisListBean.ActorListBeanX> actorListBeanXES) {
        // Clearing and refilling copies the contents, so later changes to the caller's list stay
        // unseen until the next call; a null argument makes addAll throw.
        this.actorListBeanXES.clear();
        this.actorListBeanXES.addAll(actorListBeanXES);
        notifyDataSetChanged();

    }
}
