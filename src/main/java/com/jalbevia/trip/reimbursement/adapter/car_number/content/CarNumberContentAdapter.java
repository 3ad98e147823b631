/*
 * Inner list adapter for the content row: each MainEntity in contentList becomes a
 * CarNumberContentHolder row. Every bind hands that row the check listener and the max-count
 * listener, so clicks reach the outer adapter. setBindData replaces the list and check listener
 * and refreshes all rows.
 */
package com.jalbevia.trip.reimbursement.adapter.car_number.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.IsUpMaxCountListener;

import java.util.List;

public class CarNumberContentAdapter extends RecyclerView.Adapter<CarNumberContentHolder> {
    private final LayoutInflater inflater;
    private List<MainEntity> contentList;
    private CarNumberContentHolder.CheckedChangedListener listener;
    /**
     * Holds only the holder created most recently; each onCreateViewHolder call overwrites it.
     */
    private CarNumberContentHolder contentHolder;
    private IsUpMaxCountListener isUpMaxCountListener;
    Context context;


    public void setIsUpMaxCountListener( IsUpMaxCountListener isUpMaxCountListener ) {
        this.isUpMaxCountListener = isUpMaxCountListener;
    }


    public CarNumberContentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CarNumberContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rts_item_choose_car_license_plate, parent, false);
        contentHolder = new CarNumberContentHolder(view);
        return contentHolder;
    }

    @Override
    public void onBindViewHolder( CarNumberContentHolder holder, int position) {
        // A null entry is skipped, so a recycled holder keeps the data and listeners from its
        // previous bind.
        MainEntity data = contentList.get(position);
        if (data != null) {
            holder.setBindView(data);
            // Listeners are set on every bind so a recycled holder always uses the current ones.
            holder.setCheckedChangedListenerListener(listener);
            holder.setIsUpMaxCountListener( isUpMaxCountListener );
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before setBindData is called, shows zero rows.
        return contentList == null ? 0 : contentList.size();
    }

    public void setBindData(List<MainEntity> contentList, CarNumberContentHolder.CheckedChangedListener listener) {
        this.contentList = contentList;
        this.listener = listener;
        notifyDataSetChanged();
    }
}
