/*
 * Backs a paged list of exceeding-standard records, each drawn by one
 * ExceedingStandardListViewHolder. addFirst loads a first page by replacing everything, and
 * addMore appends the next page. Both refresh the whole list.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ExceedingStandardListViewHolder;
import com.daltaza.fkb.saas.android.bean.ExceedingStandardListBean;

import java.util.ArrayList;
import java.util.List;

public class ExceedingStandardListAdapter extends RecyclerView.Adapter<ExceedingStandardListViewHolder> {
    private List<ExceedingStandardListBean.ResultBean.ListBean> listBeans=new ArrayList<>();
    private final LayoutInflater inflater;
    public ExceedingStandardListAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }
    @Override
    public ExceedingStandardListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.exceeding_standard_list_item_layout, parent, false);
        ExceedingStandardListViewHolder holder=new ExceedingStandardListViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExceedingStandardListViewHolder holder, int position) {
        holder.bindData(listBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Clears before adding, so an empty list1 leaves the list empty. This suits a reload from the
     * first page.
     */
    public void addFirst(List<ExceedingStandardListBean.ResultBean.ListBean> list1) {
        listBeans.clear();
        listBeans.addAll(list1);
        notifyDataSetChanged();
    }

    /**
     * Keeps the earlier rows and adds list1 after them, with no check for duplicates, so the same
     * page loaded twice shows twice.
     */
    public void addMore(List<ExceedingStandardListBean.ResultBean.ListBean> list1) {
        listBeans.addAll(list1);
        notifyDataSetChanged();

    }
}
