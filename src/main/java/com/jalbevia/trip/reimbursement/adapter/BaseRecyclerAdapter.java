package com.jalbevia.trip.reimbursement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the module: subclasses name the row layout for a view type and bind one row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected LayoutInflater mLayoutInflater;
    public List<T> mData = new ArrayList<>();

    public BaseRecyclerAdapter(LayoutInflater layoutInflater) {
        this.mLayoutInflater = layoutInflater;
    }

    public abstract int setItemLayoutId(int viewType);

    public abstract void convert(BaseViewHolder holder, T t, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(setItemLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the rows with the given list (holders hand over their whole list on every bind);
     * null leaves the list empty.
     */
    public void addData(List<T> data) {
        List<T> rows = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mData.clear();
        mData.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Same as addData: the list given is the whole list.
     */
    public void setNewData(List<T> data) {
        addData(data);
    }

    public List<T> getList() {
        return mData;
    }

    public T getItemBean(int position) {
        return mData.get(position);
    }
}
