/*
 * Renders one trip card by inflating a label and value row for each field into a LinearLayout; the
 * rows are rebuilt on each bind. The click handler reads the listener at tap time, so addListener
 * can be called after construction and still takes effect.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.List;

/**
 * One trip card: a "label  value" row for each field of the card. A tap on the card reports its
 * adapter position to the listener.
 */
public class TripCardViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout fieldsLayout;
    private OnItemClickListener listener;

    public TripCardViewHolder(View itemView) {
        super(itemView);
        fieldsLayout = itemView.findViewById(R.id.trip_card_fields_layout);
        // getAdapterPosition is read at tap time, so the position stays current after the list
        // shifts. It can be RecyclerView.NO_POSITION (-1) while the item is being removed.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> card) {
        // Old rows go first. For example, a view reused for a two-field card after a five-field
        // one shows two rows, not seven.
        fieldsLayout.removeAllViews();
        // A null card leaves the layout empty.
        if (card == null) return;
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean field : card) {
            // Inflating with attachToRoot false takes layout params from the parent without
            // attaching; the row is added explicitly below.
            View row = inflater.inflate(R.layout.item_trip_card_field, fieldsLayout, false);
            ((TextView) row.findViewById(R.id.table_header)).setText(field.getLabel());
            ((TextView) row.findViewById(R.id.table_content)).setText(TextUtils.isEmpty(field.getValue()) ? "" : field.getValue());
            fieldsLayout.addView(row);
        }
    }
}
