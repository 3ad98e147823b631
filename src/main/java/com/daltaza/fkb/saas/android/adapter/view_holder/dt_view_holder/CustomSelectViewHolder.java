/*
 * One row of a custom select list, made of a check mark showing whether the option is chosen and
 * the option's display text. The canClick code decides whether the row takes clicks and which
 * check drawable it shows. Clicks go to the listener set through addListener, with the adapter
 * position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;

public class CustomSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final CheckedTextView checkTv;
    private final TextView name;
    private OnItemClickListener listener;
    public CustomSelectViewHolder(View itemView) {
        super(itemView);
        checkTv = itemView.findViewById(R.id.check_tv);
        name = itemView.findViewById(R.id.name);
        itemView.setOnClickListener(this);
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

    public void bindData(BaseSelectBean optionsJsonObjectBean, boolean check, int canClick) {
        checkTv.setChecked(check);
        name.setText(optionsJsonObjectBean.getShowContent());
        // Clickability is reset on every bind because a recycled row may still be disabled from
        // its previous item.
        itemView.setClickable(true);
        // Codes 1 and 2 disable the row and show two different unavailable marks, while 3 and 4
        // keep it clickable with the single and multi select drawables. Any other value keeps
        // whatever drawable the row already had.
        switch (canClick) {
            case 1:
                itemView.setClickable(false);
                checkTv.setCheckMarkDrawable(R.drawable.sign_unable);
                break;
            case 2:
                itemView.setClickable(false);
                checkTv.setCheckMarkDrawable(R.drawable.muit_not_click);
                break;
            case 3:
                checkTv.setCheckMarkDrawable(R.drawable.sign_select_drawable);
                break;
            case 4:
                checkTv.setCheckMarkDrawable(R.drawable.multi_select_drawable);
                break;
            default:
                break;
        }
    }
}
