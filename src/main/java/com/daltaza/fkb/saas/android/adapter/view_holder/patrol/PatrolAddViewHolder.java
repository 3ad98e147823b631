/*
 * Turns the whole add-picture item into a button: each tap sets the value 200 on the add-picture
 * LiveData of the activity-scoped PatrolUploadPictureViewModel, so whatever observes that LiveData
 * can react.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolUploadPictureViewModel;

/**
 * 巡检上传图片的单个添加
 *
 */
public class PatrolAddViewHolder extends RecyclerView.ViewHolder {

    public PatrolAddViewHolder(@NonNull final View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        // Only an AppCompatActivity context can scope the shared ViewModel; with any other context
        // no click listener is set, so taps on the item do nothing.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
            final PatrolUploadPictureViewModel patrolUploadPictureViewModel = viewModelProvider.get(PatrolUploadPictureViewModel.class);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发出上传图片的消息
                    patrolUploadPictureViewModel.getAddPictureLiveData().setValue(200);
                }
            });
        }
    }
}
