/*
 * Shows the ticket entries of one trip, choosing a row layout and holder from each entry's ticket
 * type. getItemViewType returns the ticket type itself, and onCreateViewHolder maps it to one of
 * five typed holders or to an empty placeholder holder. onBindViewHolder repeats the same switch
 * to cast the holder and pass it the entry. The two switches must stay in step: a type that
 * creates a typed holder must bind through the matching cast, or the cast throws
 * ClassCastException.
 */
package com.daltaza.fkb.saas.android.adapter.trip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder2;
import com.daltaza.fkb.saas.android.adapter.view_holder.trip.NewTripBusViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.trip.NewTripFlightViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.trip.NewTripHotelViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.trip.NewTripServiceViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.trip.NewTripTrainViewHolder;
import com.daltaza.fkb.saas.android.bean.TripListBean;

import java.util.ArrayList;
import java.util.List;

public class NewTripListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setList is ever called.
     */
    private List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean> list = new ArrayList<>();
    private static final int TYPE_TRAIN = 1;
    private static final int TYPE_AIR = 2;
    private static final int TYPE_HOTEL = 3;
    private static final int TYPE_SERVICE = 4;

    /**
     * Value 5 has no constant, so an entry of that type falls through to the placeholder layout,
     * as does any other unlisted type.
     */
    private static final int TYPE_BUS = 6;

    /**
     * Keeps the caller's list object rather than copying it. Later changes to that list reach the
     * adapter but are only redrawn on the next notify call.
     */
    public void setList(List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ticket type is used directly as the view type, so RecyclerView only recycles holders
        // between entries of the same ticket type. For example, type 6 always gets a
        // NewTripBusViewHolder inflated from the bus layout.
        return list.get(position).getTicketType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case TYPE_TRAIN:
                view = inflater.inflate(R.layout.item_new_trip_train_layout, parent, false);
                viewHolder = new NewTripTrainViewHolder(view);
                break;
            case TYPE_AIR:
                view = inflater.inflate(R.layout.item_new_trip_flight_layout, parent, false);
                viewHolder = new NewTripFlightViewHolder(view);
                break;
            case TYPE_HOTEL:
                view = inflater.inflate(R.layout.item_new_trip_hotel_layout, parent, false);
                viewHolder = new NewTripHotelViewHolder(view);
                break;
            case TYPE_SERVICE:
                view = inflater.inflate(R.layout.item_new_trip_service_layout, parent, false);
                viewHolder = new NewTripServiceViewHolder(view);
                break;
            case TYPE_BUS:
                view = inflater.inflate(R.layout.item_new_trip_bus_layout, parent, false);
                viewHolder = new NewTripBusViewHolder(view);
                break;
            // Any unlisted type, such as 0 or 5, gets a placeholder row inflated from the empty
            // layout.
            default:
                view = inflater.inflate(R.layout.item_empty_layout3, parent, false);
                viewHolder = new EmptyViewHolder2(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean bean = list.get(position);
        switch (getItemViewType(position)) {
            case TYPE_TRAIN:
                ((NewTripTrainViewHolder) holder).bindData(bean);
                break;
            case TYPE_AIR:
                ((NewTripFlightViewHolder) holder).bindData(bean);
                break;
            case TYPE_HOTEL:
                ((NewTripHotelViewHolder) holder).bindData(bean);
                break;
            case TYPE_SERVICE:
                ((NewTripServiceViewHolder) holder).bindData(bean);
                break;
            case TYPE_BUS:
                ((NewTripBusViewHolder) holder).bindData(bean);
                break;
            // Placeholder rows have no data to bind, so nothing is done for them.
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads do not select a partial update here: with or without them, the row gets the
        // same full bind as the two-argument overload.
        if (payloads.size() <= 0) {
            onBindViewHolder(holder, position);
            return;
        }
        onBindViewHolder(holder, position);
    }
}
