/*
 * Displays one option of a multiple-choice list. The adapter passes in whether the option is
 * chosen, and the holder then shows or hides the selection marker and switches the text colour.
 * Taps anywhere on the row go to the listener along with the adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;

/**
 * description ： 多选按钮viewHolder
 */
public class MultipleChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final View selectIV;
    private final TextView optionTV;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MultipleChoiceViewHolder(View itemView) {
        super(itemView);
        selectIV = itemView.findViewById(R.id.selectIV);
        optionTV = itemView.findViewById(R.id.optionTV);
        itemView.setOnClickListener(this);
    }

    public void bindData(BaseSelectBean baseBean, boolean containsKey) {
        optionTV.setText(baseBean.getShowContent());
        if (containsKey) {
            selectIV.setVisibility(View.VISIBLE);
            optionTV.setTextColor(Color.parseColor("#16C9C5"));
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so the row keeps
            // the same shape whether or not the option is chosen.
            selectIV.setVisibility(View.INVISIBLE);
            optionTV.setTextColor(Color.parseColor("#313333"));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
