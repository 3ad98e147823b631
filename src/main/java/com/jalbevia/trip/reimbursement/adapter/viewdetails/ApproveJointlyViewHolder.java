/*
 * Shows a jointly signed node as one timeline row: the node's own status picks the row icon, and a
 * nested vertical list shows every actor through ApproveJointlyAdapter. Each holder builds its own
 * nested adapter in the constructor, so binding a recycled row only refills that adapter with the
 * new actors.
 */
package com.jalbevia.trip.reimbursement.adapter.viewdetails;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.NodeHisListBean;

import java.util.List;

/**
 * 解析会签
 */
public class ApproveJointlyViewHolder extends RecyclerView.ViewHolder {
    private final View topLineView;
    private final View bottomLineView;
    /**
     * One nested adapter per holder, kept for the holder's lifetime and refilled on each bind.
     */
    private final ApproveJointlyAdapter adapter;
    private final ImageView statusView;

    public ApproveJointlyViewHolder(View itemView) {
        super(itemView);
        topLineView = itemView.findViewById(R.id.line_top);
        bottomLineView = itemView.findViewById(R.id.line_bottom);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ApproveJointlyAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);

        statusView = itemView.findViewById(R.id.iv_status);


    }

    /**
     * isFirst and isLast come from the outer list position; status is the node's status, separate
     * from each actor's own status.
     */
    public void bindData(boolean isFirst, boolean isLast, List<NodeHisListBean.ActorListBeanX> actorListBeanXES, int status) {

        if (isFirst) {
            topLineView.setVisibility(View.INVISIBLE);
        } else {
            topLineView.setVisibility(View.VISIBLE);
        }

        if (isLast) {
            bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }
        // The nested adapter copies the actor list; a null list makes its addAll throw.
        adapter.bindData(actorListBeanXES);
        setStatus(status);
    }

    /**
     * Only the icon changes: codes 1, 2 and 5 use the wait icon, 0 and 3 the pass icon, 4 the
     * refuse icon; other codes keep the previous icon.
     */
    private void setStatus(int index) {
        switch (index) {
            case 1:
            case 2:
                statusView.setImageResource(R.drawable.approve_wait);
                break;
            case 3:
                statusView.setImageResource(R.drawable.approve_pass);
                break;
            case 4:
                statusView.setImageResource(R.drawable.approve_refuse);
                break;
            case 5:
                statusView.setImageResource(R.drawable.approve_wait);
                break;
            case 0:
                statusView.setImageResource(R.drawable.approve_pass);
                break;
            default:
                break;
        }
    }


}
