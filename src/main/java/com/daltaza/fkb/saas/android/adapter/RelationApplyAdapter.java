/*
 * Shows application records in a RecyclerView, optionally preceded by one hint row at position 0.
 * isSHowTop decides whether that extra row exists, and every position-to-list mapping (view type,
 * binding, getSelectId, getOne) subtracts one when it does. Records whose relation status is "2"
 * get a greyed layout and the rest get the normal layout. Normal-layout holders report clicks back
 * to this adapter, which forwards them to the listener set by addListener. addDataFirst replaces
 * the records, addMore appends to them and clear empties them.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.HintViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.RelationApplyNewViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RelationApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMoreItemClickListener {
    private final LayoutInflater inflater;
    private final static int HINT = 1;
    private final static int NORMAL = 2;
    private final static int ASH_NORMAL = 3;
    private boolean isSHowTop = true;


    public boolean isSHowTop() {
        return isSHowTop;
    }

    /**
     * Does not call notifyDataSetChanged, so the displayed rows keep the old offset until the next
     * data change triggers a rebind.
     */
    public void setSHowTop(boolean SHowTop) {
        isSHowTop = SHowTop;
    }

    private List<ApplyListBean.DataBean.ResultBean> list = new ArrayList<>();

    private OnMoreItemClickListener listener;

    public RelationApplyAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With no records the hint row is hidden too, so an empty list shows nothing; 3 records
        // with the hint shown give 4 rows.
        if (list.size() > 0) {
            if (isSHowTop) {
                return list.size() + 1;
            }
            return list.size();
        } else {
            return 0;
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0 && isSHowTop) {
            return HINT;
        } else {
            if (isSHowTop) {
                // Shifts past the hint row, so adapter position 1 maps to list index 0.
                position--;
            }
            if ("2".equals(list.get(position).getRelationStatus())) {
                /*灰显布局*/
                return ASH_NORMAL;
            } else {
                return NORMAL;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case HINT://提示页面
                view = inflater.inflate(R.layout.item_relation_hint_layout, parent, false);
                holder = new HintViewHolder(view);
                break;
            case NORMAL:
                view = inflater.inflate(R.layout.apply_item_padding_layout, parent, false);
                holder = new RelationApplyNewViewHolder(view);
                ((RelationApplyNewViewHolder) holder).addListener(this);
                break;
            case ASH_NORMAL:
            default:
                view = inflater.inflate(R.layout.ash_apply_item_layout, parent, false);
                holder = new RelationApplyNewViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The hint row needs no data, so it is left as inflated.
        switch (getItemViewType(position)) {
            case HINT://提示页面
                break;
            case NORMAL:
            case ASH_NORMAL:
                // Same offset rule as getItemViewType, applied again because the view type call
                // does not return the adjusted index.
                int indx = isSHowTop ? position - 1 : position;
                ApplyListBean.DataBean.ResultBean bean = list.get(indx);
                RelationApplyNewViewHolder holder1 = (RelationApplyNewViewHolder) holder;
                holder1.bindData(bean);
                break;
        }
    }

    public void addDataFirst(List<ApplyListBean.DataBean.ResultBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addMore(List<ApplyListBean.DataBean.ResultBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * With the hint shown, position 1 returns the first record; position 0 is the hint row and has
     * no record.
     */
    public ApplyListBean.DataBean.ResultBean getSelectId(int position) {
        if (isSHowTop) {
            return list.get(position - 1);
        } else {
            return list.get(position);
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int type, int position) {
        // Clicks are dropped when no listener has been set.
        if (listener != null) {
            listener.onItemClick(type, position);
        }


    }

    /**
     * Same mapping as getSelectId.
     */
    public ApplyListBean.DataBean.ResultBean getOne(int position) {
        if (isSHowTop) {
            return list.get(position - 1);
        } else {
            return list.get(position);
        }
    }
}
