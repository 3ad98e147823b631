/*
 * Backs a paged training list: addDataFirst replaces the contents with a first page, addDataMore
 * appends further pages, and clearAll empties it, each ending in a full refresh. Rows use
 * training_center_list_item and receive their bean plus the shared click listener at bind time.
 * getSelectTrainNo maps a clicked position back to that row's train number.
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
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.TrainingCenterListViewHolder;
import com.daltaza.fkb.saas.android.bean.TrainingListBean;

import java.util.ArrayList;
import java.util.List;

public class TrainingCenterListAdapter extends RecyclerView.Adapter<TrainingCenterListViewHolder> {
    private LayoutInflater inflater;
    private List<TrainingListBean.DataBean.ListBean> listBeans = new ArrayList<>();

    public void addDataFirst(List<TrainingListBean.DataBean.ListBean> trainingList) {
        // A null page returns before the clear, so the rows already shown stay in place.
        if (trainingList == null) return;
        this.listBeans.clear();
        this.listBeans.addAll(trainingList);
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.listBeans.clear();
        notifyDataSetChanged();
    }

    public void addDataMore(List<TrainingListBean.DataBean.ListBean> trainingList) {
        // Null is ignored here too, so the pages already loaded stay visible.
        if (trainingList == null) return;
        this.listBeans.addAll(trainingList);
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public TrainingCenterListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull @Override
    public TrainingCenterListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.training_center_list_item, parent, false);
        return new TrainingCenterListViewHolder(view);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainingCenterListViewHolder holder, int position) {
        holder.bindData(listBeans.get(position));
        // Passed on each bind, so a listener set after rows are shown reaches them only once they
        // are rebound.
        holder.addListener(listener);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Reads the train number from the bean at the given position; a position outside 0..size-1
     * makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public String getSelectTrainNo(int position) {
        if (listBeans == null) return null;
        return listBeans.get(position).getTrainNo();
    }
}
