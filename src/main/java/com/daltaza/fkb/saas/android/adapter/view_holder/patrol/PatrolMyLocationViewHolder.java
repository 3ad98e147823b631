/*
 * Shows the user's location as a bold heading and an address line that setAddress fills.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;

/**
 * 我的位置信息视图
 *
 */
public class PatrolMyLocationViewHolder extends DTBaseViewHolder {

    private final TextView addressView;

    public PatrolMyLocationViewHolder(@NonNull View itemView) {
        super(itemView);
        TextView myLocationTextView = itemView.findViewById(R.id.item_patrol_my_location_text_view);
        myLocationTextView.getPaint().setFakeBoldText(true);//文字加粗
        addressView = itemView.findViewById(R.id.item_patrol_address_view);
    }

    /**
     * 设置地址
     *
     * @param address
     */
    public void setAddress(String address) {
        // The text is set as given, so a null or empty address shows an empty line and replaces
        // the previous address.
        addressView.setText(address);
    }
}
