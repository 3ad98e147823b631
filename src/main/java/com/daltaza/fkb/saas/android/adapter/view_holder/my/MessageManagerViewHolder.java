package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnCheckedChangedListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.MsgManagerBean;

/**
 * 消息管理
 */

public class MessageManagerViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    private TextView name;
    private Switch mSwitch;
    private OnCheckedChangedListener listener;

    public MessageManagerViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.msg_name);
        mSwitch = (Switch) itemView.findViewById(R.id.switch_btn);
        // The holder is its own switch listener, so user taps and the setChecked call made while
        // binding both reach onCheckedChanged.
        mSwitch.setOnCheckedChangeListener(this);
    }

    public void addListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    public void bindData(MsgManagerBean.MsgBean data) {
        name.setText(data.getName());
        // Only a value of 1 shows as on. If this changes the switch state, the listener fires as
        // if the user had toggled it.
        mSwitch.setChecked(data.getValue() == 1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked, getAdapterPosition());
        }
    }
}
