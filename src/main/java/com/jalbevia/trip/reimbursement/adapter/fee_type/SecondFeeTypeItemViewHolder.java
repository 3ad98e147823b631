/*
 * Binds one fee entry's name and icon and reacts to a tap on the row. The tap stores the entry in
 * the RTSCreateManager singleton, then either ends the current screen with RESULT_OK or moves on
 * to the cost fee record screen.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.evtevia.image2.ImageLoader2;

public class SecondFeeTypeItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView iconIMG;
    private final TextView feeNameTV;

    /**
     * Set in bindData and read in onClick, so the listener registered in the constructor relies on
     * a bind having happened before the first tap.
     */
    private ListBean listBean;
    public SecondFeeTypeItemViewHolder(@NonNull View itemView) {
        super(itemView);
        iconIMG = itemView.findViewById(R.id.fee_icon);
        feeNameTV = itemView.findViewById(R.id.fee_name);

        itemView.setOnClickListener(this);
    }

    public void bindData(ListBean listBean) {
        this.listBean = listBean;
        feeNameTV.setText(listBean.getName());
       ImageLoader2.INSTANCE.load(itemView.getContext(),listBean.getIcon(),R.drawable.rts_icon_second_fee,iconIMG);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the item view's context to be an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) v.getContext();
        String action  = activity.getIntent().getStringExtra("action");
        // Stored before branching, so whichever path follows finds the chosen entry in the
        // manager.
        RTSCreateManager.getInstance().setSecondFee(listBean);
        // A non-empty "action" extra on the launching intent ends this screen with RESULT_OK; a
        // null or empty one instead passes 4100 and false to StartActivityUtils.jumpCostFeeRecord.
        if(action != null && action.length() > 0 ){
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }else{
            StartActivityUtils.jumpCostFeeRecord(activity, 4100, false);
        }
    }
}
