/*
 * Shows one city tab in a header row. It highlights the tab whose adapter position equals the
 * selected index passed to bindData and forwards row taps with the view and position to an
 * optional listener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.HotelCityBean;

public class ChooseCityHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tv;
    private ImageView line;
    /**
     * Context used only to resolve color resources in bindData.
     */
    private Context context;
    private OnItemClickListener listener;

    public ChooseCityHeadViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        tv = itemView.findViewById(R.id.tv);
        line = itemView.findViewById(R.id.line);
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(HotelCityBean data, int select) {

        // Unselected tabs use color_333333 text with a color_ffffff underline; the selected tab
        // uses color_217cf0 for both, so with select 2 only the holder at position 2 is
        // highlighted.
        if (getAdapterPosition() != select) {
            tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            line.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.color_217cf0));
            line.setBackgroundColor(context.getResources().getColor(R.color.color_217cf0));
        }
        tv.setText(data.getName());
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onItemClick(view, getAdapterPosition());
    }
}
