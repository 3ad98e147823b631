/*
 * Backs a RecyclerView of HotelCityBean rows, each inflated from a simple text layout, and tracks
 * one highlighted position that every bound holder receives so it can mark itself. addData
 * replaces the whole list and clears the highlight. setSelect either takes a position directly or
 * searches for the row whose code matches a given bean. Holders copy the click listener when they
 * are created, so addListener must run before the list first lays out.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ChooseCityPopUpViewHolder;
import com.daltaza.fkb.saas.android.bean.HotelCityBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityPopUpAdapter extends RecyclerView.Adapter<ChooseCityPopUpViewHolder> {
    private List<HotelCityBean> listBean = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;
    /**
     * -1 means no row is highlighted; the value is passed unchanged to every holder, which
     * compares it with its own position.
     */
    private int currentPosition = -1;

    public ChooseCityPopUpAdapter(Context context) {
        this.context = context;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ChooseCityPopUpViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_text, viewGroup, false);
        ChooseCityPopUpViewHolder holder = new ChooseCityPopUpViewHolder(view, context);
        // The holder keeps the listener reference current at creation, so a later addListener call
        // does not reach holders that already exist.
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseCityPopUpViewHolder chooseCityPopUpViewHolder, int i) {
        chooseCityPopUpViewHolder.bindData(listBean.get(i), currentPosition);
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }

    public void addData(List<HotelCityBean> data) {
        listBean.clear();
        listBean.addAll(data);
        currentPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * No bounds check; the value is only compared by holders during binding.
     */
    public void setSelect(int position) {

        currentPosition = position;
        notifyDataSetChanged();
    }

    public void setSelect(HotelCityBean hotelCityBean) {
        for (int i = 0; i < listBean.size(); i++) {
            String code = listBean.get(i).getCode();
            // Codes containing "c" match on everything after their first character, so "c123"
            // matches a bean coded "x123". If nothing matches, currentPosition keeps its previous
            // value, and the list is still refreshed.
            if (code.contains("c")) {
                if (code.substring(1).equals(hotelCityBean.getCode().substring(1))) {
                    currentPosition = i;
                    break;
                }
            } else {
                if (code.equals(hotelCityBean.getCode())) {
                    currentPosition = i;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    public HotelCityBean getItem(int position) {
        return listBean.get(position);
    }
}
