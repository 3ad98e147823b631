/*
 * Builds a form whose rows are chosen by each component bean's style. The style value is returned
 * as the view type, and onCreateViewHolder maps it to a holder. Style 10 gets a picture-upload
 * holder that shows the exceeding hint and receives addPictureListener. Style 16 gets an
 * ExceedingStandardViewHolder, and every other style gets a SelectStyle1ViewHolder. Picture
 * holders are bound with the shared localMedias list, and every other holder gets only its bean.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.ExceedingStandardViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.SelectStyle1ViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;

import java.util.ArrayList;
import java.util.List;

public class ExceedingStandardAdapter extends RecyclerView.Adapter<DTBaseViewHolder> {
    private final LayoutInflater inflater;
    List<ApplyDetailBean.DataBean.DtComponentListBean> beans=new ArrayList<>();
    private List<LocalMedia> localMedias=new ArrayList<>();
    private AddPictureListener addPictureListener;
    public ExceedingStandardAdapter(Context context){
        inflater= LayoutInflater.from(context);
    }
    /**
     * The listener is handed over only when a picture holder is created, so set it before the list
     * lays out rows.
     */
    public void addPicListener(AddPictureListener addPictureListener){
        this.addPictureListener=addPictureListener;
    }
    @Override
    public DTBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DTBaseViewHolder holder=null;
        View view;
        switch (viewType){
            case 10:
                view=inflater.inflate(R.layout.dt_pic_create_layout,parent,false);
                DTPictureUpViewHolder dtPictureUpViewHolder=new DTPictureUpViewHolder(view);
                dtPictureUpViewHolder.setShowExceedingHint();
                dtPictureUpViewHolder.addPicListener(addPictureListener);
                holder=dtPictureUpViewHolder;
                break;
            case 16:
                view=inflater.inflate(R.layout.dt_exceeding_standard_layout,parent,false);
                holder=new ExceedingStandardViewHolder(view);
                break;
            default:
                view=inflater.inflate(R.layout.dt_create_normal_layout,parent,false);
                holder=new SelectStyle1ViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DTBaseViewHolder holder, int position) {
        if(holder instanceof DTPictureUpViewHolder){
            ((DTPictureUpViewHolder) holder).bindData(beans.get(position),localMedias);
        }else {
            holder.bindData(beans.get(position));
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Any style other than 10 or 16 falls to the default layout in onCreateViewHolder.
        return beans.get(position).getStyle();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Appends rather than replaces, so calling this twice shows both batches.
     */
    public void setData(List<ApplyDetailBean.DataBean.DtComponentListBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's media list and refreshes only the row at position 6. Other picture
     * rows pick up the new list the next time they are bound.
     */
    public void addPicBean(List<LocalMedia> medias) {
        localMedias=medias;
        notifyItemChanged(6);
    }

    /**
     * Returns the live backing list, so changes made through it show after the next refresh.
     */
    public List<ApplyDetailBean.DataBean.DtComponentListBean> getBeans() {
        return beans;
    }
}
