/*
 * Shows a selectable application row with the same fields as the related-application row, plus a
 * selected background and a triangle marker. The adapter passes the selected state at bind time. A
 * tap on the background marks the row selected at once and reports type 1, while a tap on any
 * other registered view reports type 2. In calculation mode, set through setCalculation, reported
 * positions are one less than the adapter position, and negative results are dropped.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.Date;

public class RelationApplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RelativeLayout bg;
    /**
     * Defaults to false, so positions pass through unchanged until setCalculation(true) is called.
     */
    private boolean isCalculation = false;
    private CheckedTextView checkTV;

    public void setCalculation(boolean calculation) {
        isCalculation = calculation;
    }

    private ImageView triangle;
    private OnMoreItemClickListener listener;

    private TextView city;
    private TextView orderNum;
    private TextView startDate;
    private TextView endDate;
    private TextView person;
    private TextView approve;
    private final TextView relationStatus;
    private final View layout;

    public RelationApplyViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        city = itemView.findViewById(R.id.apply_city);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        startDate = itemView.findViewById(R.id.apply_start_date);
        endDate = itemView.findViewById(R.id.apply_end_date);
        person = itemView.findViewById(R.id.apply_trip_person);
        approve = itemView.findViewById(R.id.apply_apply_approve);
        triangle = itemView.findViewById(R.id.triangle);
        bg = itemView.findViewById(R.id.item_bg);
        // Both the root item view and bg use this holder as their click listener, and onClick
        // tells them apart by view id.
        bg.setOnClickListener(this);
        relationStatus = itemView.findViewById(R.id.status);
        layout = itemView.findViewById(R.id.person_layout);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApplyListBean.DataBean.ResultBean data, boolean selected) {
        bg.setOnClickListener(this);
        city.setText(data.getTravelCityName());
        orderNum.setText(data.getOrderNo());
        person.setText(data.getProposerName());
        startDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getStartDate())));
        endDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getEndDate())));
        approve.setText(data.getAccompanyName());
        if (data.getAccompanyName() == null || data.getAccompanyName().length() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        // Selection comes only from the adapter's flag here, so a row selected by a tap is reset
        // on the next bind unless the adapter reports it as selected.
        bg.setSelected(selected);
        triangle.setVisibility(selected ? View.VISIBLE : View.GONE);

        // A status of "2" shows the status view, and any other value, including null, hides it.
        if ("2".equals(data.getRelationStatus())) {
            relationStatus.setVisibility(View.VISIBLE);
        } else {
            relationStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // in calculation mode the reported position is shifted back by one
        int position;
        if (isCalculation) {
            position = getAdapterPosition() - 1;
        } else {
            position = getAdapterPosition();
        }
        // A negative value covers RecyclerView.NO_POSITION and also row 0 in calculation mode; in
        // both cases nothing is reported.
        if (position < 0) {
            return;
        }

        // Example: with calculation on, tapping the background of the row at adapter position 3
        // selects it and reports (1, 2), and a tap on the root view elsewhere reports (2, 2).
        if (v.getId() == R.id.item_bg) {
            // The selection shows before the listener runs, without waiting for a rebind; other
            // rows are not cleared here.
            bg.setSelected(true);
            triangle.setVisibility(View.VISIBLE);
            listener.onItemClick(1, position);
        } else {
            listener.onItemClick(2, position);
        }

    }

}
