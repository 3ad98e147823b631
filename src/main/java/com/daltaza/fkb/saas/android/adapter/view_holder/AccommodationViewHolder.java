/*
 * Holds the views of one area row (a province name, a layout that receives the child entries and a
 * bottom space). They are looked up once from the item view, so an adapter can fill them directly
 * through the public fields.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;

public class AccommodationViewHolder extends RecyclerView.ViewHolder {

    public TextView provinceNameView;
    public LinearLayout childListLayout;
    public Space bottomSpace;

    public AccommodationViewHolder(@NonNull View itemView) {
        super(itemView);
        provinceNameView = itemView.findViewById(R.id.item_area_parent_name_view);
        childListLayout = itemView.findViewById(R.id.item_area_list_layout);
        bottomSpace = itemView.findViewById(R.id.item_area_bottom_space);
    }
}
