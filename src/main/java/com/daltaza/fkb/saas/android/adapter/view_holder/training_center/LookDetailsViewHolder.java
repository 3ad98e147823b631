/*
 * A row with a label, a content text and a look-details toggle. Each tap posts an
 * android.os.Message whose what field is 11111 to the default EventBus, where a subscriber can
 * react to it. The tap also flips the toggle's arrow between down and up.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看明细view holder
 */
public class LookDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * Starts false, so the first tap switches the toggle to the up arrow. The setters do not
     * change it.
     */
    private boolean isShowDayPrice = false;
    private TextView labelView,contentView,lookDetailsView;

    public LookDetailsViewHolder(@NonNull View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.item_tld_label_view);
        contentView = itemView.findViewById(R.id.item_tld_content_view);
        lookDetailsView = itemView.findViewById(R.id.item_tld_click_view);
        lookDetailsView.setOnClickListener(this);
    }

    public void setLabelText(String text){
        labelView.setText(text);
    }

    public void setContentText(String text){
        contentView.setText(text);
    }

    @Override
    public void onClick(View view) {
        // Message.obtain takes a message from the global pool rather than allocating a new one.
        Message message = Message.obtain();
        message.what = 11111;
        EventBus.getDefault().post(message);
        isShowDayPrice = !isShowDayPrice;
        if(isShowDayPrice){
            lookDetailsView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.icon_arrow_blue_up,0);
        }else{
            lookDetailsView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.icon_arrow_blue_down,0);
        }
    }
}
