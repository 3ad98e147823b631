/*
 * Binds one hotel recommendation row with the hotel name, the start date as year/month/day, and an
 * address line. The address is built from city names stored as a JSON array string, followed by
 * the street address. Row clicks go to an optional listener with the adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.evtevia.trip.utils.DateUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.HotelCityBean;
import com.daltaza.fkb.saas.android.bean.HotelRecommendListBean;

import org.json.JSONArray;
import org.json.JSONException;

public class HotelRecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Context context;
    private final TextView hotelName;
    private final TextView address;

    private final TextView date;

    public HotelRecommendViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        hotelName = itemView.findViewById(R.id.hotelName);
        address = itemView.findViewById(R.id.address);
        date = itemView.findViewById(R.id.date);
        itemView.setOnClickListener(this);
    }


    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(HotelRecommendListBean.DataBean.ResultBean data) {
        // Clearing first is required because the address is built only with append; without it a
        // recycled holder would keep the previous row's text in front.
        address.setText(null);
        hotelName.setText(data.getHotelName());
        date.setText(DateUtils.formatDate("yyyy/MM/dd", data.getSdate()));
        String city = data.getCity();

        if (city != null) {
            try {
                // The city field is parsed as a JSON array of objects, and each object is mapped
                // to HotelCityBean and its name appended with no separator. For example, cities A
                // and B with address C show as ABC.
                JSONArray jsonArray = new JSONArray(city);

                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    HotelCityBean hotelCityBean = gson.fromJson(jsonArray.getJSONObject(i).toString(), HotelCityBean.class);
                    address.append(hotelCityBean.getName());
                }
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        address.append(data.getAddress());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
