/*
 * Lists the departments of a trip, one ShareTripDeptViewHolder per DataBean, and gives every bound
 * holder the same SelectItemCallBack. addData appends to the existing rows rather than replacing
 * them.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.ShareTripDeptViewHolder;
import com.daltaza.fkb.saas.android.bean.TrainingTripBean;

import java.util.ArrayList;
import java.util.List;

public class ShareTripAdapter extends RecyclerView.Adapter<ShareTripDeptViewHolder> {

    private LayoutInflater inflater;
    private List<TrainingTripBean.DataBean> listBeans = new ArrayList<>() ;
    /**
     * The callback is handed over at bind time, so rows bound before setCallBack keep the old
     * value until they are rebound.
     */
    private ShareTripPersonAdapter.SelectItemCallBack callBack;
    /**
     * Holds only the most recently created holder.
     */
    private ShareTripDeptViewHolder viewHolder ;

    public void setCallBack(ShareTripPersonAdapter.SelectItemCallBack callBack) {
        this.callBack = callBack;
    }

    public ShareTripAdapter(Context context){
           inflater = LayoutInflater.from(context) ;
    }

    @Override
    public ShareTripDeptViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_share_trip  , parent, false) ;
        return viewHolder = new ShareTripDeptViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(ShareTripDeptViewHolder holder, int position) {
            holder.bindData(listBeans.get(position));
            // Set on every bind, because a recycled holder is given new data along with the
            // current callback.
            holder.setCallBack(callBack);
    }

    public void addData(List<TrainingTripBean.DataBean>   listBean){
           // Appends, so passing the same list twice shows each department twice.
           listBeans.addAll(listBean) ;
           notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }



}
