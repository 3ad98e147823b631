/*
 * Shows a plain list of strings as menu rows, each held by an RTSListMenuViewHolder that reports
 * its own clicks. The listener is handed to a holder only when that holder is created, so
 * addListener should be called before rows are created; holders made earlier keep no listener.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RTSListMenuAdapter extends RecyclerView.Adapter<RTSListMenuViewHolder> {
    private List<String> data = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    public RTSListMenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RTSListMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rts_menu_item, parent, false);
        RTSListMenuViewHolder holder = new RTSListMenuViewHolder(view);
        // With no listener set, the holder is created without one and its clicks are ignored.
        if (null != listener) {
            holder.addListener(listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RTSListMenuViewHolder holder, int position) {
        String str = data.get(position);
        holder.bindData(position, str);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the items rather than appending them. clear() already notifies once, so each call
     * produces two full-change notifications.
     */
    public void addData(List<String> list) {
        clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sends a full-change notification, so the list shows no rows afterwards.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
