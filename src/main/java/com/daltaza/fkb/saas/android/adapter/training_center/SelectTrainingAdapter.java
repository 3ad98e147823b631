/*
 * Shows a list of trainings, one row per trainBean, marking one chosen position and passing a
 * filter string to every row. addListener must be called before rows are created, because
 * onCreateViewHolder hands the listener to each holder only at creation. addData replaces the rows
 * and the filter, setSelect moves the mark, and getSelect returns the bean at a position.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.SelectTrainViewHolder;
import com.daltaza.fkb.saas.android.bean.SelectTrainingBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTrainingAdapter extends RecyclerView.Adapter<SelectTrainViewHolder> {

    private LayoutInflater inflater;
    private List<SelectTrainingBean.trainBean> listBean = new ArrayList<>() ;
    private OnItemClickListener listener ;
    /**
     * -1 means nothing is chosen; the value is passed unchanged to each row's bindData.
     */
    private int currentPosition = -1;
    private String filterStr ;
    public SelectTrainingAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SelectTrainViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_training,parent,false) ;
        SelectTrainViewHolder holder =  new SelectTrainViewHolder(view);
        // The listener is captured at creation, so a listener set later reaches only holders
        // created after that.
        holder.addListener(listener);
        return holder ;
    }

    public void addListener( OnItemClickListener listener ){
            this.listener = listener ;
    }

    @Override
    public void onBindViewHolder(SelectTrainViewHolder holder, int position) {
        holder.bindData(listBean.get(position),currentPosition,filterStr);
    }

    public void addData(List<SelectTrainingBean.trainBean> trainingList , String str) {
        // A null list keeps the current rows and filter; an empty list clears the rows.
        if (trainingList == null) {
            return;
        }
        filterStr = str;
        listBean.clear();
        listBean.addAll(trainingList);
        notifyDataSetChanged();
    }

    public void setSelect( int position){
            this.currentPosition = position ;
            // A full refresh, because both the previously chosen row and the new one must be
            // rebound.
            notifyDataSetChanged();
    }

    public SelectTrainingBean.trainBean getSelect(int position){
         // A negative position, such as the initial -1, gives null; a position at or past the size
         // throws IndexOutOfBoundsException from List.get.
         if(position < 0 ){
             return null;
         }
         return listBean.get(position) ;
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }

}
