/*
 * Backs a grid of picture cells: each PicBean in the list gets a picture cell, and while the list
 * is below its maximum an extra trailing cell for adding pictures is appended. getItemCount and
 * getItemViewType together decide whether that trailing cell exists. onCreateViewHolder wires the
 * click, error and add listeners into each new cell, and deleteOne brings the trailing cell back
 * after a removal. The list is held by reference, so callers that change it through getList must
 * notify the adapter themselves.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.DTPictureSelectViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.listener.OnErrorClickListener;

import java.util.ArrayList;
import java.util.List;

public class DTPictureSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final LayoutInflater inflater;
    private static final int TRAIL = 1;
    private static final int NORMAL = 2;
    private OnItemClickListener itemClick;
    private OnErrorClickListener errorListener;
    private List<PicBean> list = new ArrayList<>();
    private AddPictureListener listener;
    /**
     * Maximum picture count; at its default of -1 the list size never matches it, so the add cell
     * is always shown.
     */
    private int maxlen = -1;

    public DTPictureSelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    /**
     * Listeners are read only in onCreateViewHolder, so they must be set before cells are created;
     * cells made earlier keep whatever listener they were given.
     */
    public void addItemClick(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public void addErrorListener(OnErrorClickListener listener) {
        this.errorListener = listener;
    }

    /**
     * 点击添加照片的回调
     */
    public void addPicListener(AddPictureListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The default branch gives an empty holder for any other view type, though getItemViewType
        // only returns TRAIL or NORMAL.
        switch (viewType) {
            case NORMAL:
                View view = inflater.inflate(R.layout.dt_picture_layout, parent, false);
                viewHolder = new DTPictureSelectViewHolder(view);
                ((DTPictureSelectViewHolder) viewHolder).addErrorListener(errorListener);
                ((DTPictureSelectViewHolder) viewHolder).setOnItemClickListener(itemClick);
                break;
            case TRAIL:
                View view1 = inflater.inflate(R.layout.dt_pic_trail_layout, parent, false);
                PicTrailViewHolder holder = new PicTrailViewHolder(view1);
                holder.setAddPictureListener(listener);
                viewHolder = holder;
                break;
            default:
                View view2 = inflater.inflate(R.layout.item_empty_layout2, parent, false);
                viewHolder = new EmptyViewHolder(view2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (TRAIL == getItemViewType(position)) {//如果是最后一个就不做处理
            return;
        }
        if (holder instanceof DTPictureSelectViewHolder) {
            ((DTPictureSelectViewHolder) holder).bindData(list.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // At the limit there is no add cell, so every position is a picture. Example with maxlen
        // 9: 3 pictures give 4 items and position 3 is TRAIL; 9 pictures give 9 items, all NORMAL.
        if (list.size() == maxlen) {//已经到了最大限制
            return NORMAL;
        }
        if (position == getItemCount() - 1) {//如果是最后一个就显示"添加图片"
            return TRAIL;
        }
        return NORMAL;
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        if (list.size() == maxlen) {//已经到了最大限制
            return list.size();
        }
        return list.size() + 1;
    }

    /**
     * Keeps the caller's list object itself and refreshes every cell.
     */
    public void addData(List<PicBean> list, int maxLen) {
        maxlen = maxLen;
        this.list = list;
        notifyDataSetChanged();
    }

    public void deleteOne(int pos) {
        list.remove(pos);
        notifyItemRemoved(pos);
        // Example: with maxlen 9 and 9 pictures, deleting one leaves 8, so the add cell reappears
        // and is announced at position 8.
        if (list.size() == maxlen - 1) {//添加图片重新出现
            notifyItemInserted(list.size());
        }
    }

    /**
     * Indexes the list directly, so pos must be a picture position, not the add cell.
     */
    public PicBean getOne(int pos) {
        return list.get(pos);
    }

    public List<PicBean> getList() {
        return list;
    }
}
