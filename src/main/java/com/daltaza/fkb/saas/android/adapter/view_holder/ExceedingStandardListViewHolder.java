/*
 * Fills one approval list row from its bean and opens a follow-up screen when the row is tapped.
 * bindData copies the bean's text fields into the views and keeps the order number and audit
 * state. onClick later uses those two values to choose between the form list and the detail
 * screen.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ExceedingStandardListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

/**
 * 超标审批列表
 */
public class ExceedingStandardListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView approveTV;
    private final TextView reasonTV;
    private final TextView byCarTV;
    private final TextView arriveCityTV;
    private final TextView applyPersonTV;
    /**
     * Kept from the last bindData so that onClick opens the screen for the row currently shown.
     */
    private String obOrderNo;
    private String auditState;
    private final TextView applyTimeTV;

    public ExceedingStandardListViewHolder(View itemView) {
        super(itemView);
        approveTV=itemView.findViewById(R.id.approveTV);
        reasonTV=itemView.findViewById(R.id.reasonTV);
        arriveCityTV=itemView.findViewById(R.id.arriveCityTV);
        byCarTV=itemView.findViewById(R.id.byCarTV);
        applyPersonTV=itemView.findViewById(R.id.applyPersonTV);
        applyTimeTV=itemView.findViewById(R.id.applyTimeTV);
        itemView.setOnClickListener(this);
    }

    public void bindData(ExceedingStandardListBean.ResultBean.ListBean listBean){
        reasonTV.setText(listBean.getReasonName());
        applyPersonTV.setText(listBean.getApplicantName());
        arriveCityTV.setText(listBean.getArrivalCityName());
        applyTimeTV.setText(listBean.getApplicationTime());
        byCarTV.setText(listBean.getTravelTime());
        approveTV.setText(listBean.getAuditStateStr());
        obOrderNo=listBean.getObOrderNo();
        //待填写
        auditState=listBean.getAuditState();
        // Color.parseColor throws IllegalArgumentException when the bean's color string cannot be
        // parsed, so the bean needs a valid value such as "#FF0000".
        approveTV.setTextColor(Color.parseColor(listBean.getAuditStateColor()));
    }

    @Override
    public void onClick(View view) {
        //待填写
        if("0".equals(auditState)){
            // A null auditState fails the equals check and goes to the detail screen. Only state
            // "0" opens the form list, which also receives "0" as its third argument.
            JumpActivityUtils.jumpExceedingStandardFormList(view.getContext(),obOrderNo,"0");
        }else{
            JumpActivityUtils.jumpExceedingDetail(view.getContext(),obOrderNo);
        }
    }
}
