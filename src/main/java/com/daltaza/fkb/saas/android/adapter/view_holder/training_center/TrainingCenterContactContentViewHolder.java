/*
 * Shows one training contact as a name and a phone number, and forwards clicks on the whole row to
 * a listener together with the row's adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TrainingContactsBean;

public class TrainingCenterContactContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private OnItemClickListener listener;
    private TextView nameTv;
    private TextView phoneTv;

    public TrainingCenterContactContentViewHolder(View itemView) {
        super(itemView);
        nameTv = itemView.findViewById(R.id.contacts_name_tv);
        phoneTv = itemView.findViewById(R.id.contacts_phone_tv);

       itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until addListener is called.
        if(listener != null){
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending, so listeners should check it.
            listener.onItemClick(view,getAdapterPosition());
        }
    }

    public void bindData(TrainingContactsBean trainBean){
        // A null or empty value is shown as an empty string, so a recycled row never keeps the
        // previous contact's text.
        nameTv.setText(TextUtils.isEmpty(trainBean.getData())?"":trainBean.getData());
        phoneTv.setText(TextUtils.isEmpty(trainBean.getValue())?"":trainBean.getValue());
    }
}
