/*
 * Renders an editable apportion row of a cost-detail form from a Template, showing its label and a
 * required marker. A tap on the row layout reaches onClick, which passes the bound Template to
 * setActionMessage. That method looks up the IAction registered for the given id and sends it an
 * android Message.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.Template;

public class ApportionHolder extends BaseViewHolder<Template> implements View.OnClickListener {

    private TextView tvIsMust, tvLabel;


    public ApportionHolder() {
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_apportion_style;

    }

    @Override
    protected void initView() {
        ImageView ivApportionButton = findViewById(R.id.ivIsApportionButton);
        LinearLayout llApportionLayout = findViewById(R.id.llApportionLayout);
        // Both views get this listener, but onClick acts only when the clicked view's id is
        // llApportionLayout.
        ivApportionButton.setOnClickListener(this);
        llApportionLayout.setOnClickListener(this);
        tvIsMust = findViewById(R.id.tvIsMust);
        tvLabel = findViewById(R.id.tvLabel);


    }

    @Override
    protected void bindData(Template bean, int position) {


        // The required marker's visibility follows getRequired on every bind, because holders are
        // reused across items.
        setVisibility(tvIsMust, bean.getRequired());
        tvLabel.setText(bean.getLabel());

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.llApportionLayout) {
            setActionMessage(getData(), 100016);

        }
    }


    /**
     * Puts the Template in obj, its component id in what and the action id in arg1, so one handler
     * can tell which row and which action sent it. Nothing is sent when no action is registered
     * for acionId.
     */
    private void setActionMessage(Template template, int acionId) {
        IAction action = getAction(acionId);
        if (action != null) {
            // Message.obtain takes a message from the platform pool rather than allocating a new
            // one.
            Message message = Message.obtain();
            message.obj = template;
            message.what = template.getComponentId();
            message.arg1 = acionId;
            action.action(message);
        }
    }
}
