/*
 * Holds the label and content text views of a simple two-part training row. It binds nothing
 * itself: whoever owns the holder fills both views through the two getters.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;

public class TrainSimpleStyleViewHolder extends RecyclerView.ViewHolder {
    private TextView labelView;
    private TextView contentView;

    public TrainSimpleStyleViewHolder(View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.item_tssl_label_view);
        contentView = itemView.findViewById(R.id.item_tssl_content_view);
    }

    public TextView getLabelView() {
        return labelView;
    }

    public TextView getContentView() {
        return contentView;
    }
}
