/*
 * Shows trip orders of mixed kinds in one list, with a different row layout for each ticket type.
 * getItemViewType returns an order's ticketType, and onCreateViewHolder maps that number to a
 * matching holder class and layout, falling back to an empty row. Every holder shares the
 * BaseViewHolder contract: it accepts the click listener and binds one order bean. addAll appends
 * to the list and clear empties it, and both redraw the whole list.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder4;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.BaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.BusNew;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.CarNew;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.DidiNew;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.FightNew;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.HotelNew;
import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.TrainNew;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    
    /**
     * The constructor's list is used directly, so addAll and clear also change the caller's list.
     */
    private final List<SGCCTripOrderBean.DataBean.ListBean> list;
    final LayoutInflater inflater;
    private OnItemClickListener listener;

    
    public OrderListAdapter(List<SGCCTripOrderBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without clearing; call clear first to replace the contents.
     */
    public void addAll(List<SGCCTripOrderBean.DataBean.ListBean> sgccList) {
        list.addAll(sgccList);
        notifyDataSetChanged();
    }

    public void clear() {
        if (null != list) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // viewType is the order's ticket type
        switch (viewType) {
            case 2:
                View viewFlag = inflater.inflate(R.layout.order_flagt_new, parent, false);
                holder = new FightNew(viewFlag);
                break;
            case 1:
                View viewTrain = inflater.inflate(R.layout.order_train_new, parent, false);
                holder = new TrainNew(viewTrain);
                break;
            case 4:
            case 8:
                View viewCar = inflater.inflate(R.layout.order_car_list_new, parent, false);
                holder = new CarNew(viewCar);
                break;
            case 3:
                View viewHotel = inflater.inflate(R.layout.order_list_hotel_new, parent, false);
                holder = new HotelNew(viewHotel);
                break;
            case 6:
                View viewBus = inflater.inflate(R.layout.order_list_bus_new, parent, false);
                holder = new BusNew(viewBus);
                break;
            case 11:
                View viewDidi = inflater.inflate(R.layout.order_didi_list, parent, false);
                holder = new DidiNew(viewDidi);
                break;
            // Any ticket type not listed here gets EmptyViewHolder4, so an unknown type still
            // produces a row instead of failing.
            default:
                View viewEmpty = inflater.inflate(R.layout.item_empty_layout, parent, false);
                holder = new EmptyViewHolder4(viewEmpty);
                break;
        }
        // Every holder, including the empty one, receives the listener, which is null until
        // addListener is called.
        holder.addListener(listener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned number is the key that onCreateViewHolder switches on, so any new ticket
        // type needs a matching case there.
        return list.get(position).getTicketType();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
