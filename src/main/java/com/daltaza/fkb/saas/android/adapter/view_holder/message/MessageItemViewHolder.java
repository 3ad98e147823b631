/*
 * Binds one message row with its title, its content, an unread dot, and a send time formatted as
 * date plus hours and minutes. Clicks go to an optional OnItemClickListener with the adapter
 * position, but only for messages whose URL type is non-zero, because bindData detaches the click
 * handler otherwise.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.MessageListBean;

public class MessageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvDot;
    private TextView tvContent;
    private TextView tvDate;

    private OnItemClickListener listener;


    public MessageItemViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvDot = itemView.findViewById(R.id.tvDot);
        tvContent = itemView.findViewById(R.id.tvContent);
        tvDate = itemView.findViewById(R.id.tvDate);
        // Registered here and then set or cleared again on every bind according to the message's
        // URL type.
        itemView.setOnClickListener(this);
    }

    public void bindData(MessageListBean.DataBean.PageVoBean.MessageBean messageBean) {
        // A null message leaves every view as the previous bind left it, since recycled holders
        // keep their old text.
        if (messageBean == null) {
            return;
        }
        tvTitle.setText(messageBean.getTitle());
        tvContent.setText(messageBean.getInformContent());
        // URL type 0 removes the click listener so the row cannot be clicked; any other value
        // restores it, which matters because a recycled holder can carry either state.
        if (messageBean.getUrlType() == 0) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(this);
        }
        // Read status 0 shows the dot; any other value hides it.
        if (messageBean.getReadStatus() == 0) {
            tvDot.setVisibility(View.VISIBLE);
        } else {
            tvDot.setVisibility(View.GONE);
        }
        tvDate.setText(DateUtil.formatDate("yyyy-MM-dd  HH:mm", messageBean.getSendTime()));
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored.
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
