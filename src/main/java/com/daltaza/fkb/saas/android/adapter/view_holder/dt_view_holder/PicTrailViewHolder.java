package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.listener.AddPictureListener;

/**
 * The trailing "add picture" cell of a picture grid. A tap asks the listener for more pictures;
 * the listener works out how many are still free, so no list is handed on.
 */
public class PicTrailViewHolder extends RecyclerView.ViewHolder {
    private AddPictureListener addPictureListener;

    public PicTrailViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (addPictureListener != null) {
                addPictureListener.addPic(null);
            }
        });
    }

    public void setAddPictureListener(AddPictureListener addPictureListener) {
        this.addPictureListener = addPictureListener;
    }
}
