/*
 * Shows one pop-window choice as an icon and a title. Taps on the whole row are reported to an
 * optional OnItemClickListener together with the holder's adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PopWindowItemBean;

public class ApplyItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView leftIcon;
    private final TextView title;
    private OnItemClickListener listener;

    public ApplyItemTypeViewHolder(View itemView) {
        super(itemView);
        leftIcon = itemView.findViewById(R.id.left_iv);
        title = itemView.findViewById(R.id.title_tv);
        // The holder itself handles clicks, and the listener given to setListener is read at tap
        // time. With no listener set, taps are ignored.
        itemView.setOnClickListener(this);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(PopWindowItemBean data) {
        title.setText(data.getTitle());
        leftIcon.setImageResource(data.getResDrawableId());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            this.listener.onItemClick(v, getAdapterPosition());
        }
    }
}
