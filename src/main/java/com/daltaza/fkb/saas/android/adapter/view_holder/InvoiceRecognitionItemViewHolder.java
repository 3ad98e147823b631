/*
 * Shows one recognised invoice field as a label, its value and a check mark, and forwards taps on
 * the whole row to an OnItemClickListener. The adapter decides whether the field is chosen and
 * passes that in as a flag, so the holder keeps no selection state of its own.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.InvoiceRecognitionBean;

public class InvoiceRecognitionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView lableTV;
    private final TextView dataTV;
    private final CheckedTextView checkBox;
    private OnItemClickListener listener;


    public InvoiceRecognitionItemViewHolder(View itemView) {
        super(itemView);
        lableTV = itemView.findViewById(R.id.label_tv);
        dataTV = itemView.findViewById(R.id.data_tv);
        // The listener sits on the root item view, so a tap anywhere in the row reports this row's
        // position.
        itemView.setOnClickListener(this);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(InvoiceRecognitionBean.ResultBean.ListBean listBean, boolean contains) {
        lableTV.setText(listBean.getLabel());
        dataTV.setText(listBean.getData());
        // Check state comes only from the contains flag, so a recycled holder never keeps the
        // previous row's mark.
        checkBox.setChecked(contains);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
