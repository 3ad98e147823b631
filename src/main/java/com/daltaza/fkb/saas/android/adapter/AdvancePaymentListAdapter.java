/*
 * Lists order records for picking, with a per-record selected state kept in a map keyed by record
 * id. Only order types 1 to 4 get a real row; any other type gets an empty row. initSelect
 * preloads earlier choices, selectChange toggles one row by position, and getSelectMap returns the
 * current choices as a new list. Each bind looks the record's id up in the map, so the check state
 * follows the id rather than the row position.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder3;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.BaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.CarViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.FlightViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.HotelViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.TrainViewHolder;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancePaymentListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 火车票
     */
    private final int TRAIN_TICKET = 1;
    /**
     * 飞机
     */
    private final int AIR_TICKET = 2;
    /**
     * 酒店
     */
    private final int HOTEL = 3;
    /**
     * 用车
     */
    private final int CAR = 4;
    private final LayoutInflater inflater;
    private List<OrderBean.DataBean> beanList = new ArrayList<>();
    /**
     * 选中的
     */
    private Map<String, OrderBean.DataBean> selectMap = new HashMap<>();
    private OnMoreItemClickListener onMoreItemClickListener;

    public AdvancePaymentListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.onMoreItemClickListener = onMoreItemClickListener;
    }


    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return beanList.get(position).getOrderType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder holder;
        switch (viewType) {
            case TRAIN_TICKET:
                view = inflater.inflate(R.layout.old_order_train, parent, false);
                holder = new TrainViewHolder(view);
                break;
            case AIR_TICKET:
                view = inflater.inflate(R.layout.old_order_flagt, parent, false);
                holder = new FlightViewHolder(view);
                break;
            case HOTEL:
                view = inflater.inflate(R.layout.old_order_hotel, parent, false);
                holder = new HotelViewHolder(view);
                break;
            case CAR:
                view = inflater.inflate(R.layout.old_order_car, parent, false);
                holder = new CarViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                holder = new EmptyViewHolder3(view);
                break;
        }
        // The listener is captured at creation, so setOnMoreItemClickListener must be called
        // before rows are first created.
        holder.addListener(onMoreItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        OrderBean.DataBean bean = beanList.get(position);
        // The second argument is true when this record's id is currently in selectMap.
        holder.bindData(bean, selectMap.containsKey(bean.getRecordId()));
    }

    /**
     * Replaces the list and redraws; selectMap is kept, so earlier choices stay checked when their
     * ids reappear.
     */
    public void addFirst(List<OrderBean.DataBean> data) {
        beanList.clear();
        beanList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 显示已选择项目
     */
    public void initSelect(List<OrderBean.DataBean> beanList) {
        // A null list is ignored; entries are only added, never cleared, and the list is not
        // redrawn here, so call it before data is shown.
        if (beanList == null) {
            return;
        }
        for (OrderBean.DataBean bean : beanList) {
            selectMap.put(bean.getRecordId(), bean);
        }
    }

    /**
     * Toggles the record at this position: removed if its id is selected, added otherwise, then
     * every row is rebound.
     */
    public void selectChange(int position) {
        OrderBean.DataBean dataBean = beanList.get(position);
        String recordId = dataBean.getRecordId();
        if (selectMap.containsKey(recordId)) {
            selectMap.remove(recordId);
        } else {
            selectMap.put(recordId, beanList.get(position));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a fresh list, so changing it does not change the selection; its order follows the
     * HashMap, not the list order.
     */
    public List<OrderBean.DataBean> getSelectMap() {
        Collection<OrderBean.DataBean> collection = selectMap.values();
        return new ArrayList<>(collection);
    }


}
