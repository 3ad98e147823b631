/*
 * Binds a City row in a grouped check-mark list: the name, an optional section header and a
 * CheckedTextView. The CheckedTextView's checked state and drawable depend on whether confirming
 * is allowed. Row taps go to the OnItemClickListener with the adapter position, and the adapter
 * passes the selected state back in through bindData.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.greendao.City;

public class CityListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView itemTv;
    private final CheckedTextView checkedTV;
    private final TextView catalog;
    private OnItemClickListener listener;

    public CityListViewHolder(View itemView) {
        super(itemView);
        itemTv = itemView.findViewById(R.id.list_item_tv);
        catalog = itemView.findViewById(R.id.catalog);
        checkedTV = itemView.findViewById(R.id.tv_check_user);
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(City listBean, boolean isFirst, boolean selected ,String ini ,boolean canConfirm) {
        // For name "A" and path "B" the row reads "A(B)". An empty or null path shows only the
        // name.
        if(TextUtils.isEmpty(listBean.getPath())){
            itemTv.setText(listBean.getName());
        }else{
            itemTv.setText(listBean.getName()+"("+listBean.getPath()+")");
        }
        // isFirst marks the first row of a group, which shows the ini text as its header; other
        // rows hide the header.
        if(isFirst){
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(ini);
        }else{
            catalog.setVisibility(View.GONE);
        }
        // When canConfirm is false the row is forced unchecked, gets the non-clickable drawable
        // and stops being clickable, so taps do not reach onClick whatever selected says.
        if(canConfirm){
            itemView.setClickable(true);
            checkedTV.setChecked(selected);
            checkedTV.setCheckMarkDrawable(R.drawable.multi_select_drawable);
            if (selected) {
                itemTv.setTextColor(Color.rgb(33, 124, 240));
            } else {
                itemTv.setTextColor(Color.rgb(51, 51, 51));
            }
        }else{
            checkedTV.setChecked(false);
            itemTv.setTextColor(Color.rgb(51, 51, 51));
            checkedTV.setCheckMarkDrawable(R.drawable.muit_not_click);
            itemView.setClickable(false);
        }

    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(view, getAdapterPosition());
    }
}
