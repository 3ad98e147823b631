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
        // The holder is its own switch listener, so user taps reach onCheckedChanged.
        mSwitch.setOnCheckedChangeListener(this);
    }

    public void addListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    public void bindData(MsgManagerBean.MsgBean data) {
        name.setText(data.getName());
        // Only a value of 1 shows as on. The listener is detached while the state is set, so
        // binding is not reported as a user toggle.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(data.getValue() == 1);
        mSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked, getAdapterPosition());
        }
    }
}
