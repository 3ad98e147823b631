/*
 * Renders one countersign node of an approval flow. It builds a row of small name bubbles, one per
 * signer, each with a status icon, then a label for the node's overall status. Below that, a
 * nested list holds the signers' detail entries. bindData first rebuilds the bubble row, then
 * hands the same actor list and the isLast flag to the nested FlowJointlyItemAdapter. Status codes
 * 1 and 2 share the waiting look, 3 is passed and 4 refused, for both the bubbles and the label.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.FlowJointlyItemAdapter;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.utils.StringUtils;
import com.daltaza.fkb.saas.android.view.FlowApproveLayout;

import java.util.List;

public class FlowJointlyViewHolder extends RecyclerView.ViewHolder {
    private final FlowApproveLayout flowView;
    private final FlowJointlyItemAdapter adapter;

    public FlowJointlyViewHolder(View itemView) {
        super(itemView);
        flowView = itemView.findViewById(R.id.ah_history_city_view);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        // The nested list and its adapter are created once per holder and reused across binds;
        // only their data changes.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new FlowJointlyItemAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void bindData(NodeHisListBean actorList, boolean isLast) {
        setFlowContent(actorList);
        adapter.setData(actorList.getActorList(), isLast);
    }

    private void setFlowContent(NodeHisListBean nodeHisListBean) {
        // Clearing first is required because holders are recycled; without it, each bind would
        // append another set of bubbles after the previous node's.
        flowView.removeAllViews();
        List<NodeHisListBean.ActorListBeanX> actorList = nodeHisListBean.getActorList();
        for (int i = 0; i < nodeHisListBean.getActorList().size(); i++) {
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.approve_circle_jointlly_tv, null);
            TextView nameTV = view.findViewById(R.id.tv);
            nameTV.setText(StringUtils.getTwoName(actorList.get(i).getTaskOwnerName()));
            nameTV.setSingleLine();
            ImageView statusIV = view.findViewById(R.id.statusIV);
            statusIV.setVisibility(View.VISIBLE);
            setIvStatus(actorList.get(i).getStatus(), statusIV);
            flowView.addView(view);
        }
        // The status label is appended after the loop, so it always sits last in the row, after
        // every signer bubble.
        View statusView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.approve_status_tv, null);
        TextView statusTV = statusView.findViewById(R.id.approveStatusTV);
        setStatus(nodeHisListBean, statusTV);
        flowView.addView(statusView);
    }

    private void setStatus(NodeHisListBean actorList, TextView statusTV) {
        // This switches on the node's own status, not on any signer's; a value outside 1 to 4
        // leaves the freshly inflated label with its layout defaults.
        switch (actorList.getStatus()) {
            case 1:
            case 2:
                statusTV.setText("待审批（会签）");
                statusTV.setTextColor(Color.parseColor("#FF8620"));
                break;
            case 3:
                statusTV.setText("审批通过（会签）");
                statusTV.setTextColor(Color.parseColor("#21C448"));
                break;
            case 4:
                statusTV.setText("审批拒绝");
                statusTV.setTextColor(Color.parseColor("#FF4F4F"));
                break;
        }
    }

    private void setIvStatus(int status, ImageView statusIV) {
        // Uses the same code mapping as the label; an unmatched status leaves the image from the
        // inflated layout.
        switch (status) {
            case 1:
            case 2:
                statusIV.setImageResource(R.mipmap.approve_wait_icon);
                break;
            case 3:
                statusIV.setImageResource(R.mipmap.approve_pass_icon);
                break;
            case 4:
                statusIV.setImageResource(R.mipmap.approve_refuse_icon);

        }
    }
}
