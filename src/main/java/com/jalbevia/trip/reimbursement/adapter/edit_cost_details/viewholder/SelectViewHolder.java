/*
 * Displays a selectable form row and routes each click to one of several IAction handlers,
 * depending on the template's options and show type. bindData stores the FromBody in a field that
 * onClick later reads to detect component 100011. Every dispatch goes through setActionMessage,
 * which records the chosen action id in arg1 next to the component id in what.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.activity.EditCostDetailsActivity;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import java.util.List;

public class SelectViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {

    private TextView tvName;
    private TextView tvContent;
    private TextView tvIsMust;
    /**
     * Set by each bindData, and null when the bound template has no FromBody; in that case a click
     * without options goes straight to the component-id action.
     */
    FromBody fromBody;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_select_style;
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tvName);
        tvContent = findViewById(R.id.tvContent);
        tvIsMust = findViewById(R.id.tvIsMust);
        getItemView().setOnClickListener(this);
    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());
        tvContent.setHint(bean.getPlaceholder());
        setVisibility(tvIsMust, bean.getRequired());
        fromBody = bean.getFromBody();
        if (fromBody != null) {
            String value = fromBody.getValue();
            if (!TextUtils.isEmpty(value)) {
                tvContent.setText(value);
            } else {
                tvContent.setText("");
            }
        }


    }


    @Override
    public void onClick(View v) {
        Template currentItem = getData();
        List<ComponentOptions> componentOptions = currentItem.getOptionsJsonObject();
        if (componentOptions == null || componentOptions.size() <= 0) {
            // Component 100011 with a non-empty share id from RTSCreateManager shows a
            // confirmation dialog instead of dispatching. The host context must be an
            // EditCostDetailsActivity for the cast to hold.
            if (fromBody != null && fromBody.getComponentId() == 100011 && !TextUtils.isEmpty(RTSCreateManager.getInstance().getShareId())) {
                EditCostDetailsActivity activity = (EditCostDetailsActivity) getContext();
                if (activity != null) {
                    // The dialog gets the message string resource and the code 7 through the
                    // activity's showDialog.
                    activity.showDialog(HintMessageCancelDialog.create(), getContext().getString(R.string.rts_dialog_message_switch_deprtment_clear_shareid), 7);
                }
            } else {
                setActionMessage(currentItem, currentItem.getComponentId());
            }
        } else {
            // With options present, showType 100 goes to action 9998 and any other show type goes
            // to 9997; for example, showType 3 with two options dispatches to 9997 with arg1 =
            // 9997.
            if(currentItem.getShowType()==100){
                setActionMessage(currentItem, 9998);
            }else{
                setActionMessage(currentItem, 9997);
            }

        }

    }

    private void setActionMessage(Template currentItem, int acionId) {
        IAction action = getAction(acionId);
        MyLog.e(currentItem.toString());
        if (action != null) {
            Message message = Message.obtain();
            message.obj = currentItem;
            message.what = currentItem.getComponentId();
            // arg1 repeats the action id, so for a plain click without options both what and arg1
            // hold the component id.
            message.arg1 = acionId;
            action.action(message);
        } else {
            MyLog.e("action is null");
        }
    }


    private void setDepartmentActionMessage(Template currentItem, int acionId) {
        IAction action = getAction(acionId);
        MyLog.e(currentItem.toString());
        if (action != null) {
            Message message = Message.obtain();
            message.obj = currentItem;
            message.what = currentItem.getComponentId();
            message.arg1 = acionId;
            action.action(message);
        } else {
            MyLog.e("action is null");
        }
    }
}
