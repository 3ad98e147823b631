/*
 * Draws one step of an approval timeline: connector lines above and below, the actor's name, an
 * optional message with its divider, a principal mark, the time, and a status label with an icon.
 * Both bindData overloads set the lines, fill the views from one ActorListBeanX, and finish with
 * setStatus. setStatus turns the actor's numeric status into label text, an icon and the time's
 * visibility. The list overload also handles a null or empty list by clearing the row.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean.ActorListBeanX;

import java.util.Date;
import java.util.List;

public class ApproveFlowChildViewHolder extends RecyclerView.ViewHolder {

    private final View top_line;
    private final View bottom_line;
    private final TextView title;
    private final TextView status;
    private final TextView time;
    private final ImageView iv;
    private final View line;
    private final TextView approve;
    private final TextView is_authorization;

    public ApproveFlowChildViewHolder(View itemView) {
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

    /**
     * Only the first actor in the list is shown. A null or empty list clears the text and icon
     * after setting the lines, then returns.
     */
    public void bindData(boolean top, boolean bottom, List<ActorListBeanX> actorList) {
        // Passing true hides a connector with INVISIBLE rather than GONE, so the line keeps its
        // space and the row's layout does not shift.
        if (top) {
            top_line.setVisibility(View.INVISIBLE);
        } else {
            top_line.setVisibility(View.VISIBLE);
        }
        if (bottom) {
            bottom_line.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
        if (actorList == null || actorList.size() == 0) {
            title.setText("");
            status.setText("");
            time.setText("");
            approve.setText("");
            approve.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            is_authorization.setVisibility(View.GONE);
            // Clearing the drawable keeps a recycled row from showing the previous actor's status
            // icon.
            iv.setImageDrawable(null);
            return;
        }

        ActorListBeanX x = actorList.get(0);
        title.setText(x.getTaskOwnerName());
        approve.setText(x.getMsgX());
        // A null or empty message hides both the message text and its divider line.
        if (x.getMsgX() == null || x.getMsgX().length() == 0) {
            approve.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            approve.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        // Only the value 1 shows the principal mark; any other value hides it.
        if (x.getIsPrincipal() == 1) {
            is_authorization.setVisibility(View.VISIBLE);
        } else {
            is_authorization.setVisibility(View.GONE);
        }
        // Cdate is treated as milliseconds since the epoch by the Date constructor.
        time.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(x.getCdate())));

        setStatus(x.getStatus());
    }

    /**
     * Binds a single actor directly. Unlike the list overload, it has no null check, so the caller
     * must pass an actor.
     */
    public void bindData(boolean top, boolean bottom, ActorListBeanX actorList) {
        approve.setText("");
        status.setText("");
        if (top) {
            top_line.setVisibility(View.INVISIBLE);
        } else {
            top_line.setVisibility(View.VISIBLE);
        }
        if (bottom) {
            bottom_line.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
        title.setText(actorList.getTaskOwnerName());
        approve.setText(actorList.getMsgX());
        if (actorList.getMsgX() == null || actorList.getMsgX().length() == 0) {
            approve.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            approve.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        if (actorList.getIsPrincipal() == 1) {
            is_authorization.setVisibility(View.VISIBLE);
        } else {
            is_authorization.setVisibility(View.GONE);
        }
        // Uses the same date format as the list overload, so both kinds of row show times alike.
        String s = DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(actorList.getCdate()));
        time.setText(s);

        setStatus(actorList.getStatus());
    }

    /**
     * Maps the status code to a label and an icon. Codes 0 and 3 use approve_pass; 4, 5 and 8 use
     * approve_refuse; 1 and 2 use approve_wait. Any other code only clears the label, leaving the
     * icon as it was.
     */
    private void setStatus(int status) {
        // Made visible first because codes 1 and 2 hide the time, and a recycled holder may still
        // carry that state. For example, a row bound with status 2 and then rebound with status 3
        // shows its time again.
        time.setVisibility(View.VISIBLE);
        switch (status) {
            case 0: {
                this.status.setText("发起申请");
                iv.setImageResource(R.mipmap.approve_pass);
                break;
            }

            case 3: {
                this.status.setText("审批通过");
                iv.setImageResource(R.mipmap.approve_pass);
                break;
            }
            case 4: {
                this.status.setText("审批拒绝");
                iv.setImageResource(R.mipmap.approve_refuse);
                break;
            }

            case 5: {
                this.status.setText("撤回");
                iv.setImageResource(R.mipmap.approve_refuse);
                break;
            }
            case 8: {
                this.status.setText("系统驳回");
                iv.setImageResource(R.mipmap.approve_refuse);
                break;
            }
            case 1:
            case 2:
                // INVISIBLE keeps the time's space, so the other views in the row stay in place
                // while the time is hidden.
                time.setVisibility(View.INVISIBLE);
                this.status.setText("待审批");
                iv.setImageResource(R.mipmap.approve_wait);
                break;

            default:
                this.status.setText("");
                break;
        }
    }
}
