/*
 * Lists apply orders for selection, optionally headed by a hint row, and tracks which ones are
 * selected by order number. Clicks from each row come back through onItemClick, which toggles the
 * selection, tells the SelectChangeListener whether anything is now selected, then passes the
 * click on. The selection map is created by setSelectMode, or as single selection when the first
 * normal row is built, and its capacity rule makes older picks drop out once the limit is
 * exceeded. Loading a first page or clearing resets both the list and the selection, while addMore
 * keeps the current selection.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.HintViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.RelationApplyViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.listener.SelectChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BottomRelationApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMoreItemClickListener {

    private List<ApplyListBean.DataBean.ResultBean> list = new ArrayList<>();

    private final LayoutInflater inflater;

    private final boolean isShowHint;
    private static final int HINT = 1;
    private static final int NORMAL = 2;
    /**
     * Selected items keyed by order number, in selection order; stays null until setSelectMode
     * runs or a normal row is created.
     */
    private Map<String, ApplyListBean.DataBean.ResultBean> select;
    private OnMoreItemClickListener listener;

    private SelectChangeListener selectChangeListener;

    public BottomRelationApplyAdapter(Context context, boolean isShowHint) {
        inflater = LayoutInflater.from(context);
        this.isShowHint = isShowHint;
    }

    public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public void setSelectMode(final boolean isLimit, final int count) {
        // With isLimit, adding beyond count evicts the earliest selected entry: with count 1,
        // selecting A then B leaves only B, giving single selection. Without isLimit the default
        // rule never evicts.
        select = new LinkedHashMap<String, ApplyListBean.DataBean.ResultBean>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, ApplyListBean.DataBean.ResultBean> eldest) {
                if (isLimit)
                    return size() > count;
                return super.removeEldestEntry(eldest);
            }
        };
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The hint row is shown only alongside data, so an empty list yields 0 rows rather than a
        // lone hint; 4 items give 5 rows.
        if (isShowHint) {
            if (list.size() > 0)
                return list.size() + 1;
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (isShowHint && position == 0)
            return HINT;
        return NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == HINT) {
            View view = inflater.inflate(R.layout.item_relation_hint_layout, viewGroup,false);
            return new HintViewHolder(view);
        }
            View view = inflater.inflate(R.layout.relation_apply_item, viewGroup, false);
            RelationApplyViewHolder holder = new RelationApplyViewHolder(view);
            // The adapter itself is the row listener, so row clicks pass through onItemClick
            // before reaching the outside listener.
            holder.addListener(this);
            holder.setCalculation(isShowHint);
            // default to single selection when no mode was set
            if (select == null)
                setSelectMode(true, 1);

            return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        int viewType = getItemViewType(position);

        if (viewType != HINT) {
            // the hint row occupies position 0
            position = isShowHint ? position - 1 : position;
            RelationApplyViewHolder holder = (RelationApplyViewHolder) viewHolder;
            ApplyListBean.DataBean.ResultBean resultBean = list.get(position);
            String applyId = resultBean.getOrderNo();

            // Checked state comes from the selection map, so rows that share an order number show
            // the same state.
            holder.bindData(resultBean, select.containsKey(applyId));
        }
    }

    public void addDataFirst(List<ApplyListBean.DataBean.ResultBean> data) {
        // A new first page drops all earlier selections, since they may refer to items no longer
        // listed.
        if (select != null)
            select.clear();
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();

    }

    public void addMore(List<ApplyListBean.DataBean.ResultBean> data) {

        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Toggles the selection of the item at the given index.
     */
    public void selectChange(int index) {

        ApplyListBean.DataBean.ResultBean bean = list.get(index);
        String id = bean.getOrderNo();
        // Selection is by order number, so the toggle affects every row with that number; a put
        // past the limit evicts the oldest pick.
        if (select.containsKey(id))
            select.remove(id);
        else
            select.put(id, list.get(index));
        this.notifyDataSetChanged();
    }

    public int selectCount() {

        return select.size();
    }

    /**
     * Returns the first selected item, or null if nothing is selected.
     */
    public ApplyListBean.DataBean.ResultBean getSelectId() {
        // Values iterate in insertion order, so this returns the earliest selection still held.
        Collection<ApplyListBean.DataBean.ResultBean> values = select.values();

        if (values.size() > 0)
            return values.iterator().next();
        return null;
    }

    /**
     * Returns the item at a list index whether or not it is selected.
     */
    public ApplyListBean.DataBean.ResultBean getSelectId(int position) {
        return list.get(position);
    }

    public void clear() {
        if (select != null)
            select.clear();
        list.clear();
        notifyDataSetChanged();
    }

    public ApplyListBean.DataBean.ResultBean getOne(int positon) {
        return list.get(positon);
    }

    @Override
    public void onItemClick(int type, int position) {

        // The selection is updated before either listener is called, so both see the new state.
        selectChange(position);
        if (selectChangeListener != null)
            selectChangeListener.selectChange(select.size() > 0 ? true : false);
        if (listener != null) {
            listener.onItemClick(type, position);
        }
    }
}
