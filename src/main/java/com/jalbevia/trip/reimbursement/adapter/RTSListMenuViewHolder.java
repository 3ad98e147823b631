/*
 * Holds one text menu row, acts as its own click listener and reports clicks with the row's
 * current adapter position. One bindData always leaves the row clickable in dark text; the other
 * sets clickability and greys the text when the row is disabled.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

public class RTSListMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tv;
    private OnItemClickListener listener;

    public RTSListMenuViewHolder(@NonNull View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.menu_item_tv);
        // The holder registers itself once at construction, so rebinding never adds extra
        // listeners.
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(int position, String str) {
        tv.setText(str);
        // Clickable is reset to true because a recycled holder may have been disabled by the other
        // bindData.
        itemView.setClickable(true);
        tv.setTextColor(Color.rgb(51, 51, 51));
    }

    /**
     * A disabled row is both non-clickable and shown in the lighter grey (167, 167, 167).
     */
    public void bindData(String str,boolean clickAble) {
        tv.setText("");
        tv.setText(str);
        itemView.setClickable(clickAble);
        if(clickAble){
            tv.setTextColor(Color.rgb(51, 51, 51));
        }else{
            tv.setTextColor(Color.rgb(167, 167, 167));
        }
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns -1 while the row's position is not yet known, and the
        // listener receives that value as it is.
        if (null != listener) {
            listener.clickItem(getAdapterPosition(), v);
        }
    }
}
