/*
 * Lists departments and tracks at most one chosen row through selectposition, where -1 means none.
 * Each bind passes that position to the holder so it can mark itself. selectChange toggles the
 * choice, getSelectPosition reads it, and getSelect turns a position into a DepCodeBean of name
 * and id.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.SelectDepViewHolder;
import com.daltaza.fkb.saas.android.bean.DepCodeBean;
import com.daltaza.fkb.saas.android.bean.DepartmentBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SelectDepAdapter extends RecyclerView.Adapter<SelectDepViewHolder> {
    final LayoutInflater inflater;
    private List<DepartmentBean.DataBean> dataBeanList=new ArrayList<>();
    private OnMoreItemClickListener listener;
    /**
     * -1 stands for no selection and is the value getSelect treats as empty.
     */
    private int selectposition=-1;
    public SelectDepAdapter(Context context){
        inflater= LayoutInflater.from(context);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectDepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.select_dep_item,parent,false);
        SelectDepViewHolder selectDepViewHolder=new SelectDepViewHolder(view);
        // The listener is given to each holder when it is created, so addListener must come first.
        selectDepViewHolder.addListener(listener);
        return selectDepViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectDepViewHolder holder, int position) {
        holder.bindData(dataBeanList.get(position),selectposition);
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * Keeps the caller's list itself as the backing list, without copying. A null list is ignored.
     * selectposition is not reset here, so the old index carries over to the new data.
     */
    public void addData(List<DepartmentBean.DataBean> dataBean){
        if(dataBean!=null){
            this.dataBeanList=dataBean;
            notifyDataSetChanged();
        }
    }

    public List<DepartmentBean.DataBean> getDataBean(){
        return dataBeanList;
    }

    public DepartmentBean.DataBean getCurrentDateBean(int position){
        return dataBeanList.get(position);
    }

    /**
     * Tapping the chosen row again clears the choice. Tapping another row moves the choice there,
     * and the whole list redraws so the old row loses its mark.
     */
    public void selectChange(int position) {
        if(selectposition==position){
            selectposition=-1;
        }else {
            selectposition=position;
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the position passed in, not the stored field, and returns null for -1. Any other index
     * must be inside the list. The method declares JSONException, so callers must catch or declare
     * it.
     */
    public DepCodeBean getSelect(int selectposition) throws JSONException {
        if(selectposition==-1) {
            return null;
        }
        return new DepCodeBean(dataBeanList.get(selectposition).getDeptName(),dataBeanList.get(selectposition).getId());
    }

    public int getSelectPosition() {
        return selectposition;
    }
}
