/*
 * Shows a list of training contacts in a RecyclerView, one training_detail_contacts_item row per
 * TrainingContactsBean. Callers append beans with addData or empty the list with clearAll, and
 * each call ends in a full refresh. onBindViewHolder hands each holder its bean and the shared
 * click listener.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.TrainingCenterContactContentViewHolder;
import com.daltaza.fkb.saas.android.bean.TrainingContactsBean;

import java.util.ArrayList;
import java.util.List;

public class TrainingCenterContactsContentAdapter extends RecyclerView.Adapter<TrainingCenterContactContentViewHolder> {
    private LayoutInflater inflater;
    /**
     * Created empty, so getItemCount returns 0 before any data arrives; only addData and clearAll
     * change it.
     */
    private List<TrainingContactsBean> listBeans = new ArrayList<>();
    private OnItemClickListener listener;

    public TrainingCenterContactsContentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces, so two calls show both batches one after the other;
     * ArrayList.addAll throws NullPointerException on a null list.
     */
    public void addData(List<TrainingContactsBean> listBean) {
        this.listBeans.addAll(listBean);
        notifyDataSetChanged();
    }

    @Override
    public TrainingCenterContactContentViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.training_detail_contacts_item, parent, false);
        return new TrainingCenterContactContentViewHolder(view);
    }

    public void clearAll() {
        this.listBeans.clear();
        notifyDataSetChanged();
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainingCenterContactContentViewHolder holder,
        int position) {
        holder.bindData(listBeans.get(position));
        // The listener is passed on every bind, so one set later with addListener reaches rows
        // already on screen only when they are rebound.
        holder.addListener(listener);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
}
