/*
 * Binds one employee invitation row with the invitee name, a masked mobile number, and an audit
 * label. The label's text and background depend on the check status and on the viewer's system
 * role id, which is fixed at construction. Row clicks are forwarded with the adapter position to
 * an optional listener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.NewEmployeeBean;

public class EmployeeApproveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView name;
    private TextView num;
    private TextView audited;
    /**
     * Fixed for each holder at construction, and it only changes the label when the check status
     * is 0.
     */
    private int systemRoleId;

    public EmployeeApproveViewHolder(View itemView, int systemRoleId) {
        super(itemView);

        this.systemRoleId = systemRoleId;
        name = itemView.findViewById(R.id.user_name);
        num = itemView.findViewById(R.id.user_num);
        audited = itemView.findViewById(R.id.audited);
        itemView.setOnClickListener(this);
    }


    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(NewEmployeeBean.DataBean userMessage) {

        // Status 0 with systemRoleId 1 gets the same text and color_13b5b1 background as status 1;
        // status 0 with any other role gets its own label on color_ffffff. Statuses 2 and 3 each
        // use their own label on color_ffffff. Any other status matches no case and leaves the
        // label from the holder's previous bind.
        switch (userMessage.getCheckStatus()) {
            case 0:
                if (systemRoleId == 1) {
                    audited.setText("待审核");
                    audited.setBackgroundResource(R.color.color_13b5b1);
                } else {
                    audited.setText("审核中");
                    audited.setBackgroundResource(R.color.color_ffffff);
                }
                break;
            case 1:
                audited.setText("待审核");
                audited.setBackgroundResource(R.color.color_13b5b1);
                break;
            case 2:
                audited.setText("已审核通过");
                audited.setBackgroundResource(R.color.color_ffffff);
                break;
            case 3:
                audited.setText("已审核拒绝");
                audited.setBackgroundResource(R.color.color_ffffff);
                break;
        }

        name.setText(userMessage.getInviteeName());
        // The mobile number is shown masked through DigitUtil.phoneHide, never in full.
        num.setText(DigitUtil.phoneHide(userMessage.getInviteeMobile()));
    }

    @Override
    public void onClick(View v) {
        // With no listener set the click has no effect.
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
