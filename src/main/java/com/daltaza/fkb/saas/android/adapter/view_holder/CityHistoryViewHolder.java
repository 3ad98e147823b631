/*
 * Shows one city entry from a history list as a text label plus a delete_iv view. Whether
 * delete_iv is visible depends on the holder's type and on whether the entry is clickable. The
 * adapter creates the holder with a type, calls addListener, then calls bindData for each
 * position. Taps on the label, not the whole row, go to the listener with the current adapter
 * position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;

public class CityHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tv;
    private OnItemClickListener listener;
    final int type;
    final View selectIv;

    public CityHistoryViewHolder(View itemView,int type) {
        super(itemView);
        tv = itemView.findViewById(R.id.city_tv);
        tv.setOnClickListener(this);
        this.type=type;
        selectIv=itemView.findViewById(R.id.delete_iv);
        // Only type 1 shows delete_iv at creation. bindData can hide it later for a non-clickable
        // entry and shows it again for type 1 when clickable, because a reused holder keeps
        // whatever visibility it had last.
        if(type==1){
            selectIv.setVisibility(View.VISIBLE);
        }else{
            selectIv.setVisibility(View.GONE);
        }
    }

    public void bindData(String address, boolean selected, boolean isClick) {
        tv.setBackgroundResource(R.drawable.city_history_bg);
        tv.setText(address);
        tv.setSelected(selected);
        tv.setClickable(isClick);
        if(isClick) {
            if(type==1){
                selectIv.setVisibility(View.VISIBLE);
            }
            if (selected) {
                tv.setTextColor(Color.rgb(33, 124, 240));
            } else {
                tv.setTextColor(Color.rgb(51, 51, 51));
            }
        }else{
            selectIv.setVisibility(View.GONE);
            tv.setBackgroundResource(R.drawable.feed_bg);
            tv.setTextColor(Color.rgb(153, 153, 153));
        }
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
