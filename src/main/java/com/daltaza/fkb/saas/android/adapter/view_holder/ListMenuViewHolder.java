/*
 * Renders one text row of a menu list and reports taps to the listener given through addListener.
 * Both bind variants share one background rule: the row at position 0 gets its own drawable, and
 * every other row uses a flat colour resource. The three-argument variant can also disable a row
 * by greying its text and turning off clicking.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;

public class ListMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener listener;
    private final TextView tv;

    public ListMenuViewHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.menu_item_tv);
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(int position, String data) {
        if (position == 0) {
            tv.setBackgroundResource(R.drawable.shape_solid_ffffff_radiustlr_14);
        } else {
            tv.setBackgroundResource(R.color.color_ffffff);
        }
        tv.setText(data);
        // The two-argument form always re-enables clicking and restores the dark text colour,
        // which undoes a disabled state left on a recycled holder.
        itemView.setClickable(true);
        tv.setTextColor(Color.rgb(51, 51, 51));
    }

    public void bindData(int position, String data, boolean click) {
        if (position == 0) {
            tv.setBackgroundResource(R.drawable.shape_solid_ffffff_radiustlr_14);
        } else {
            tv.setBackgroundResource(R.color.color_ffffff);
        }

        tv.setText("");
        tv.setText(data);
        // With click false the row stops being clickable, so onClick does not fire for it, and the
        // text turns the lighter grey.
        itemView.setClickable(click);
        if (click) {
            tv.setTextColor(Color.rgb(51, 51, 51));
        } else {
            tv.setTextColor(Color.rgb(167, 167, 167));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
