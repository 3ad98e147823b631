/*
 * Binds one trip entry on a home list: use time, start and end names, a use-type icon, a use-car
 * panel and, for some statuses, a colored status label. Tapping the row opens the detail screen
 * for the stored order number. Tapping the use-taxi button reports the adapter position to the
 * listener set by addListener. bindData must have run before a row tap, so that orderNo holds this
 * row's value.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.didi;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DidiListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class DidiHomeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvTime;
    private TextView tvEndPosition;
    private TextView tvStartPosition;
    private TextView tvUseTaxi;
    private ImageView ivIcon;
    private TextView tvStatus;
    private RelativeLayout rlUseCar;
    /**
     * This is overwritten on every bind, and the row's click handler reads it at tap time, so it
     * always uses the last bound order.
     */
    private String orderNo;

    private OnItemClickListener listener;

    public DidiHomeListViewHolder(final View itemView) {
        super(itemView);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        tvEndPosition = (TextView) itemView.findViewById(R.id.tvEndPosition);
        tvStartPosition = (TextView) itemView.findViewById(R.id.tvStartPosition);
        tvUseTaxi = (TextView) itemView.findViewById(R.id.tvUseTaxi);
        ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        rlUseCar = (RelativeLayout) itemView.findViewById(R.id.rlUseCar);

        tvUseTaxi.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(final DidiListBean.DataBean.ListBean data) {
        if (data == null) {
            return;
        }
        orderNo = data.getOrderNo();

        tvTime.setText(DateUtil.formatDate(data.getUseDate()));
        tvStartPosition.setText(data.getFromName());
        tvEndPosition.setText(data.getToName());

        //加班出差
        if ("1".equalsIgnoreCase(data.getUseType())) {//加班
            ivIcon.setBackgroundResource(R.drawable.overtime_work);
            rlUseCar.setVisibility(View.VISIBLE);
        } else if ("2".equalsIgnoreCase(data.getUseType())) {//出差
            ivIcon.setBackgroundResource(R.drawable.outdoor);
            if ("2".equals(data.getStatus())) {
                rlUseCar.setVisibility(View.VISIBLE);
            } else {
                rlUseCar.setVisibility(View.GONE);
            }
        } else {
            // Other use types clear the icon with resource 0 and hide the panel, so a recycled row
            // loses its earlier icon.
            ivIcon.setBackgroundResource(0);
            rlUseCar.setVisibility(View.GONE);
        }

        // A new handler replaces the previous one on every bind. The cast requires the item view's
        // context to be an Activity.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActivityUtils.jumpDidiDetail((Activity) itemView.getContext(),orderNo);
            }
        });
        // The label shows only for status "1" or "3". Its color string must parse with
        // Color.parseColor, e.g. "#00AA00", or the call throws.
        if ("1".equals(data.getStatus()) || "3".equals(data.getStatus())) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(data.getStatusName());
            tvStatus.setTextColor(Color.parseColor(data.getColor()));
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
