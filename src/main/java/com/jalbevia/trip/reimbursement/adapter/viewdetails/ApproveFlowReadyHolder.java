/*
 * Binds one approval-timeline row from a node's actor list, using only its first actor. Edge flags
 * set the connector lines first, then a null or empty list blanks the row and returns early.
 * Otherwise the name, comment, proxy tag and date are written, and setStatus finishes by choosing
 * the label, icon and whether the time shows.
 */
package com.jalbevia.trip.reimbursement.adapter.viewdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.NodeHisListBean;

import java.util.Date;
import java.util.List;

public class ApproveFlowReadyHolder extends RecyclerView.ViewHolder {

    /**
     * Lines above and below the status icon that join this row to its neighbours in the timeline.
     */
    private final View top_line, bottom_line;
    /**
     * The time field is written in bindData but shown or hidden only by setStatus.
     */
    final TextView title, status, time, is_authorization, approve;
    final ImageView iv;
    final View line;


    public ApproveFlowReadyHolder(View itemView) {
        super(itemView);
        top_line = itemView.findViewById(R.id.line_top);
        bottom_line = itemView.findViewById(R.id.line_bottom);
        title = itemView.findViewById(R.id.apply_person);
        status = itemView.findViewById(R.id.apply_status);
        time = itemView.findViewById(R.id.time);
        is_authorization = itemView.findViewById(R.id.is_authorization);
        iv = itemView.findViewById(R.id.iv_status);
        approve = itemView.findViewById(R.id.approve);
        line = itemView.findViewById(R.id.line);

    }

    public void bindData(boolean isFirst,
                         boolean isLast,
                         List<NodeHisListBean.ActorListBeanX> actorList) {

        // INVISIBLE keeps layout space, so the first and last rows line up with the middle ones.
        if (isFirst) {
            top_line.setVisibility(View.INVISIBLE);
        } else {
            top_line.setVisibility(View.VISIBLE);
        }

        if (isLast) {
            bottom_line.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
        // With no actors, the connectors change and the remaining views are cleared.
        if (actorList == null || actorList.size() == 0) {
            title.setText("");
            approve.setText("");
            approve.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            is_authorization.setVisibility(View.GONE);
            this.time.setText("");
            status.setText("");
            iv.setImageDrawable(null);
            return;
        }

        // Only index 0 is used; any later actors in the list are not shown here.
        NodeHisListBean.ActorListBeanX actorListBeanX = actorList.get(0);
        title.setText(actorListBeanX.getTaskOwnerName());
        approve.setText(actorListBeanX.getMsgX());
        // A null or zero-length message hides both the comment view and its separator line.
        if (actorListBeanX.getMsgX() == null || actorListBeanX.getMsgX().length() == 0) {
            approve.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            approve.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        // Only an isPrincipal value of exactly 1 shows the tag; every other value hides it.
        if (actorListBeanX.getIsPrincipal() == 1) {
            is_authorization.setVisibility(View.VISIBLE);
        } else {
            is_authorization.setVisibility(View.GONE);
        }

        // Uses DateUtil's approval date format; for pending codes setStatus hides this text
        // afterwards.
        String time = DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(actorListBeanX.getCdate()));
        this.time.setText(time);
        setStatus(actorListBeanX.getStatus());

    }


    /**
     * Status code to label and icon: 1 and 2 pending, 3 approved, 4 rejected, 5 withdrawn, 0
     * submitted.
     */
    private void setStatus(int index) {

        // Time is made visible on every call so a recycled pending row does not keep it hidden.
        time.setVisibility(View.VISIBLE);
        switch (index) {
            case 1:
            case 2:
                this.status.setText("待审批");
                // Hidden time still takes its space, so the label does not shift.
                this.time.setVisibility(View.INVISIBLE);
                iv.setImageResource(R.drawable.approve_wait);
                break;
            case 3:
                this.status.setText("审批通过");
                iv.setImageResource(R.drawable.approve_pass);
                break;
            case 4:
                this.status.setText("审批拒绝");
                iv.setImageResource(R.drawable.approve_refuse);
                break;
            // Withdrawn uses the wait icon here, the same icon as pending.
            case 5:
                this.status.setText("撤回");
                iv.setImageResource(R.drawable.approve_wait);
                break;
            case 0:
                status.setText("发起申请");
                iv.setImageResource(R.drawable.approve_pass);
                break;
            // Other codes leave the label and icon untouched from the last bind.
            default:
                break;
        }
    }

}
