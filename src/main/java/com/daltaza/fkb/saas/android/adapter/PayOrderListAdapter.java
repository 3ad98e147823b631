/*
 * Shows trip orders in a RecyclerView, choosing a holder layout from each order's ticket type, and
 * tracks which orders are checked. The checked set lives in selectMap, keyed by order ID and kept
 * apart from the shown list, so it survives addAll and clear. initSelect seeds it, selectChange
 * toggles one row, and getSelectMap reads it back. Each bind passes the order, whether its ID is
 * in the map, and the showSelect flag to the holder.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder4;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.BaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.Car;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.Fight;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.Hotel;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.Train;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayOrderListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final LayoutInflater inflater;
    private List<SGCCTripOrderBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Each holder gets this listener when it is created, so set it before the first rows are laid
     * out; holders that already exist keep the old value.
     */
    private OnMoreItemClickListener onMoreItemClickListener;
    /**
     * Keyed by getOrderId, so two orders with the same ID share one entry, and the one put last
     * wins.
     */
    private Map<String, SGCCTripOrderBean.DataBean.ListBean> selectMap = new HashMap<>();
    private boolean showSelect = true;

    public PayOrderListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.onMoreItemClickListener = onMoreItemClickListener;
    }

    /**
     * Replaces the rows instead of appending to them. selectMap is left as it is, so an order
     * checked earlier stays checked if its ID shows up again.
     */
    public void addAll(List<SGCCTripOrderBean.DataBean.ListBean> sgccList) {
        list.clear();
        list.addAll(sgccList);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ticket type is used as the view type itself: onCreateViewHolder maps 1 to 4 to their
        // layouts and sends any other value to the empty holder.
        return list.get(position).getTicketType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1://火车

                view = inflater.inflate(R.layout.order_train, parent, false);
                holder = new Train(view);
                break;
            case 2://飞机
                view = inflater.inflate(R.layout.order_flagt_new, parent, false);
                holder = new Fight(view);
                break;
            case 3://酒店
                view = inflater.inflate(R.layout.order_list_hotel, parent, false);
                holder = new Hotel(view);
                break;
            case 4://专车
                view = inflater.inflate(R.layout.order_car_list, parent, false);
                holder = new Car(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                holder = new EmptyViewHolder4(view);
                break;
        }
        holder.addMoreClickListener(onMoreItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // showSelect is read at bind time, so a change to it shows only after rows are bound
        // again, for example after notifyDataSetChanged.
        holder.bindData(list.get(position), selectMap.containsKey(list.get(position).getOrderId()), showSelect);
    }

    /**
     * Adds to the current selection without clearing it and does not redraw the list; a null list
     * does nothing.
     */
    public void initSelect(List<SGCCTripOrderBean.DataBean.ListBean> beanList) {
        if (beanList == null) {
            return;
        }
        for (SGCCTripOrderBean.DataBean.ListBean bean : beanList) {
            selectMap.put(bean.getOrderId(), bean);
        }
    }

    /**
     * Toggles by order ID. If the map holds only A, calling this on a row with ID A removes it and
     * returns 0, and calling it again puts it back and returns 1. Every row is redrawn so the
     * checks match the map.
     */
    public int selectChange(int position) {
        String orderId = list.get(position).getOrderId();
        if (selectMap.containsKey(orderId)) {
            selectMap.remove(orderId);
        } else {
            selectMap.put(orderId, list.get(position));
        }
        notifyDataSetChanged();
        return selectMap.size();
    }

    /**
     * Returns a new list of the selected beans, so changing it leaves the map alone. HashMap gives
     * no fixed order.
     */
    public List<SGCCTripOrderBean.DataBean.ListBean> getSelectMap() {
        Collection<SGCCTripOrderBean.DataBean.ListBean> collection = selectMap.values();
        return new ArrayList<>(collection);
    }
}
