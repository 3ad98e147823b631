/*
 * Binds one ride order to a recycled list row. The constructor looks up the row's views once and
 * makes the whole row clickable. bindData fills those views from a ListBean. onClick reports the
 * row's adapter position to the listener inherited from BaseViewHolder, if one is set.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;

/**
 * 滴滴的
 */
public class DidiNew extends BaseViewHolder implements View.OnClickListener {
    private final TextView tvTime;
    private final TextView tvEndPosition;
    private final TextView tvStartPosition;
    private final TextView tvNumber;
    private final TextView tvStatus;
    private final ImageView ivIcon;

    public DidiNew(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tvTime);
        tvEndPosition = itemView.findViewById(R.id.tvEndPosition);
        tvStartPosition = itemView.findViewById(R.id.tvStartPosition);
        tvNumber = itemView.findViewById(R.id.tvNumber);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean data) {
        tvTime.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(data.getStartDate()));
        tvStartPosition.setText(data.getStartPortName());
        tvEndPosition.setText(data.getEndPortName());
        tvNumber.setText(data.getOrderId());
        tvStatus.setText(data.getOrderStatus());
        tvStatus.setTextColor(Color.parseColor("#949999"));
        // The icon is hidden first so that a recycled row which showed an icon for an earlier
        // order drops it when this order's roomType is neither "1" nor "2".
        ivIcon.setVisibility(View.GONE);

        //roomType 为 1 或 2 时显示对应图标
        if ("1".equals(data.getRoomType()) || "2".equals(data.getRoomType())) {
            ivIcon.setVisibility(View.VISIBLE);

            // At most one of the two checks can match: "2" picks the outdoor image and "1" picks
            // the overtime_work image.
            if (("2").equals(data.getRoomType())) {
                ivIcon.setBackgroundResource(R.drawable.outdoor);
            }

            if (("1").equals(data.getRoomType())) {
                ivIcon.setBackgroundResource(R.drawable.overtime_work);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onItemClick(v, getAdapterPosition());
    }
}
