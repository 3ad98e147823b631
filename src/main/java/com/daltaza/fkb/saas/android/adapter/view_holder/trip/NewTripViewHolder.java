/*
 * Shows one date group of the trip list: a bold header with the date and its weekday, and a nested
 * vertical list of that day's tickets. The nested RecyclerView and its NewTripListAdapter are
 * created once per holder, and bindData only swaps the adapter's list. updateCountdown exists so
 * an owner can force the nested rows to rebind and refresh time-dependent text.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.trip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.trip.NewTripListAdapter;
import com.daltaza.fkb.saas.android.bean.TripListBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class NewTripViewHolder extends RecyclerView.ViewHolder {
    private final TextView dateTextView;
    private final NewTripListAdapter adapter;

    public NewTripViewHolder(View itemView) {
        super(itemView);

        dateTextView = itemView.findViewById(R.id.item_tsh_content_view);
        dateTextView.getPaint().setFakeBoldText(true);

        RecyclerView recyclerView = itemView.findViewById(R.id.item_ntl_recycler_view);
        // The nested list gets its own layout manager, adapter and divider here, so rebinding
        // never re-attaches them.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new NewTripListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerLine(itemView.getContext(), RecyclerView.VERTICAL, R.drawable.divider_8_f3f4f5));
    }

    public void bindData(TripListBean.DataBean.ListBean bean) {

        String date = bean.getDate();
        // The weekday is derived from the same date string shown in the header, so both always
        // describe the same day.
        String week = DateUtil.getWeek(date);
        dateTextView.setText(String.format("%s %s", date, week));
        adapter.setList(bean.getTravelbookticketinfoVoList());

    }

    /**
     * notifyDataSetChanged rebinds every nested row, so any time-based text they display is
     * recomputed from the current data.
     */
    public void updateCountdown() {
        adapter.notifyDataSetChanged();
    }
}
