/*
 * Shows picked patrol photos as RecyclerView tiles, capped at nine, with an add tile at the end
 * while fewer than nine images are held. updatePictureList appends wrappers to the list, and
 * getItemCount and getItemViewType derive the tile layout from the list's size. Binding loads each
 * image, preferring the compressed file, and wires its delete button and status display. Upload
 * status arrives through a LiveData map on the holder's PatrolUploadPictureViewModel, observed
 * with the hosting AppCompatActivity as lifecycle owner. Deletes and retries are reported back
 * through that view model's other LiveData.
 */
package com.daltaza.fkb.saas.android.adapter.patrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.luck.picture.lib.entity.LocalMedia;
import com.evtevia.image2.ImageLoader2;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolAddViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolImageViewHolder;
import com.daltaza.fkb.saas.android.bean.PatrolImageWrapperBean;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolUploadPictureViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PatrolPictureUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 添加按钮控件类型
     */
    private static final int ADD = 272;
    /**
     * 图片类型
     */
    private static final int IMAGE = 1;

    private static final String TAG = "PatrolPictureUploadAdapter";

    /**
     * Caps the tiles shown, not the list: updatePictureList keeps appending, and past nine entries
     * only the first nine are displayed.
     */
    private static final int MAX_IMAGE_COUNT = 9;

    /**
     * Backing images in display order; an image tile's adapter position equals its index here
     * because the add tile, when present, is always last.
     */
    private final List<PatrolImageWrapperBean> list = new ArrayList<>();

    /**
     * Appends rather than replaces, so passing the full selection again duplicates entries; every
     * tile is then rebound.
     */
    public void updatePictureList(List<PatrolImageWrapperBean> localMediaList) {
        this.list.addAll(localMediaList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 items, the fourth being the add tile; 9 or 12 images give 9
        // items and no add tile.
        if (list.size() >= MAX_IMAGE_COUNT) {
            return MAX_IMAGE_COUNT;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // At 9 or more images the item count is 9, so without this check the last image would fall
        // on the add-tile position below.
        if (list.size() >= MAX_IMAGE_COUNT) {
            return IMAGE;
        }
        if (position == getItemCount() - 1) {
            return ADD;
        } else {
            return IMAGE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder viewHolder;
        // getItemViewType yields only IMAGE or ADD; any other type would get the empty layout.
        switch (viewType) {
            case IMAGE: {
                view = layoutInflater.inflate(R.layout.item_layout_patrol_image, parent, false);
                viewHolder = new PatrolImageViewHolder(view);
            }
            break;
            case ADD: {
                view = layoutInflater.inflate(R.layout.item_layout_patrol_add_image, parent, false);
                viewHolder = new PatrolAddViewHolder(view);
            }
            break;
            default:
                view = layoutInflater.inflate(R.layout.item_empty_layout2, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position; the IMAGE cast relies on onCreateViewHolder
        // having built a PatrolImageViewHolder for that same type.
        int itemViewType = getItemViewType(position);
        if (itemViewType == IMAGE) {
            handlerImageItem(((PatrolImageViewHolder) holder));
        } else if (itemViewType == ADD) {
            // The add tile gets no data binding here; only a log line is written.
            MyLog.d(TAG, "添加按钮");
        } else {
            MyLog.e(TAG, "未知itemViewType = " + itemViewType);
        }
    }

    private void handlerImageItem(PatrolImageViewHolder holder) {
        Context context = holder.itemView.getContext();
        // Read once at bind time; the status observer below compares incoming positions with this
        // captured number.
        final int adapterPosition = holder.getAdapterPosition();
        PatrolImageWrapperBean patrolImageWrapper = list.get(adapterPosition);
        LocalMedia localMedia = patrolImageWrapper.getLocalMedia();
        // Falls back to the original path when no compressed path is set (null or empty).
        String path = localMedia.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            path = localMedia.getPath();
        }
        ImageLoader2.INSTANCE.load(context, path, R.drawable.pic_default_small, holder.imageView);
        // The status stored on the wrapper is applied first, so the tile is right before any
        // LiveData update arrives.
        switchStatus(holder, path, patrolImageWrapper.getStatus());
        String finalPath = path;
        // The delete handler locates the entry by this path, not by position.
        holder.deleteView.setOnClickListener(view -> deletePicture(finalPath, holder));

        // Requires the RecyclerView to sit in an AppCompatActivity; any other Context throws
        // ClassCastException on this cast.
        AppCompatActivity appCompatActivity = (AppCompatActivity) context;
        // The activity is the lifecycle owner. The observer of the holder's previous binding is
        // removed first, so a rebound holder follows only the position it now shows.
        MutableLiveData<Map<String, String>> pictureMapInfoLiveData = holder.getPatrolUploadPictureViewModel().getPictureMapInfoLiveData();
        if (holder.statusObserver != null) {
            pictureMapInfoLiveData.removeObserver(holder.statusObserver);
        }
        holder.statusObserver = map -> {
            // The map carries "position" and "status" as strings; an update applies only when
            // "position" equals this tile's bind-time position, e.g. "2" for the third tile.
            String positionForMap = map.get("position");
            String itemPositionStr = String.valueOf(adapterPosition);
            MyLog.d("Adapter", "positionForMap = " + positionForMap + ",itemPositionStr = " + itemPositionStr);
            String statusStr = map.get("status");
            if (Objects.equals(positionForMap, itemPositionStr)) {
                // A missing or empty status counts as 0, which keeps the progress view visible.
                if (statusStr != null && statusStr.length() > 0) {
                    switchStatus(holder, finalPath, Integer.parseInt(statusStr));
                } else {
                    switchStatus(holder, finalPath, 0);
                }
            }
        };
        // Registered against the activity, so the observer lives until a later bind replaces it or
        // the activity is destroyed.
        pictureMapInfoLiveData.observe(appCompatActivity, holder.statusObserver);
    }

    /**
     * 状态切换
     *
     * @param holder     控件
     * @param status     状态
     * @param finalPath  路径
     */
    private void switchStatus(PatrolImageViewHolder holder, String finalPath, int status) {
        // Status 1 hides the progress view, -1 turns it into a retry button, and any other value
        // shows it.
        if (status == 1) {
            // 上传成功
            holder.progressView.setVisibility(View.GONE);
        } else if (status == -1) {
            // 上传失败
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setText("重试");
            // A retry posts the image path, not the position, to the view model's retry LiveData.
            holder.progressView.setOnClickListener(view -> {
                holder.getPatrolUploadPictureViewModel().getRetryUploadLiveData().setValue(finalPath);
            });
        } else {
            holder.progressView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 删除图片
     *
     * @param path       路径
     * @param holder     控件
     */
    private void deletePicture(String path, PatrolImageViewHolder holder) {
        // Taken before the removal and posted after it, so listeners receive the index the deleted
        // tile had.
        int adapterPosition = holder.getAdapterPosition();
        Iterator<PatrolImageWrapperBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            PatrolImageWrapperBean next = iterator.next();
            // Removes only the first entry whose compressed or original path equals the given path.
            if (path.equals(next.getLocalMedia().getCompressPath()) || next.getLocalMedia().getPath().equals(path)) {
                iterator.remove();
                break;
            }
        }
        // A full refresh rebinds every tile, so the remaining tiles pick up their shifted
        // positions and fresh observers.
        notifyDataSetChanged();
        final PatrolUploadPictureViewModel patrolUploadPictureViewModel = holder.getPatrolUploadPictureViewModel();
        // Nothing is posted when the holder has no view model.
        if (patrolUploadPictureViewModel != null) {
            patrolUploadPictureViewModel.getDeletePictureLiveData().setValue(adapterPosition);
        }
    }
}
