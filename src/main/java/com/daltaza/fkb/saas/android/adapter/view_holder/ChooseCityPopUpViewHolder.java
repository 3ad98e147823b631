/*
 * Shows one city in a pop-up list and marks the row whose adapter position equals the selected
 * index with a check icon and colored text. Taps are forwarded with the view and position to an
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

public class ChooseCityPopUpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tv;
    private ImageView ivSelected;
    /**
     * Context used only to resolve text colors.
     */
    private Context context;
    private OnItemClickListener listener;

    public ChooseCityPopUpViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        tv = itemView.findViewById(R.id.tv);
        ivSelected = itemView.findViewById(R.id.ivSelected);
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(HotelCityBean data, int select) {

        // The check icon is GONE on unselected rows, so it takes no space; with select 0 only the
        // first row shows it and uses color_217cf0 text.
        if (getAdapterPosition() != select) {
            tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            ivSelected.setVisibility(View.GONE);
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.color_217cf0));
            ivSelected.setVisibility(View.VISIBLE);
        }
        tv.setText(data.getName());
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onItemClick(view, getAdapterPosition());
    }
}
