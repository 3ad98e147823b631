/*
 * Fills one related application row with the travel city, order number, applicant, formatted start
 * and end dates, and accompanying names. It reports taps on the whole row as type 1 with the
 * adapter position, and taps are ignored until a listener is set. The companion layout is hidden
 * when there are no accompanying names. A status marker appears only when the relation status is
 * "2".
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.Date;

public class RelationApplyNewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final View relationStatus;
    private OnMoreItemClickListener listener;

    private TextView city;
    private TextView orderNum;
    private TextView startDate;
    private TextView endDate;
    private TextView person;
    private TextView approve;
    private final View layout;


    public RelationApplyNewViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        relationStatus = itemView.findViewById(R.id.apply_order_status);
        city = itemView.findViewById(R.id.apply_city);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        startDate = itemView.findViewById(R.id.apply_start_date);
        endDate = itemView.findViewById(R.id.apply_end_date);
        person = itemView.findViewById(R.id.apply_trip_person);
        approve = itemView.findViewById(R.id.apply_apply_approve);
        layout = itemView.findViewById(R.id.person_layout);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApplyListBean.DataBean.ResultBean data) {
        city.setText(data.getTravelCityName());
        orderNum.setText(data.getOrderNo());
        person.setText(data.getProposerName());
        // new Date takes epoch milliseconds, so start and end are read as millisecond timestamps
        // and rendered through the same DateUtil formatter.
        startDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getStartDate())));
        endDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getEndDate())));
        approve.setText(data.getAccompanyName());
        // Both null and an empty string hide the companion layout. Visibility is set on every
        // bind, so a recycled row does not keep the previous row's state.
        if (data.getAccompanyName() == null || data.getAccompanyName().length() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        // Calling equals on the literal means a null status simply hides the marker.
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
        listener.onItemClick(1, getAdapterPosition());
    }
}
