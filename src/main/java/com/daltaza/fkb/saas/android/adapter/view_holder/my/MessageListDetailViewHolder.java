/*
 * Binds one message in a detail list with its name, its content, its receive time, an unread
 * marker, and an optional time header above the row. Clicks are reported to a listener of the
 * convenientbanner OnItemClickListener type, whose callback takes only the adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.MessageDetailBean;

import java.util.Date;

public class MessageListDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView time_title;
    final TextView message_title;
    final TextView message_time;
    final View no_read_view;
    final TextView message_content;
    /**
     * This listener comes from the banner library, not the app's own listener interface, so its
     * callback receives just a position and no view.
     */
    private OnItemClickListener listener;

    public void setOnItemclick(OnItemClickListener onItemclick) {
        this.listener = onItemclick;
    }

    public MessageListDetailViewHolder(View itemView) {
        super(itemView);
        time_title = itemView.findViewById(R.id.time_title);
        message_title = itemView.findViewById(R.id.message_title);
        message_time = itemView.findViewById(R.id.message_time);
        no_read_view = itemView.findViewById(R.id.no_read_view);
        message_content = itemView.findViewById(R.id.message_content);
        itemView.setOnClickListener(this);
    }

    public void bindData(MessageDetailBean.DataBean.ListBean messageBean) {
        message_title.setText(messageBean.getInformName());
        // isRead 0 shows the marker; any other value hides it.
        no_read_view.setVisibility(messageBean.getIsRead() == 0  ? View.VISIBLE: View.GONE );
        message_content.setText(messageBean.getInformContext());
        // The receive time is a millisecond timestamp, wrapped in a Date and formatted with a
        // shared DateUtil formatter.
        message_time.setText(DateUtil.DATE_FORMAT_DATE_TIME_YY.format(new Date(messageBean.getReceiveTime())));
        // A time above zero shows the header, formatted with the month formatter; zero or negative
        // hides it. Both branches set visibility, so a recycled holder does not keep an old
        // header.
        if (messageBean.getTime() > 0) {
            time_title.setText(DateUtil.DATE_FORMAT_MONTH_TIME.format(new Date(messageBean.getTime())));
            time_title.setVisibility(View.VISIBLE);
        } else {
            time_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set the click has no effect.
        if (listener != null) {
            listener.onItemClick(getAdapterPosition());
        }
    }
}
