/*
 * Shows one text option and reports taps by adapter position through a listener that receives only
 * the position. Whether a row reacts to taps and how its text is coloured is decided again on
 * every bind from the bean's canSelect.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;

public class SingleChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView contentTV;
    private OnItemClickListener listener;
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SingleChoiceViewHolder(View itemView) {
        super(itemView);
        // Every row starts clickable; bindData later keeps or removes this handler for each item.
        itemView.setOnClickListener(this);
        contentTV = itemView.findViewById(R.id.contentTV);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition());
        }
    }

    public void bindData(BaseSelectBean baseSelectBean) {
        contentTV.setText(baseSelectBean.getShowContent());
        // Recycled holders reuse views, so both branches reset the click handler and the colour.
        // Selectable rows get black text and the handler, and other rows get light grey text and
        // no handler, so a disabled item's state does not carry into the next item.
        if (baseSelectBean.canSelect()){
            itemView.setOnClickListener(this);
            contentTV.setTextColor(Color.parseColor("#000000"));
        }else{
            itemView.setOnClickListener(null);
            contentTV.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }
}
