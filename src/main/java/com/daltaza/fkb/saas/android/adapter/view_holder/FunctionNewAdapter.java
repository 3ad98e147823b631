/*
 * Adapter that shows business entries as FunctionChildViewHolder rows using the
 * item_home_page2_function_child layout. addData replaces the whole list and redraws, clearData
 * empties it, and each row binds the entry at its position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.home_page.FunctionChildViewHolder;
import com.daltaza.fkb.saas.android.bean.User;

import java.util.ArrayList;
import java.util.List;

public class FunctionNewAdapter extends RecyclerView.Adapter<FunctionChildViewHolder> {

    private List<User.DataBean.BizSettingBean.BusinessBean> list=new ArrayList<>();
    final LayoutInflater inflater;
    /**
     * Handed to each holder when it is created, so addListener must be called before rows are
     * first laid out. Holders created earlier keep the listener they were given.
     */
    OnItemClickListener listener;
    private Context context;

    public FunctionNewAdapter(Context context) {
        inflater= LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public FunctionChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate=inflater.inflate(R.layout.item_home_page2_function_child,parent,false);
        FunctionChildViewHolder functionChildViewHolder =new FunctionChildViewHolder(context, inflate);
        functionChildViewHolder.addListener(listener);
        return functionChildViewHolder;
    }

    @Override
    public void onBindViewHolder(FunctionChildViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(List<User.DataBean.BizSettingBean.BusinessBean> list){
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show until addData runs again. A null argument makes addAll throw.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public void clearData(){
        this.list.clear();
        notifyDataSetChanged();
    }
}
