/*
 * Shows a grid of chosen pictures followed by an add cell, up to a limit. The last position is the
 * add cell unless the list already holds maxLen pictures, in which case there is no add cell;
 * getItemCount and getItemViewType both apply this rule. update replaces the pictures and the
 * limit together. deleteOne removes one picture with item-level notifications and brings the add
 * cell back when the list drops below the limit.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PicTrailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PictureSelectViewHolder;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.listener.OnErrorClickListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the trailing cell that starts adding a picture.
     */
    private static final int ADD = 1;
    private static final int IMAGE = 2;
    private OnItemClickListener onItemClickListener;
    private OnErrorClickListener onErrorClickListener;
    private AddPictureListener addPictureListener;

    private final List<PicBean> list = new ArrayList<>();

    /**
     * At -1 the size can never match, so the add cell always shows until update sets a limit.
     */
    private int maxLen = -1;
    private final LayoutInflater inflater;

    public PictureSelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnErrorClickListener(OnErrorClickListener onErrorClickListener) {
        this.onErrorClickListener = onErrorClickListener;
    }

    public void setAddPictureListener(AddPictureListener addPictureListener) {
        this.addPictureListener = addPictureListener;
    }

    @Override
    public int getItemCount() {
        // With maxLen 9, nine pictures give nine rows and no add cell; five pictures give six
        // rows, and the sixth is the add cell.
        if (list.size() == maxLen) {
            return list.size();
        }
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, every position is a picture, so this check has to come before the
        // last-position test.
        if (list.size() == maxLen) {
            return IMAGE;
        } else if (position == getItemCount() - 1) {
            return ADD;
        } else {
            return IMAGE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ADD:
                view = inflater.inflate(R.layout.dt_pic_trail_layout, parent, false);
                PicTrailViewHolder holder = new PicTrailViewHolder(view);
                // Listeners are handed over at creation, so they must be set before rows are first
                // laid out.
                holder.setAddPictureListener(addPictureListener);
                return holder;

            case IMAGE:
                view = inflater.inflate(R.layout.dt_picture_layout, parent, false);
                PictureSelectViewHolder holder2 = new PictureSelectViewHolder(view);
                holder2.setOnErrorClickListener(onErrorClickListener);
                holder2.setOnItemClickListener(onItemClickListener);
                return holder2;

            default:
                view = inflater.inflate(R.layout.item_empty_layout2, parent, false);
                return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The add cell has nothing to bind, and reading the list at its position would go one past
        // the end.
        if (ADD == viewType) {
            return;
        }
        if (holder instanceof PictureSelectViewHolder) {
            PictureSelectViewHolder holderPicture = (PictureSelectViewHolder) holder;
            PicBean picBean = list.get(position);
            MyLog.d("DebugPicture", "adapter bind viewHolder, " + picBean.toString());
            holderPicture.bindData(picBean);
        }
    }

    public void update(List<PicBean> picBeanList, int maxLen) {
        this.maxLen = maxLen;
        list.clear();
        list.addAll(picBeanList);
        notifyDataSetChanged();
    }

    /**
     * pos must be a picture index, 0 to list size - 1. That row is notified, and so is the add
     * cell when the removal brings it back.
     */
    public void deleteOne(int pos) {
        list.remove(pos);
        notifyItemRemoved(pos);
        // Only the step from full to one below full brings the add cell back. With maxLen 9,
        // deleting from nine leaves eight, and the add cell is inserted at position 8, after the
        // last picture; at any smaller size it is already there.
        if (list.size() == maxLen - 1) {
            notifyItemInserted(list.size());
        }
    }

    public PicBean getOne(int pos) {
        return list.get(pos);
    }

    /**
     * Returns the adapter's own list, so changes made through it are not notified.
     */
    public List<PicBean> getList() {
        return list;
    }
}
