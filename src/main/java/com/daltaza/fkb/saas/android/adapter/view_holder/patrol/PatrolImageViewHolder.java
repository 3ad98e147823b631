/*
 * Holds the views of one picture cell (image, placeholder, delete button and progress text) as
 * public fields, plus a slot for the item's status observer and the activity-scoped
 * PatrolUploadPictureViewModel shared with the other holders of the same activity.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolUploadPictureViewModel;

import java.util.Map;

/**
 * 巡检上传图片的viewHolder
 *
 */
public class PatrolImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public View holderView;
    public ImageView deleteView;
    public TextView progressView;
    /**
     * The adapter's upload status observer for the item this holder shows now.
     */
    public Observer<Map<String, String>> statusObserver;

    private PatrolUploadPictureViewModel patrolUploadPictureViewModel;

    public PatrolImageViewHolder(@NonNull View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        imageView = itemView.findViewById(R.id.item_patrol_image_view);
        holderView = itemView.findViewById(R.id.item_patrol_picture_holder_view);
        deleteView = itemView.findViewById(R.id.item_patrol_picture_delete_view);
        progressView = itemView.findViewById(R.id.item_patrol_picture_progress_view);

        // Only an AppCompatActivity context yields the shared ViewModel; with any other context
        // the field stays null.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
            patrolUploadPictureViewModel = viewModelProvider.get(PatrolUploadPictureViewModel.class);
        }
    }

    /**
     * Returns null when the holder was built with a non-activity context, so callers must check
     * before use.
     */
    public PatrolUploadPictureViewModel getPatrolUploadPictureViewModel() {
        return patrolUploadPictureViewModel;
    }

}
