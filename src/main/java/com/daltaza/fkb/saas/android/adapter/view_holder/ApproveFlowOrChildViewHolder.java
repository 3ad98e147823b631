/*
 * Renders one node of an approval history timeline as a RecyclerView row. bindData reads the first
 * actor of the node and splits its owner name on "/". It adds one name circle per approver to a
 * FlowApproveLayout, followed by a status label. setStatus then picks the label text, color and
 * icons from the actor's status code and shows or hides the approver name, opinion, agent mark and
 * timestamps. The top and bottom connector lines are toggled from the adapter position so the
 * timeline starts and ends cleanly.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.utils.StringUtils;
import com.daltaza.fkb.saas.android.view.FlowApproveLayout;

import java.util.Date;
import java.util.List;

public class ApproveFlowOrChildViewHolder extends RecyclerView.ViewHolder {
    /**
     * Container for the approver circles and the trailing status label; it is emptied at the start
     * of each bind because the holder is recycled.
     */
    private FlowApproveLayout flowView;
    private final TextView timeTV;
    private final TextView approveNameTV;
    private final View agentIV;
    private final TextView approveOpinionTV;
    private final ImageView passIcon;
    private final TextView timeApproveTV;
    private final View topLine, bottomLine;

    public ApproveFlowOrChildViewHolder(View itemView) {
        super(itemView);
        flowView = itemView.findViewById(R.id.ah_history_city_view);
        timeTV = itemView.findViewById(R.id.timeTV);
        approveNameTV = itemView.findViewById(R.id.approvePersonName);
        agentIV = itemView.findViewById(R.id.agentIV);
        approveOpinionTV = itemView.findViewById(R.id.approveOpinionTV);
        passIcon = itemView.findViewById(R.id.passIcon);
        timeApproveTV = itemView.findViewById(R.id.timeApproveTV);
        topLine = itemView.findViewById(R.id.topLine);
        bottomLine = itemView.findViewById(R.id.bottomLine);
    }

    /**
     * Binds the node using only list.get(0); size is the outer list's item count, compared with
     * this holder's adapter position to decide the connector lines. A null or empty list returns
     * early and leaves whatever the recycled row showed.
     */
    public void bindData(List<NodeHisListBean.ActorListBeanX> list, int size) {
        if (list == null || list.size() == 0) {
            return;
        }
        flowView.removeAllViews();
        NodeHisListBean.ActorListBeanX bean = list.get(0);
        // One circle per slash-separated owner: "A/B/C" gives three circles, and names.length > 1
        // makes the node an or-sign node for the pending label.
        String[] names = bean.getTaskOwnerName().split("/");
        ImageView imageView = null;
        for (int i = 0; i < names.length; i++) {
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.approve_circle_tv, null);
            TextView textView = view.findViewById(R.id.tv);
            textView.setText(StringUtils.getTwoName(names[i]));
            textView.setSingleLine();
            // After the loop, imageView points at the last circle's status icon, the only one made
            // visible, and it is the icon setStatus changes.
            imageView = view.findViewById(R.id.statusIV);
            if (i == names.length - 1) {
                imageView.setVisibility(View.VISIBLE);
            }
            flowView.addView(view);
        }
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.approve_status_tv, null);
        TextView statusTV = view.findViewById(R.id.approveStatusTV);
        setStatus(bean, (TextView) view.findViewById(R.id.approveStatusTV), imageView, names.length > 1);
        flowView.addView(view);
        // Both time views get the same formatted creation time; setStatus decides which one is
        // visible.
        timeTV.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(bean.getCdate())));
        timeApproveTV.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(bean.getCdate())));
        // With size 3, position 2 hides the bottom line, position 0 hides the top line and
        // position 1 shows both.
        if (size - 1 == getAdapterPosition()) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        if (getAdapterPosition() == 0) {
            topLine.setVisibility(View.GONE);
        } else {
            topLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the approver name, opinion, agent mark, pass icon and first time view and shows the
     * second time view, then lets each status case turn on what it needs, so nothing carries over
     * from a recycled row.
     */
    private void setStatus(NodeHisListBean.ActorListBeanX bean, TextView tv, ImageView iv, boolean isCountersign) {

        approveNameTV.setVisibility(View.GONE);
        approveOpinionTV.setVisibility(View.GONE);
        agentIV.setVisibility(View.GONE);
        passIcon.setVisibility(View.GONE);
        timeTV.setVisibility(View.GONE);
        timeApproveTV.setVisibility(View.VISIBLE);

        switch (bean.getStatus()) {
            // Status 0 starts the flow: sponsor type 2 gets the automatic-submission label, any
            // other type the apply label, and the time moves to timeTV.
            case 0://发起申请
                if (bean.getSponsorType() == 2)
                    tv.setText("自动提报");
                else {
                    tv.setText("发起申请");
                }
                timeTV.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.approve_pass_icon);
                tv.setTextColor(Color.parseColor("#313333"));
                timeApproveTV.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            // Statuses 1, 2 and 9 are pending; timeTV is INVISIBLE rather than GONE, so it keeps
            // its space while both timestamps are hidden.
            case 9://待审批
                if (isCountersign)
                    tv.setText("待审批（或签）");
                else
                    tv.setText("待审批");
                timeTV.setVisibility(View.INVISIBLE);
                tv.setTextColor(Color.parseColor("#FF8620"));
                iv.setImageResource(R.mipmap.approve_wait_icon);
                timeApproveTV.setVisibility(View.GONE);
                break;
            // Approved and rejected nodes show the owner name, the opinion from getMsgX and a node
            // icon; the agent mark appears only when getIsPrincipal() is 1.
            case 3://审批通过
                tv.setText("审批通过");
                tv.setTextColor(Color.parseColor("#21C448"));
                iv.setImageResource(R.mipmap.approve_pass_icon);
                approveOpinionTV.setText(bean.getMsgX());
                agentIV.setVisibility(bean.getIsPrincipal() == 1 ? View.VISIBLE : View.GONE);
                approveNameTV.setText(bean.getTaskOwnerName());
                passIcon.setImageResource(R.mipmap.approve_node_pass_icon);
                passIcon.setVisibility(View.VISIBLE);
                approveNameTV.setVisibility(View.VISIBLE);
                approveOpinionTV.setVisibility(View.VISIBLE);
                break;
            case 4://审批拒绝
                tv.setText("审批拒绝");
                tv.setTextColor(Color.parseColor("#FF4F4F"));
                iv.setImageResource(R.mipmap.approve_refuse_icon);
                approveOpinionTV.setText(bean.getMsgX());
                agentIV.setVisibility(bean.getIsPrincipal() == 1 ? View.VISIBLE : View.GONE);
                passIcon.setVisibility(View.VISIBLE);
                passIcon.setImageResource(R.mipmap.approve_node_refuse_icon);
                approveNameTV.setText(bean.getTaskOwnerName());
                approveNameTV.setVisibility(View.VISIBLE);
                approveOpinionTV.setVisibility(View.VISIBLE);
                break;
            // Withdrawn (5) and system-rejected (8) set only the label and status icon, keeping
            // the visibility reset done above.
            case 5:
                tv.setText("已撤回");
                tv.setTextColor(Color.parseColor("#949999"));
                iv.setImageResource(R.mipmap.approve_cancle_icon);
                break;
            case 8:
                tv.setText("系统驳回");
                tv.setTextColor(Color.parseColor("#FF4F4F"));
                iv.setImageResource(R.mipmap.approve_refuse_icon);
                break;
            // Any other code blanks the label and leaves the status icon as the freshly inflated
            // layout defines it.
            default:
                tv.setText("");
        }
    }
}
