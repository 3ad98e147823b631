/*
 * Fills one bus trip row of a RecyclerView. The constructor looks up the row's text views once.
 * bindData then copies a booking bean's route, station names, start and end times, order name,
 * first passenger and departure address into those views. Every view is rewritten on each bind, so
 * nothing from a previously bound item stays on screen.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.trip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TripListBean;

import java.util.Date;
import java.util.List;

/**
 *  汽车
 */
public class NewTripBusViewHolder extends RecyclerView.ViewHolder{
    private TextView busPlaceNameView;
    private TextView busStartPlaceNameView;
    private TextView startTimeView;
    private TextView busNumberView;
    private TextView endPlaceNameView;
    private TextView endTimeView;
    private TextView busUserNameView;
    private TextView busIntoPlaceView;

    public NewTripBusViewHolder(View itemView) {
        super(itemView);

        // The lookups happen once per holder, so bindData only sets text and never searches the
        // view tree.
        busPlaceNameView = itemView.findViewById(R.id.item_ht_bus_place_name_view);
        busStartPlaceNameView = itemView.findViewById(R.id.item_ht_bus_start_place_view);
        startTimeView = itemView.findViewById(R.id.item_ht_bus_start_time_view);
        busNumberView = itemView.findViewById(R.id.item_ht_bus_number_view);
        endPlaceNameView = itemView.findViewById(R.id.item_ht_bus_end_place_view);
        endTimeView = itemView.findViewById(R.id.item_ht_bus_end_time_view);
        busUserNameView = itemView.findViewById(R.id.item_ht_flight_user_name_view);
        busIntoPlaceView = itemView.findViewById(R.id.item_ht_bus_into_value_view);
        // Only the route title gets fake bold, and the paint flag stays set across later binds.
        busPlaceNameView.getPaint().setFakeBoldText(true);
    }

    /**
     * 绑定数据
     * @param bean
     */
    public void bindData(TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean bean){

        // The route title joins origin and destination cities with a hyphen, e.g. cities A and B
        // give "A-B".
        busPlaceNameView.setText(String.format("%s-%s", bean.getCity(), bean.getToCity()));
        busStartPlaceNameView.setText(bean.getStartPortName());
        endPlaceNameView.setText(bean.getEndPortName());

        // Start and end dates are epoch milliseconds, formatted with the shared DATE_FORMAT_TIME
        // pattern.
        Date startDate = new Date(bean.getStartDate());
        startTimeView.setText(DateUtil.DATE_FORMAT_TIME.format(startDate));

        Date endDate = new Date(bean.getEndDate());
        endTimeView.setText(DateUtil.DATE_FORMAT_TIME.format(endDate));

        busNumberView.setText(bean.getOrderName());

        List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.TravelbookpassengerinfoVoListBean> travelbookpassengerinfoVoList = bean.getTravelbookpassengerinfoVoList();
        // Only the first passenger is shown. A null or empty list writes an empty string so a
        // recycled row does not keep the previous trip's name.
        if(travelbookpassengerinfoVoList != null && travelbookpassengerinfoVoList.size() > 0){
            busUserNameView.setText(travelbookpassengerinfoVoList.get(0).getPassengerName());
        }else{
            busUserNameView.setText("");
        }

        busIntoPlaceView.setText(bean.getDepartAddress());

    }

}
