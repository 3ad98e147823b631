/*
 * Binds one signer's entry under a countersign node of the approval flow view: time, name,
 * opinion, an agent badge and a pass or refuse icon. Entries whose status is neither passed nor
 * refused are hidden entirely. The caller passes two flags that together decide whether the
 * connecting line below the entry is drawn.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;

import java.util.Date;

/**
 * Description: 查看流程界面 附加额外的会签等会签的人不只一个的时候
 */
public class FlowJointlyItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView timeTV;
    private final TextView approveNameTV;
    private final View agentIV;
    private final TextView approveOpinionTV;
    private final ImageView passIcon;
    private final View rootView;
    private final View bottomLine;
    private final View topLine;

    public FlowJointlyItemViewHolder(View itemView) {
        super(itemView);
        timeTV = itemView.findViewById(R.id.timeTV);
        approveNameTV = itemView.findViewById(R.id.approvePersonName);
        agentIV = itemView.findViewById(R.id.agentIV);
        approveOpinionTV = itemView.findViewById(R.id.approveOpinionTV);
        passIcon = itemView.findViewById(R.id.passIcon);
        rootView = itemView.findViewById(R.id.rootView);
        bottomLine = itemView.findViewById(R.id.bottomLine);
        topLine = itemView.findViewById(R.id.topLine);
    }

    public void bindData(NodeHisListBean.ActorListBeanX actorListBeanX, boolean isAllPass, boolean isThis) {
        // getCdate is treated as epoch milliseconds, since it is wrapped directly in a Date before
        // formatting.
        timeTV.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(actorListBeanX.getCdate())));
        approveNameTV.setText(actorListBeanX.getTaskOwnerName());
        approveOpinionTV.setText(actorListBeanX.getMsgX());
        if (actorListBeanX.getIsPrincipal() == 1) {
            agentIV.setVisibility(View.VISIBLE);
        } else {
            agentIV.setVisibility(View.GONE);
        }
        // Reset to visible first because a recycled holder may have been hidden by an earlier bind
        // with another status.
        rootView.setVisibility(View.VISIBLE);
        if (actorListBeanX.getStatus() == 3) {
            passIcon.setImageResource(R.mipmap.approve_node_pass_icon);
        } else if (actorListBeanX.getStatus() == 4) {
            passIcon.setImageResource(R.mipmap.approve_node_refuse_icon);
        } else {
            // Any status other than 3 or 4 hides the whole entry, not just the icon.
            rootView.setVisibility(View.GONE);
        }
        // The bottom line is dropped only when both flags are true; for example, isAllPass true
        // with isThis false still draws it.
        if (isAllPass && isThis) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

}
