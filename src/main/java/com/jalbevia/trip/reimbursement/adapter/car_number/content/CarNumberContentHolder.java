/*
 * One row of the selectable list: it shows an entity's plate number, code and name behind a fixed
 * prefix label, and draws a checked or empty icon from the entity's flag. Tapping the icon flips
 * the flag and reports the new value through CheckedChangedListener. Checking is refused when
 * IsUpMaxCountListener reports the limit reached, while unchecking always goes through. The entity
 * field ties clicks to the data bound last.
 */
package com.jalbevia.trip.reimbursement.adapter.car_number.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.IsUpMaxCountListener;
import com.jalbevia.trip.reimbursement.utils.HtmlUtils;

public class CarNumberContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvCode;
    private TextView tvName;
    private TextView tvCarNo;
    private ImageView cbCheckBox;
    /**
     * The entity bound last; clicks change its flag directly.
     */
    MainEntity entity;
    private CheckedChangedListener listener;
    private IsUpMaxCountListener isUpMaxCountListener;



    public void setIsUpMaxCountListener( IsUpMaxCountListener isUpMaxCountListener ) {
        this.isUpMaxCountListener = isUpMaxCountListener;
    }


    public CarNumberContentHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public void setCheckedChangedListenerListener(CheckedChangedListener listener) {
        this.listener = listener;
    }


    private void initView(View itemView) {
        tvCode = itemView.findViewById(R.id.tvCode);
        tvName = itemView.findViewById(R.id.tvName);
        tvCarNo = itemView.findViewById(R.id.tvCarNo);

        cbCheckBox = itemView.findViewById(R.id.ivCheckBox);
        // Only the icon reacts to taps, not the whole row.
        cbCheckBox.setOnClickListener( this );
    }

    public void setBindView(MainEntity data) {
        this.entity = data;
        tvCarNo.setText( data.getCarNo() );
        tvCode.setText(data.getCode());
        tvName.setText(HtmlUtils.jointColorGrayAndBaclk("资产描述：", data.getName()));
        if (data.isFlg()) {
            cbCheckBox.setImageResource( R.drawable.mutil_green_select_icon );
        } else {
            cbCheckBox.setImageResource( R.drawable.mutil_empty_select_icon );
        }
    }

    @Override
    public void onClick( View v ) {
        // Clicks do nothing until both setBindView and setCheckedChangedListenerListener have run.
        if(listener !=null && entity !=null  ){
            // Unchecking skips the limit check, so a full selection can always shrink.
            if(entity.isFlg()  ){
                //uncheckbox
                entity.setFlg( false );
                listener.onCheckedChanged( entity, entity.isFlg() );
            }else{
                //all can not choose more
                if(isUpMaxCountListener.isUpMaxCount()){

                }else{//checkbox
                    // The flag is set before notifying so the listener receives checked=true; the
                    // icon itself redraws only when the outer adapter rebinds the rows.
                    entity.setFlg( true );
                    listener.onCheckedChanged( entity, entity.isFlg() );
                }
            }
        }
    }

    /**
     * Implemented by the outer adapter; checked carries the entity's new flag value.
     */
    public interface CheckedChangedListener {
        void onCheckedChanged(MainEntity entity, boolean checked);
    }
}
