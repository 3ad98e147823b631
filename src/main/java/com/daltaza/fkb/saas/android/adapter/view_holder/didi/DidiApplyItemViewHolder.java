/*
 * Binds one entry of a car-use application list: passenger, use date, departure, destination,
 * mileage with an optional tip, a use-type icon, order number and a colored status label. The
 * constructor keeps the status label's layout text colors, so bindData can restore them when an
 * entry has no color of its own. Without that, a recycled holder would keep an earlier entry's
 * color. Tapping the row reports the current adapter position to the listener set by addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.didi;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DidiApplyListBean;

import java.util.Date;

/**
 * 滴滴申请列表的Item
 */
public class DidiApplyItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private int applyType;

    private TextView tvPassenger;
    private TextView tvUseDate;
    private TextView tvDeparture;
    private TextView tvDestination;
    private TextView tvMileage;
    private TextView tvMileageTip;
    private ImageView ivUseType;
    private TextView apply_order_num;
    private TextView apply_order_status;
    private ColorStateList defaultStatusColors;

    private OnItemClickListener listener;

    public DidiApplyItemViewHolder(View itemView, int mode, int applyType) {
        super(itemView);
        this.applyType = applyType;

        tvPassenger = (TextView) itemView.findViewById(R.id.tvPassenger);
        tvUseDate = (TextView) itemView.findViewById(R.id.tvUseDate);
        tvDeparture = (TextView) itemView.findViewById(R.id.tvDeparture);
        tvDestination = (TextView) itemView.findViewById(R.id.tvDestination);
        tvMileage = (TextView) itemView.findViewById(R.id.tvMileage);
        tvMileageTip = (TextView) itemView.findViewById(R.id.tvMileageTip);
        ivUseType = (ImageView) itemView.findViewById(R.id.ivUseType);
        apply_order_num = (TextView) itemView.findViewById(R.id.apply_order_num);
        apply_order_status = (TextView) itemView.findViewById(R.id.apply_order_status);
        // The colors are read before any bind has run, so they are the ones set by the layout.
        defaultStatusColors = apply_order_status.getTextColors();

        itemView.setOnClickListener(this);
    }


    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(DidiApplyListBean.DataBean.ResultBean data) {

        tvPassenger.setText(data.getUserName());
        // The use date is passed to new Date, so it is read as milliseconds since the epoch and
        // then formatted with the list's shared date format.
        tvUseDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getUseDate())));
        tvDeparture.setText(data.getFromName());
        tvDestination.setText(data.getToName());

        // A null or empty mileage shows the fixed text "待估算" in place of a value.
        if (TextUtils.isEmpty(data.getMileage())) {
            tvMileage.setText("待估算");
        } else {
            tvMileage.setText(data.getMileage());
        }
        // The tip view is hidden when there is no tip, so a recycled row does not show an earlier
        // entry's tip.
        if (!TextUtils.isEmpty(data.getMileageTip())) {
            tvMileageTip.setVisibility(View.VISIBLE);
            tvMileageTip.setText(data.getMileageTip());
        } else {
            tvMileageTip.setVisibility(View.GONE);
        }

        // The icon is made visible first because an earlier bind may have hidden it. Use type "1"
        // and "2" pick the two icons, and any other value, including null, hides it.
        ivUseType.setVisibility(View.VISIBLE);
        if ("1".equals(data.getUseType())) {
            //加班用车
            ivUseType.setBackgroundResource(R.drawable.overtime_work);
        } else if ("2".equals(data.getUseType())) {
            //出差用车
            ivUseType.setBackgroundResource(R.drawable.outdoor);
        } else {
            //无
            ivUseType.setVisibility(View.GONE);
        }

        apply_order_num.setText(data.getOrderNo());
        apply_order_status.setText(data.getStatusName());
        // The status color is applied only when present; an empty value restores the layout's
        // color. A present value must parse with Color.parseColor, e.g. "#FF0000", or it throws.
        if (!TextUtils.isEmpty(data.getColor())) {
            apply_order_status.setTextColor(Color.parseColor(data.getColor()));
        } else {
            apply_order_status.setTextColor(defaultStatusColors);
        }
    }


    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
