/*
 * Binds one bank card row in a confirmation list: the constructor looks up the row's views once,
 * and bindData sets the user name, the update text, the update badge and marker, and the bottom
 * divider from the item and the passed position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.BankCheckListBean;

/**
 * 还款提示-信息确认
 */
public class BankConfirmViewHolder extends RecyclerView.ViewHolder {

    View line;
    private final View isUpDateTV;
    private final TextView userNameTV;
    private final TextView cardNumTV;
    private final View badgeTv;

    public BankConfirmViewHolder(View itemView) {
        super(itemView);
        line = (View) itemView.findViewById(R.id.bottomLine);
        badgeTv = itemView.findViewById(R.id.badgeTv);
        userNameTV = (TextView) itemView.findViewById(R.id.userNameTV);
        cardNumTV = (TextView) itemView.findViewById(R.id.cardNum);
        isUpDateTV = (View) itemView.findViewById(R.id.isUpDateTV);
    }

    public void bindData(int position, BankCheckListBean.DataBean.BankCardInfoListBean itemBean) {

        // The divider is hidden only when the holder's current adapter position is one more than
        // the passed position; e.g. with position 4 it hides only for the holder at adapter
        // position 5.
        if (getAdapterPosition() - 1 == position) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // The badge and the marker are switched together, so both show only when the bean reports
        // an update.
        if (itemBean.isIsUpdate()) {
            badgeTv.setVisibility(View.VISIBLE);
            isUpDateTV.setVisibility(View.VISIBLE);

        } else {
            badgeTv.setVisibility(View.GONE);
            isUpDateTV.setVisibility(View.GONE);
        }
        userNameTV.setText(itemBean.getUserName());
        // cardNumTV is filled from the bean's update message.
        cardNumTV.setText(itemBean.getUpdateMsg());

    }

}
